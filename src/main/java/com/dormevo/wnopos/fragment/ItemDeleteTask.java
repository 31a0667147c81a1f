/*
 * Deletes the items of the fragment's current category through its data manager, then reports the
 * outcome from the stored result map. Status "25" shows a failure dialog, and "1" reloads the
 * categories and pops the back stack. "10" or "11" opens login with a message, and "9" and every
 * other status show different error toasts.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class ItemDeleteTask implements TaskCallback {
	final ItemMgrFragment fragment;
	private Map result;

	private ItemDeleteTask(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	ItemDeleteTask(ItemMgrFragment fragment, byte ignored) {
		this(fragment);
	}

	@Override
	public final void doWork() {
		// onWorkFinished reads this map without a null check, so doWork must finish first.
		result = fragment.dataManager.deleteItemsByCategory(fragment.categoryId);
	}

	@Override
	public final void onWorkFinished() {
		String s = (String) result.get("serviceStatus");
		if ("25".equals(s)) {
			MessageDialog messagedialog = new MessageDialog(
					fragment.activity);
			messagedialog.setTitle(R.string.dlgTitleItemDeleteFail);
			messagedialog.show();
		} else if ("1".equals(s)) {
			fragment.loadCategories();
			fragment.getFragmentManager().popBackStack();
		} else if ("10".equals(s) || "11".equals(s)) {
			IntentHelper
					.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(s)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
