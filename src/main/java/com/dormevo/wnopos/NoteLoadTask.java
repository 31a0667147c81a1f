/*
 * Fetches all notes from noteService and shows them in VoidReasonActivity. Other statuses lead to
 * login or an error message.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class NoteLoadTask implements TaskCallback {

	final VoidReasonActivity activity;
	private Map<String, Object> result;

	NoteLoadTask(VoidReasonActivity voidReasonActivity) {
		this.activity = voidReasonActivity;
	}

	@Override
	public final void doWork() {
		// The status map is stored so that onWorkFinished can read it afterwards. The two calls
		// must run in that order.
		result = activity.noteService.fetchNotes();
	}

	@Override
	public final void onWorkFinished() {
		// Success replaces the whole note list and calls showNotes. "10"/"11", "9" and any other
		// value each have their own response, so every status gets feedback.
		String s = (String) result.get("serviceStatus");
		if ("1".equals(s)) {
			activity.noteList = (List<Note>) result.get("serviceData");
			activity.showNotes();
		} else if ("10".equals(s) || "11".equals(s)) {
			IntentHelper.openLogin(activity);
			Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(s)) {
			Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
