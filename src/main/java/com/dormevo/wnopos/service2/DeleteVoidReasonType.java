/*
 * Gson type token for List<Note>, letting deleteVoidReason decode its reply into Note objects.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Note;

import java.util.List;

final class DeleteVoidReasonType extends
		com.google.gson.reflect.TypeToken<List<Note>> {
	DeleteVoidReasonType(VoidReasonService voidReasonService) {
	}
}
