/*
 * Fills one row of the purchase item table from an operation item, using the owning fragment's
 * activity to format the numbers.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryOperationItem;

import java.util.List;

final class PurchaseItemRowBinder implements RowBinder {
  final InventoryPurchaseEditFragment owner;

  PurchaseItemRowBinder(InventoryPurchaseEditFragment owner) {
    this.owner = owner;
  }

  /**
   * Needs at least five text views, in the order name, unit, qty, unit price, amount; qty is boxed
   * to Double for formatPrice, while unit price and amount go through formatAmount.
   */
  @Override public void bindRow(Object item, List textViews) {
    InventoryOperationItem i = (InventoryOperationItem) item;

    ((TextView) textViews.get(0)).setText(i.getItemName());
    ((TextView) textViews.get(1)).setText(i.getUnit());
    ((TextView) textViews.get(2)).setText(owner.activity.formatPrice(Double.valueOf(i.getQty())));
    ((TextView) textViews.get(3)).setText(owner.activity.formatAmount(i.getUnitPrice()));
    ((TextView) textViews.get(4)).setText(owner.activity.formatAmount(i.getAmount()));
  }
}
