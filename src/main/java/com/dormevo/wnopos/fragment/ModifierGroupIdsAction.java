/*
 * After the user confirms, joins the ids of the fragment's modifier groups in list order and
 * starts a ModifierGroupUpdateTask with the builder itself, not a string, behind a progress dialog
 * on the thread pool.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ModifierGroupIdsAction implements ConfirmCallback {
	
	final ItemMgrFragment fragment;

	ModifierGroupIdsAction(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// Joins the modifier group ids with commas and saves them
	@Override
	public final void onConfirm() {
		StringBuilder builder = new StringBuilder();
		int i = 0;
		do
		{
			if(i >= fragment.modifierGroups.size()) {
				(new ProgressDialogTask(new ModifierGroupUpdateTask(fragment, builder), fragment.activity, (byte)0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
				return;
			}
			ModifierGroup group = (ModifierGroup)fragment.modifierGroups.get(i);
			// The first id goes in with no comma and each later id gets a leading comma, so ids 2
			// and 8 give "2,8"; with no groups the builder stays empty.
			if(i == 0)
				builder.append(group.getId());
			else
				builder.append("," + group.getId());
			i++;
		} while(true);
	}
}
