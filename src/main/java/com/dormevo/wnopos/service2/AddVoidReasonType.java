/*
 * Gson type token for List<Note>, used to decode the add void reason reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Note;

import java.util.List;

final class AddVoidReasonType extends
		com.google.gson.reflect.TypeToken<List<Note>> {
	AddVoidReasonType(VoidReasonService voidReasonService) {
	}
}
