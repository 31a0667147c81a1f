/*
 * Fetches the items of activity.selectedCategoryId through the static
 * MgrItemPickerActivity.itemService. On status "1" it stores them in activity.items and redraws
 * the picker. CategoryPickerLoadTask starts it after choosing a category. doWork reads
 * selectedCategoryId when it runs, not when the task is built. Status 10 or 11 reopens login, and
 * other statuses show error toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ItemPickerLoadTask implements TaskCallback {

	final MgrItemPickerActivity activity;
	private Map<String, Object> result;

	public ItemPickerLoadTask(MgrItemPickerActivity activity) {
		this.activity = activity;

	}

	@Override
	public void doWork() {
		result = MgrItemPickerActivity.itemService.fetchItems(activity.selectedCategoryId);

	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			activity.items = (List<Item>) result.get("serviceData");

			// items is replaced before these three calls, so they run against the newly loaded
			// list.
			activity.initListAndSettings();
            activity.initItemList();
            activity.updateButton();

        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
			Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
					.show();
		}

	}
}
