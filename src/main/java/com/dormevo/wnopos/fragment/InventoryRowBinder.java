/*
 * Fills one row of the inventory table: row holds the cell TextViews in column order, and cells 0
 * to 5 get the name, purchase unit, stock unit, purchase-to-stock rate, warm quantity and
 * location. The row list must therefore hold at least six TextViews.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryItem;

import java.util.List;

final class InventoryRowBinder implements RowBinder {
    final InventoryListFragment3 fragment;

    InventoryRowBinder(InventoryListFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void bindRow(Object item, List row)
    {
        // The cast requires the adapter to hold InventoryItem objects, as InventoryListFragment3
        // sets it up.
        InventoryItem invItem = (InventoryItem)item;
        ((TextView)row.get(0)).setText(invItem.getItemName());

        ((TextView)row.get(1)).setText(invItem.getPurchaseUnit());

        ((TextView)row.get(2)).setText(invItem.getStockUnit());

        ((TextView)row.get(3)).setText(this.fragment.activity.formatPrice(Double.valueOf(invItem.getPurchaseStockRate())));

        ((TextView)row.get(4)).setText(this.fragment.activity.formatPrice(Double.valueOf(invItem.getWarmQty())));

        ((TextView)row.get(5)).setText(invItem.getLocation());
    }
}
