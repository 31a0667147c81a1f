/*
 * Fetches the items of the fragment's current category through its data manager and, on status
 * "1", passes them to the fragment's export. "10" or "11" opens login with a message, and "9" and
 * every other status show different error toasts. onWorkFinished reads the map that doWork stored,
 * so doWork must run first.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ItemsLoadTask implements TaskCallback {
	private Map result;
	
	final ItemMgrFragment fragment;

	private ItemsLoadTask(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	ItemsLoadTask(ItemMgrFragment fragment, byte ignored) {
		this(fragment);
	}

	@Override
	public final void doWork() {
		long l = fragment.categoryId;
		Map map = fragment.dataManager.fetchItems(l);
		result = map;
	}

	@Override
	public final void onWorkFinished() {
		String s = (String) result.get("serviceStatus");
		if ("1".equals(s)) {
			List<Item> list = (List<Item>) result.get("serviceData");
			fragment.exportItems(list);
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
