/*
 * After the user confirms, joins the ids of the fragment's kitchen notes in list order and starts
 * a KitchenNoteUpdateTask with the builder itself, behind a progress dialog on the thread pool.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class KitchenNoteIdsAction implements ConfirmCallback {
	
	final ItemMgrFragment fragment;

	KitchenNoteIdsAction(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// Joins the kitchen note ids with commas and saves them
	@Override
	public final void onConfirm() {
		StringBuilder builder = new StringBuilder();
		int i = 0;
		do
		{
			if(i >= fragment.kitchenNotes.size()) {
				(new ProgressDialogTask(new KitchenNoteUpdateTask(fragment, builder), fragment.activity, (byte)0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
				return;
			}
			KitchenNote note = (KitchenNote)fragment.kitchenNotes.get(i);
			// The first id goes in with no comma and each later id gets a leading comma, so ids 3
			// and 5 give "3,5"; an empty list leaves the builder empty.
			if(i == 0)
				builder.append(note.getId());
			else
				builder.append("," + note.getId());
			i++;
		} while(true);
	}
}
