/*
 * Converts three checkbox states into codes and starts an ItemResetTask with them and the mode
 * behind a progress dialog on the thread pool. A checked box gives its own code (1, 2 or 3) and an
 * unchecked box gives 0, so {true, false, true} becomes 1, 0, 3.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;

final class FlagSelectCallback implements ResultListener {

	final ItemMgrFragment fragment;
	final int mode;

	FlagSelectCallback(ItemMgrFragment fragment, int i) {
		super();
		this.fragment = fragment;
		mode = i;
	}

	@Override
	public final void onResult(Object obj) {
		boolean checked[] = (boolean[])obj;
		int i;
		if(checked[0])
			i = 1;
		else
			i = 0;
		int j;
		if(checked[1])
			j = 2;
		else
			j = 0;
		int k;
		if(checked[2])
			k = 3;
		else
			k = 0;
		(new ProgressDialogTask(new ItemResetTask(fragment, i, j, k, mode), fragment.activity, (byte)0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
