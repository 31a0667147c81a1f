/*
 * When a dialog is dismissed, removes the held note from the KitchenNoteFragment's list, refreshes
 * its adapter and starts a TableFetchCallback task with the note's id.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.KitchenNote;

final class DeleteNoteListener implements DismissListener {
	
	final KitchenNote note;
	final KitchenNoteFragment owner;

	DeleteNoteListener(KitchenNoteFragment fragment, KitchenNote kitchenNote) {
		this.owner = fragment;
		this.note = kitchenNote;
	}

	@Override
	public void onDismiss() {
		// The row leaves the local list before the delete task starts.
		owner.notes.remove(this.note);
		owner.adapter.notifyDataSetChanged();
		new ProgressDialogTask(new TableFetchCallback(owner, note.getId()), owner.activity, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
