/*
 * Fills one table row for an InventoryAdjust: columns 0 to 5 take the number, the formatted date
 * and time, the location, the amount, the creator and the remark.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryAdjust;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

final class InventoryAdjustRowBinder implements RowBinder {
    final InventoryAdjustFragment fragment;

    InventoryAdjustRowBinder(InventoryAdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindRow(Object obj, List views) {
        InventoryAdjust adjust = (InventoryAdjust) obj;
        TextView text = (TextView) views.get(0);
        text.setText(adjust.getNumber());

        text = (TextView) views.get(1);
        // Date and time formats are read from the fragment on each bind.
        text.setText(DateUtil.formatDateTime(adjust.getAdjustDate(), fragment.dateFormat,
                fragment.timeFormat));

        text = (TextView) views.get(2);
        text.setText(adjust.getLocation());

        // set adjust amount
        text = (TextView) views.get(3);
        // The amount goes through the activity's amount formatter.
        text.setText(fragment.activity.formatAmount(adjust.getAmount()));

        text = (TextView) views.get(4);
        text.setText(adjust.getCreator());

        text = (TextView) views.get(5);
        text.setText(adjust.getRemark());
    }
}
