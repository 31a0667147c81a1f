/*
 * Loads all categories with their items from the data provider and wires the fragment's screen
 * from the result. On status 1 with categories, it sets up the category grid and picks the
 * category at the activity's selected index. It shows that category's items and records its id and
 * items on both the fragment and the activity. With no categories it shows a dialog whose OK leads
 * to the category manager; status 10 or 11 opens login, and other statuses show error toasts.
 */
package com.dormevo.retailpos.item;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class LoadItemsCallback implements TaskCallback {
    final MgrItemFragment fragment;

    LoadItemsCallback(MgrItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Set by doWork and read in onWorkFinished; doWork must run first.
     */
    private Map<String, Object> serviceData;

    @Override
    public void doWork() {
        serviceData = MgrItemFragment.apiService.fetchCategories();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {

        String status = (String) serviceData.get("serviceStatus");
        if ("1".equals(status)) {
            // Categories together with their items
            fragment.categories = (List<Category>) serviceData.get("serviceData");
            // With no category there is nothing to select, so the dialog's OK leads to category
            // management instead.
            if (fragment.categories.isEmpty()) {
                MessageDialog messageDialog = new MessageDialog(fragment.activity);
                messageDialog.setTitle(R.string.msgEmptyCategory);
                messageDialog.setListener(new GoCategoryListener(fragment));
                messageDialog.show();
            } else {
                // Category grid
                fragment.categoryAdapter = new CategoryAdapter(fragment);
                fragment.categoryGrid.setAdapter(fragment.categoryAdapter);
                // The fragment itself handles grid taps and switches category in its onItemClick.
                fragment.categoryGrid.setOnItemClickListener(fragment);
                // Items of the selected category
                fragment.items = fragment.categories.get(fragment.activity.getSelectedCategoryIndex()).getItemList();
                fragment.updateItemList();
                fragment.categoryId = fragment.categories.get(fragment.activity.getSelectedCategoryIndex()).getId();
                fragment.activity.setCategoryId(fragment.categoryId);
                fragment.activity.setItems(fragment.items);
            }

        } else if ("10".equals(status)
                || "11".equals(status)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
