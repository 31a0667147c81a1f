package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Sets the taxes (mode 1) or take-out taxes (mode 2) of every item of the category. Status 1 reloads the categories and shows a saved toast; 10 or 11 open the login screen,
 * and 9 and other values each show their own server error toast.
 */
final class ItemResetTask implements TaskCallback {
	final ItemMgrFragment fragment;
	private int tax1Id;
	private int tax2Id;
	private int tax3Id;
	private int mode;
	private Map<String, Object> result;

	ItemResetTask(ItemMgrFragment fragment, int tax1Id, int tax2Id, int tax3Id, int mode) {
		this.fragment = fragment;
		this.tax1Id = tax1Id;
		this.tax2Id = tax2Id;
		this.tax3Id = tax3Id;
		this.mode = mode;
	}

	@Override
	public void doWork() {
		result = fragment.dataManager.updateCategoryTaxes(fragment.categoryId, tax1Id, tax2Id, tax3Id, mode);
	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			fragment.loadCategories();
			Toast.makeText(fragment.activity, R.string.setSave, Toast.LENGTH_SHORT).show();
		} else if ("10".equals(status) || "11".equals(status)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
