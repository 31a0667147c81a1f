/*
 * Saves one category through the activity's categoryService. On status "1" it replaces the
 * activity's categories with the list in serviceData and rebuilds the screen. result is filled by
 * doWork and read by onWorkFinished, so the two must run in that order. Status 10 or 11 opens
 * login, and status 9 and any other value show error toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CategorySaveTask2 implements TaskCallback {

	final MgrCategoryActivity activity;
	private Category category;
	private Map<String, Object> result;

	public CategorySaveTask2(MgrCategoryActivity activity,
			Category category) {
		this.activity = activity;
		// The category is held by reference, so changes made to it before doWork runs reach the
		// service.
		this.category = category;

	}

	@Override
	public void doWork() {
		result = activity.categoryService.saveCategory(category);

	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			activity.categories = (List<Category>) result.get("serviceData");
            activity.initListAndSettings();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        }  else {
            Toast.makeText(activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
