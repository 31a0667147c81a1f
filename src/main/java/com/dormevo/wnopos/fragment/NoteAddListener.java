/*
 * Takes the note confirmed in the add dialog and puts it into the fragment's current group. It
 * then saves it in the background through KitchenNoteUpdateCallback, behind a progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.KitchenNote;

/**
 * Adds the note written in the dialog to the group the fragment shows.
 */
final class NoteAddListener implements ResultListener {
	final KitchenNoteFragment fragment;

	NoteAddListener(KitchenNoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object obj) {
		KitchenNote note = (KitchenNote) obj;
		// The group is read at confirm time, so the value is 0 when no group is chosen.
		note.setGroupId(fragment.groupId());
		new ProgressDialogTask(new KitchenNoteUpdateCallback(fragment, note), fragment.activity, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
