/*
 * Supplies location names for the location spinner of InventoryAdjustItemFragment.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.wnopos.adapter.TextListAdapter;
import com.dormevo.wnopos.bean.Field;

import java.util.List;

final class LocationSpinnerAdapter extends TextListAdapter<Field> {

    final InventoryAdjustItemFragment owner;

    LocationSpinnerAdapter(InventoryAdjustItemFragment owner,
            List<Field> list, Context context) {
        super(list, context);
        this.owner = owner;
    }

    @Override
    public void bindText(TextView textView, int position) {
        // Reads the fragment's locations field, the same list passed in at construction. Spinner
        // position i therefore maps to locations.get(i), which lockView and onClick rely on.
        textView.setText(owner.locations.get(position).getName());
    }

}
