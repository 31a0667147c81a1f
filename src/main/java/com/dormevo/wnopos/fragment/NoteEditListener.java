/*
 * When the edit dialog is confirmed, saves the note in the background through
 * KitchenNoteFetchCallback, behind a progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.KitchenNote;

/**
 * Saves the note changed in the dialog.
 */
final class NoteEditListener implements ResultListener {
	final KitchenNoteFragment fragment;

	NoteEditListener(KitchenNoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object obj) {
		// Unlike the add path, the note keeps the group id it already had.
		new ProgressDialogTask(new KitchenNoteFetchCallback(fragment, (KitchenNote) obj), fragment.activity,
				(byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
