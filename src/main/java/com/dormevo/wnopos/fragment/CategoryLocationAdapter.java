/*
 * List adapter that shows each category or location name for CategoryLocationFragment.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.wnopos.adapter.TextListAdapter;
import com.dormevo.wnopos.bean.Field;

import java.util.List;

final class CategoryLocationAdapter extends TextListAdapter<Field> {

    final CategoryLocationFragment owner;

    CategoryLocationAdapter(CategoryLocationFragment owner,
            List<Field> list, Context context) {
        super(list, context);
        this.owner = owner;
    }

    @Override
    public void bindText(TextView textView, int position) {
        // Reads owner.items, not the constructor's list. FieldSaveTaskCallback therefore replaces
        // both the fragment's items and the adapter's items together.
        textView.setText(owner.items.get(position).getName());
    }

}
