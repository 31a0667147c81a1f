/*
 * Switches the take-order grid to one category: it dims the previously selected button, highlights
 * this one, records it as the selection and binds a new adapter over that category's items.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.Button;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;

final class CategoryClickListener implements View.OnClickListener {
    final CustomerTakeOrderFragment fragment;
    final Button button;
    final Category category;

    CategoryClickListener(CustomerTakeOrderFragment fragment, Button button, Category category) {
        this.fragment = fragment;
        this.button = button;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedCategoryButton.setTextColor(fragment.activity.getResources().getColor(R.color.text_title_color_semi));
        button.setTextColor(fragment.activity.getResources().getColor(R.color.text_title_color));
        fragment.selectedCategoryButton = button;

        // The lists were loaded for every category in onActivityCreated, and the adapter wraps the
        // same Item objects, so quantities entered earlier show again.
        fragment.currentItems = fragment.itemsByCategory.get(category.getId());
        // This will re-populate items grid
        fragment.itemAdapter = new ItemAdapter(fragment,fragment.activity, fragment.currentItems);
        fragment.gridView.setAdapter(fragment.itemAdapter);
    }
}
