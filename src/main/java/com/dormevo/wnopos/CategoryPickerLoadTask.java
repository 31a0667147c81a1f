/*
 * Loads categories through the static MgrItemPickerActivity.itemService and then starts the item
 * load for the first category. On status "1" the categories are stored. An empty list only
 * rebuilds the screen. A non-empty list sets selectedCategoryId to the first category's id and
 * runs ItemPickerLoadTask wrapped in a ProgressDialogTask on the thread pool executor. Status 10
 * or 11 reopens login, and other statuses show error toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CategoryPickerLoadTask implements TaskCallback {

    final MgrItemPickerActivity activity;
    private Map<String, Object> result;

    public CategoryPickerLoadTask(MgrItemPickerActivity activity) {
        this.activity = activity;

    }

    @Override
    public void doWork() {
        result = MgrItemPickerActivity.itemService.fetchCategories();
    }

    @Override
    public void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            activity.categories = (List<Category>) result.get("serviceData");
            // Returning early avoids calling get(0) on an empty list and leaves selectedCategoryId
            // unchanged.
            if (activity.categories.isEmpty()) {
                activity.initListAndSettings();
                return;
            }
            // select the first category, then load its items
            activity.selectedCategoryId = ((Category) activity.categories.get(0)).getId();
            // ItemPickerLoadTask reads selectedCategoryId in its doWork, so the id must be set
            // before this task runs.
            ProgressDialogTask loadTask = new ProgressDialogTask(
                    new ItemPickerLoadTask(activity), activity, (byte) 0);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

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
