/*
 * Deletes one note by id through noteService. On status "1" it replaces activity.noteList with the
 * returned list and redraws it. Other statuses lead to login or an error message.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ReasonDeleteTask implements TaskCallback {
	final VoidReasonActivity activity;
	private Map<String, Object> result;
	private int noteId;

	public ReasonDeleteTask(VoidReasonActivity voidReasonActivity, int noteId) {
		this.activity = voidReasonActivity;
		this.noteId = noteId;
	}

	@Override
	public final void doWork() {
		// The id is passed as given. The result map is read in onWorkFinished, which must run
		// after this method.
		result = activity.noteService.deleteNote(this.noteId);
	}

	@Override
	public final void onWorkFinished() {
		// "10" and "11" send the user to login. "9" shows one error message and any other non-"1"
		// value shows the general server error, so a failed delete is never silent.
		String s = (String) result.get("serviceStatus");
		if ("1".equals(s)) {
			this.activity.noteList = (List<Note>) result.get("serviceData");
			this.activity.showNotes();
		} else if ("10".equals(s) || "11".equals(s)) {
			IntentHelper.openLogin(this.activity);
			Toast.makeText(this.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(s)) {
			Toast.makeText(this.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
