/*
 * Fills the six text cells of one inventory analysis table row, using the activity's number
 * formatters for quantity and amount.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.util.OrderUtil;

import java.util.List;

final class AnalysisRowBinder implements RowBinder {

    final InventoryAnalysisFragment owner;

    AnalysisRowBinder(InventoryAnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void bindRow(Object obj, List list) {
        // Cost is shown only when quantity is above 0, and a quantity of 0 or less shows "0".
        // Quantity goes through formatPrice after widening to Double. Every cell is cast to
        // TextView, so the list must hold six of them in column order.
        InventoryAnalysis item = (InventoryAnalysis) obj;
        ((TextView) list.get(0)).setText(item.getItemName());
        ((TextView) list.get(1)).setText(item.getUnit());
        ((TextView) list.get(2)).setText(item.getQty() > 0
                ? OrderUtil.formatNumber(item.getCost()) : "0");
        ((TextView) list.get(3)).setText(owner.activity.formatPrice(Double.valueOf(item.getQty())));
        ((TextView) list.get(4)).setText(owner.activity.formatAmount(item.getAmount()));
        ((TextView) list.get(5)).setText(item.getLocation());
    }
}
