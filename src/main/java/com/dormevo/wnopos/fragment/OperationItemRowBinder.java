/*
 * Fills the five text cells of one adjustment item row: name, unit, unit price, quantity and
 * amount.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryOperationItem;

import java.util.List;

final class OperationItemRowBinder implements RowBinder {

    final InventoryAdjustItemFragment owner;

    OperationItemRowBinder(InventoryAdjustItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void bindRow(Object obj, List list) {
        // Unit price and amount use formatAmount, while quantity uses formatPrice after widening
        // to Double. The list must hold five TextViews in title order.
        InventoryOperationItem item =
                (InventoryOperationItem) obj;
        ((TextView) list.get(0)).setText(item.getItemName());
        ((TextView) list.get(1)).setText(item.getUnit());
        ((TextView) list.get(2)).setText(owner.activity.formatAmount(item.getUnitPrice()));
        ((TextView) list.get(3)).setText(owner.activity.formatPrice(Double.valueOf(item.getQty())));
        ((TextView) list.get(4)).setText(owner.activity.formatAmount(item.getAmount()));
    }
}
