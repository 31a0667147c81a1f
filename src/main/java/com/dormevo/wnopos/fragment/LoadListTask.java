/*
 * Fetches the category list for the item editor: doWork stores the data helper's result map, and
 * onWorkFinished reads its "serviceStatus" string. On "1" the "serviceData" list becomes the
 * fragment's categories with no UI update. 10 or 11 open the login screen with a re-login toast, 9
 * shows a server-exception toast and any other value a generic server-error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class LoadListTask implements TaskCallback {
	final ItemEditFragment fragment;
	private Map<String, Object> result;

	private LoadListTask(ItemEditFragment fragment1) {
		this.fragment = fragment1;
	}

	/**
	 * The byte argument is ignored; this is the package-visible way to build the task.
	 */
	LoadListTask(ItemEditFragment fragment1, byte unused) {
		this(fragment1);
	}

	@Override
	public final void doWork() {
		this.result = this.fragment.dataHelper.fetchCategories();
	}

	@Override
	public final void onWorkFinished() {
		// result is set only by doWork, so this must run after it.
		String str = (String) this.result.get("serviceStatus");
		if ("1".equals(str)) {
			fragment.categories = (List) this.result.get("serviceData");
			return;
		}
		if (("10".equals(str)) || ("11".equals(str))) {
			IntentHelper.openLogin(this.fragment.activity);
			Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
			return;
		}
		if ("9".equals(str)) {
			Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
	}
}
