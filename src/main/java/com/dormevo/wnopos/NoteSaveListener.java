/*
 * Takes a note passed back as the result and runs NoteSaveTask for it inside a progress dialog
 * task.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Note;

final class NoteSaveListener implements ResultListener {

	final VoidReasonActivity activity;

	NoteSaveListener(VoidReasonActivity voidReasonActivity) {
		this.activity = voidReasonActivity;
	}

	@Override
	public final void onResult(Object result) {
		// A non-Note result throws ClassCastException. Each call builds a new task, so the saves
		// do not share state.
		Note n = (Note) result;
		ProgressDialogTask task = new ProgressDialogTask(new NoteSaveTask(activity, n), activity, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}
}
