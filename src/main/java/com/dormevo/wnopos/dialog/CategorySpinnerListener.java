package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dormevo.wnopos.bean.ExpenseItem;

/**
 * Lists the items of the category picked in the expense dialog. The selection the spinner reports
 * when it is first laid out is skipped, so the expense's own item stays listed.
 */
final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final ExpenseDialog dialog;

    CategorySpinnerListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.firstLoad) {
            dialog.firstLoad = false;
            return;
        }
        dialog.selectedCategory = dialog.shownCategory(position);
        dialog.itemNames.clear();
        for (ExpenseItem item : dialog.itemList) {
            if (item.getCategoryId() == dialog.selectedCategory.getId()) {
                dialog.itemNames.add(item.getName());
            }
        }
        dialog.itemSpinner.setAdapter(new ArrayAdapter<String>(dialog.context6,
                android.R.layout.simple_spinner_dropdown_item, dialog.itemNames));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
