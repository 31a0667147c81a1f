/*
 * Handles the return of the modifier dialog opened by ModifierSelectCallback: raises the item's
 * quantity by one, restamps its start time, refreshes totals and the list, and shows the item's
 * category.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.DateUtil;

final class ModifierQtyCallback implements ResultListener {
    final ModifierSelectCallback parent;
    final OrderItem item;

    ModifierQtyCallback(ModifierSelectCallback argModifierSelectCallback, OrderItem argOrderItem) {
        parent = argModifierSelectCallback;
        item = argOrderItem;
    }

    @Override
    public final void onResult(Object obj) {
        // Puts back the one that ModifierSelectCallback took off before opening the dialog.
        item.setQty(item.getQty() + 1);
        item.setStartTime(DateUtil.getCurrentDateTime());
        parent.fragment.refreshTotals();
        parent.fragment.orderItemAdapter.notifyDataSetChanged();
        parent.fragment.activity.showItemCategory(item);
    }
}
