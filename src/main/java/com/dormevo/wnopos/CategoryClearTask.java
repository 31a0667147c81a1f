/*
 * Deletes all categories through the activity's categoryService and updates the screen from the
 * returned serviceStatus. doWork stores the service map in result, and onWorkFinished reads it, so
 * doWork must run first. On status "1" the local list is emptied and the screen is rebuilt. Any
 * other status shows a dialog, reopens login, or shows a toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class CategoryClearTask implements TaskCallback {

	final MgrCategoryActivity activity;
	private Map<String, Object> result;

	public CategoryClearTask(MgrCategoryActivity activity) {
		this.activity = activity;

	}

	@Override
	public void doWork() {
		result = activity.categoryService.deleteAllCategories();

	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			// The in-memory list is emptied directly, and serviceData is not read on this path.
			activity.categories.clear();
            activity.initListAndSettings();
        } else if ("25".equals(status)) {
            // the categories could not be deleted
            MessageDialog diag = new MessageDialog(activity);
            diag.setTitle(R.string.dlgTitleCategoryDeleteFail);
            diag.show();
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
