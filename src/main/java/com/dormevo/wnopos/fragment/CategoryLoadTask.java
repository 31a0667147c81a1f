/*
 * Loads categories through the fragment's data manager in doWork and handles the outcome in
 * onWorkFinished, which reads the map doWork stored, so the two calls must run in that order. A
 * status of "1" replaces the fragment's category list and redraws it. "10" or "11" opens the login
 * screen with a message, and "9" and every other status each show a different error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CategoryLoadTask implements TaskCallback {
	
	final ItemMgrFragment fragment;
	private Map result;
	
	private CategoryLoadTask(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	CategoryLoadTask(ItemMgrFragment fragment, byte ignored) {
		this(fragment);
	}

	@Override
	public final void doWork() {
		Map map = fragment.dataManager.fetchCategories();
		result = map;
	}

	@Override
	public final void onWorkFinished() {
		String s = (String) result.get("serviceStatus");
		if ("1".equals(s)) {
			List<Category> list = (List<Category>) result.get("serviceData");
			// The list is replaced before showCategories runs, so the redraw uses the new data.
			fragment.categories = list;

			fragment.showCategories();
		} else if ("10".equals(s) || "11".equals(s)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(s)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
