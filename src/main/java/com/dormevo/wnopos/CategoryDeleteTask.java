/*
 * Deletes one category by id through the activity's categoryService and updates the screen from
 * the reply. doWork stores the reply map, which onWorkFinished must read afterwards. A successful
 * delete replaces the activity's categories with the list returned in serviceData, unlike the
 * clear-all task, which empties the list locally.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CategoryDeleteTask implements TaskCallback {

    final MgrCategoryActivity activity;
    private long categoryId;
    private Map<String, Object> result;

    public CategoryDeleteTask(MgrCategoryActivity activity,
            long categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;

    }

    @Override
    public void doWork() {
        result = activity.categoryService.deleteCategory(categoryId);

    }

    @Override
    public void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // The cast checks only that serviceData is a List, so a wrong element type would show
            // up later, when the list is used.
            activity.categories = (List<Category>) result.get("serviceData");
            activity.initListAndSettings();
        } else if ("25".equals(status)) {
            // the category could not be deleted
            MessageDialog diag = new MessageDialog(activity);
            diag.setTitle(R.string.dlgTitleCategoryDeleteFail);
            diag.show();
        } else if ("10".equals(status) || "11".equals(status)) {
            // Status 10 or 11 opens the login screen and then shows the msgLoginAgain toast.
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        }  else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }

    }
}
