package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Note;

/**
 * Takes a note passed back as the result and runs NoteDeleteTask for it inside a progress dialog
 * task.
 */
final class NoteDeleteListener implements ResultListener {

	final VoidReasonActivity activity;

	NoteDeleteListener(VoidReasonActivity voidReasonActivity) {
		this.activity = voidReasonActivity;
	}

	@Override
	public final void onResult(Object result) {
		// The result must be a Note. Any other type throws ClassCastException before a task is
		// created.
		Note n = (Note) result;
		ProgressDialogTask task = new ProgressDialogTask(new NoteDeleteTask(activity, n), activity, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}
}
