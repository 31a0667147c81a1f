/*
 * Saves one category through the activity's categoryService and acts on the returned status map.
 * On success the category list is replaced with serviceData and rebuilt; otherwise the user is
 * sent to login or shown an error toast. doWork stores the response and onWorkFinished reads it,
 * so they must run in that order.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CategorySaveTask implements TaskCallback {
	private Map<String, Object> response;
	final MgrCategoryActivity activity;
	private Category category;

	public CategorySaveTask(MgrCategoryActivity mgrCategoryActivity,
			Category ctg) {
		activity = mgrCategoryActivity;
		category = ctg;
	}

	@Override
	public final void doWork() {
		response = activity.categoryService.updateCategory(category);
	}

	@Override
	public final void onWorkFinished() {
		String status = (String) response.get("serviceStatus");
		if ("1".equals(status)) {
			activity.categories = (List<Category>) response
					.get("serviceData");
			activity.initListAndSettings();
		} else if ("10".equals(status) || "11".equals(status)) {
			// session no longer valid
			IntentHelper.openLogin(activity);
			Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			// Any other status, including a missing one, shows the generic server error, because
			// "1".equals(null) is false.
			Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
