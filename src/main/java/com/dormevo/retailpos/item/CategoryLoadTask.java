/*
 * Loads the category list for the item editor. doWork fetches it from the fragment's data manager,
 * and onWorkFinished reads the "serviceStatus" entry of the returned map. That status decides
 * whether the "serviceData" list is stored on the fragment or a login screen or error toast is
 * shown.
 */
package com.dormevo.retailpos.item;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Category load service task.
 */
final class CategoryLoadTask implements TaskCallback {

    final ItemEditFragment fragment;
    private Map<String, Object> serviceResult;

    CategoryLoadTask(ItemEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doWork() {
        // The result map is kept in a field because onWorkFinished, which runs after doWork, reads
        // it from there.
        serviceResult = fragment.dataManager.fetchCategories();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) serviceResult.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // Only status "1" replaces fragment.categories; every other status leaves the earlier
            // list in place and only informs the user.
            fragment.categories = (List<Category>) serviceResult.get("serviceData");
        } else if ("10".equals(serviceStatus)
            || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                .show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }

}
