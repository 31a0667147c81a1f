package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Adds the modifier groups (ids joined with ",") to every item of the category. Status 1 reloads the categories and shows a saved toast; 10 or 11 open the login screen,
 * and 9 and other values each show their own server error toast.
 */
final class ModifierGroupUpdateTask implements TaskCallback {
	final ItemMgrFragment fragment;
	private StringBuilder modifierGroupIds;
	private Map<String, Object> result;

	ModifierGroupUpdateTask(ItemMgrFragment fragment, StringBuilder modifierGroupIds) {
		this.fragment = fragment;
		this.modifierGroupIds = modifierGroupIds;
	}

	@Override
	public void doWork() {
		result = fragment.dataManager.updateCategoryModifierGroups(fragment.categoryId, modifierGroupIds.toString());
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
