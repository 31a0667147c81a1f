/*
 * Supplies the location-spinner labels for InventoryAnalysisFragment, one Field name per position.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.wnopos.adapter.TextListAdapter;
import com.dormevo.wnopos.bean.Field;

import java.util.List;

final class AnalysisLocationSpinnerAdapter extends TextListAdapter<Field> {

    final InventoryAnalysisFragment owner;

    AnalysisLocationSpinnerAdapter(InventoryAnalysisFragment owner, List<Field> list, Context context) {
        super(list, context);
        this.owner = owner;
    }

    @Override
    public void bindText(TextView textView, int position) {
        // Reads the fragment's locations field rather than the constructor's list. The fragment
        // passes that same list, with its "all" entry at index 0.
        textView.setText(owner.locations.get(position).getName());
    }

}
