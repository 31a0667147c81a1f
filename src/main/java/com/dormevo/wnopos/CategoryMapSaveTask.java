/*
 * Sends a map of values to the activity's categoryService through updateCategories and reports
 * only failures. The constructor accepts a raw Map and stores it as Map<String, Integer> without
 * checking its contents. On status "1" nothing is refreshed, so the screen keeps what it already
 * shows.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class CategoryMapSaveTask implements TaskCallback {

	final MgrCategoryActivity activity;
	private Map<String, Integer> values;
	private Map<String, Object> result;

	public CategoryMapSaveTask(MgrCategoryActivity activity,
			Map values) {
		this.activity = activity;
		this.values = values;

	}

	@Override
	public void doWork() {
		result = activity.categoryService.updateCategories(values);

	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			// nothing to refresh on success
        } else if ("10".equals(status) || "11".equals(status)) {
            // Status 10 or 11 sends the user to the login screen and then shows the toast.
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        }  else {
			Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
					.show();
		}

	}
}
