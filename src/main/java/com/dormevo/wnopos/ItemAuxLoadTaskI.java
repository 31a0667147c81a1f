/*
 * Calls itemService.fetchModifierGroupOptions and, on status "1", stores the serviceData map as
 * activity.categoryItemMap before posting message 0 to loadHandler. That message adds one to the
 * count that ItemLoadHandler compares with six. Other statuses open login or show a toast and post
 * nothing.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class ItemAuxLoadTaskI implements TaskCallback {

	final MgrItemActivity activity;
	private Map<String, Object> result;

	public ItemAuxLoadTaskI(MgrItemActivity activity) {
		this.activity = activity;

	}

	@Override
	public void doWork() {
		result = activity.itemService.fetchModifierGroupOptions();
	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			// This is a raw Map cast, so key and value types are not checked here.
			activity.categoryItemMap = (Map) result.get("serviceData");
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
