/*
 * Gson type token for List<Note>, letting fetchVoidReasons decode the returned reasons as Note
 * objects.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Note;

import java.util.List;

final class FetchVoidReasonType extends
		com.google.gson.reflect.TypeToken<List<Note>> {
	FetchVoidReasonType(VoidReasonService voidReasonService) {
	}
}
