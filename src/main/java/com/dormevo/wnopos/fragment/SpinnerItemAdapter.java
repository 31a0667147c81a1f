/*
 * A spinner adapter over the edit fragment's items. It leaves list handling to TextListAdapter and
 * delegates each row's text to the fragment's bindItemView.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.wnopos.adapter.TextListAdapter;

import java.util.List;

final class SpinnerItemAdapter extends TextListAdapter {
    final InventoryItemEditFragment fragment;

    SpinnerItemAdapter(InventoryItemEditFragment fragment, List list, Context context) {
       super(list, context);
       this.fragment = fragment;
    }

    @Override
    public final void bindText(TextView tv, int position) {
        fragment.bindItemView(tv, position);
    }

}
