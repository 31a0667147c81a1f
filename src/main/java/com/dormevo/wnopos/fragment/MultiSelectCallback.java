/*
 * Collects the options whose boxes were checked into one comma-separated string and starts a
 * SelectionUpdateTask with it, behind a progress dialog on the thread pool.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;

import java.util.List;

final class MultiSelectCallback implements ResultListener {
	
	final ItemMgrFragment fragment;
	final List options;

	MultiSelectCallback(ItemMgrFragment fragment, List options) {
		super();
		this.fragment = fragment;
		this.options = options;
	}

	// Joins the checked options with commas
	@Override
	public final void onResult(Object obj) {
		boolean checked[] = (boolean[])obj;
		String s = "";
		int i = 0;
		do
		{
			if(i >= options.size()) {
				Object joined;
				String s1;
				// An empty selection is passed on as "" unchanged. Otherwise the trailing comma is
				// cut, so options A, B and C with the first and last checked give "A,C".
				if("".equals(s)) {
					joined = s;
				} else {
					s1 = s.substring(0, s.lastIndexOf(","));
					joined = s1;
				}
				(new ProgressDialogTask(new SelectionUpdateTask(fragment, ((String) (joined))), fragment.activity, (byte)0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
				return;
			}
			// checked must have at least as many entries as options, since it is indexed by option
			// position.
			if(checked[i])
				s = s + options.get(i) + ",";
			i++;
		} while(true);
	}
}
