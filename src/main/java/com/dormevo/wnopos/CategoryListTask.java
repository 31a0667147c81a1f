/*
 * Fetches the category list through the activity's categoryService. On status "1" it stores
 * serviceData as the activity's categories and rebuilds the list. doWork must run before
 * onWorkFinished, which reads result. Status 10 or 11 reopens login, while status 9 and any other
 * status, including a missing one, show different error toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CategoryListTask implements TaskCallback {

	final MgrCategoryActivity activity;
	private Map<String, Object> result;

	public CategoryListTask(MgrCategoryActivity activity) {
		this.activity = activity;

	}

	@Override
	public void doWork() {
		result = activity.categoryService.fetchCategories();

	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			activity.categories = (List<Category>) result.get("serviceData");
			// This runs only after categories is replaced, so the rebuild uses the new list.
			activity.initListAndSettings();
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
