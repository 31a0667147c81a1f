/*
 * Builds a comma-separated id list from the kitchen displays checked in a dialog and saves it with
 * a KitchenDisplayUpdateTask behind a progress dialog on the thread pool. checked, kitchenDisplays
 * and kitchenDisplayIds share their indexes, so entry i of each one describes the same display.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.R;

import java.util.List;

final class KitchenDisplaySelectCallback implements
		ResultListener {
	final ItemMgrFragment fragment;
	final List kitchenDisplayIds;
	final String kitchenDisplays[];

	KitchenDisplaySelectCallback(ItemMgrFragment fragment,
			String[] kitchenDisplays, List kitchenDisplayIds) {
		super();
		this.fragment = fragment;
		this.kitchenDisplays = kitchenDisplays;
		this.kitchenDisplayIds = kitchenDisplayIds;
	}

	// Joins the ids of the checked kitchen displays with commas
	@Override
	public final void onResult(Object obj) {
		boolean checked[] = (boolean[]) obj;
		String s = "";
		String s1 = "";
		int i = 0;
		String s2;
		do {
			if (i >= kitchenDisplays.length) {
				// When nothing is checked, an empty string is passed to the update task.
				if ("".equals(s)) {
					s2 = "";
					fragment.activity.getString(R.string.lbNoKitchenDisplay);
				} else {
					String s3 = s.substring(0, s.lastIndexOf(","));
					// Every id is followed by a comma, so cutting at the last comma removes only
					// the trailing one: ids 4 and 7 build "4,7,", which becomes "4,7".
					s2 = s1.substring(0, s1.lastIndexOf(","));
				}
				(new ProgressDialogTask(new KitchenDisplayUpdateTask(fragment, s2), fragment.activity,
						(byte) 0)).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, null);
				return;
			}
			if (checked[i]) {
				s = (new StringBuilder()).append(s)
						.append(kitchenDisplays[i]).append(",").toString();
				String s4 = s1 + kitchenDisplayIds.get(i) + ",";
				s1 = s4;
			}
			i++;
		} while (true);
	}
}
