/*
 * Calls itemService.fetchItemMap and, on status "1", keeps the map as activity.itemMap and builds
 * two lists from it: itemValues from its values and itemKeys from its keys. It then posts message
 * 0 to loadHandler as one of the six counted loads. Other statuses open login or show a toast
 * without posting.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.Map;

final class ItemListTask implements TaskCallback {

	final MgrItemActivity activity;
	private Map<String, Object> result;

	public ItemListTask(MgrItemActivity activity) {
		this.activity = activity;

	}

	@Override
	public void doWork() {
		result = activity.itemService.fetchItemMap();
	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			activity.itemMap = (Map) result.get("serviceData");
			// new ArrayList copies the entries, so later changes to itemMap do not reach
			// itemValues or itemKeys.
			activity.itemValues = new ArrayList<>(activity.itemMap.values());
			activity.itemKeys = new ArrayList<>(activity.itemMap.keySet());
			activity.loadHandler.sendEmptyMessage(0);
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
