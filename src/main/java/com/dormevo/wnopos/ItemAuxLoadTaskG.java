/*
 * Calls itemOptionService.listKitchenDisplayOptions and, on status "1", stores serviceData in
 * activity.optionCategories. It then sends message 0 to loadHandler, which counts it toward the
 * six loads the activity waits for. Failure statuses open login or show a toast and add nothing to
 * the count.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ItemAuxLoadTaskG implements TaskCallback {

	final MgrItemActivity activity;
	private Map<String, Object> result;

	public ItemAuxLoadTaskG(MgrItemActivity activity) {
		this.activity = activity;

	}

	@Override
	public void doWork() {
		result = activity.itemOptionService.listKitchenDisplayOptions();
	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			activity.optionCategories = (List) result.get("serviceData");
            // The message is sent only after the field is set, so the handler counts this load
            // once its data is stored.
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
