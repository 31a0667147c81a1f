/*
 * Passes the stored note to noteService.addNote. On status "1" it replaces activity.noteList with
 * the returned list and redraws it. Other statuses lead to login or an error message.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class NoteDeleteTask implements TaskCallback {

	final VoidReasonActivity activity;
	private Map<String, Object> result;
	private Note note;

	public NoteDeleteTask(VoidReasonActivity voidReasonActivity, Note n) {
		this.activity = voidReasonActivity;
		this.note = n;
	}

	@Override
	public final void doWork() {
		// The returned map is kept for onWorkFinished, which must run after this method because
		// result stays null until then.
		result = activity.noteService.addNote(note);
	}

	@Override
	public final void onWorkFinished() {
		// "10" and "11" both open login. "9" has its own message, and every other non-"1" value
		// shows the general server error.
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
