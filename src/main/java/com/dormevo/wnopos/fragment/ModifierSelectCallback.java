/*
 * Handles the item confirmed in OrderItemQtyDialog. When an item requires a modifier, its quantity
 * is lowered by one and a modifier dialog is opened with count 1, and the ModifierQtyCallback
 * attached to it adds that one back on return. Any other item gets a new start time, fresh totals,
 * a redrawn list and its category shown.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.ModifierDialog2;
import com.dormevo.wnopos.dialog.OnItemConfirmListener;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

final class ModifierSelectCallback implements OnItemConfirmListener {
    final OrderingFragment fragment;

    ModifierSelectCallback(OrderingFragment argOrderingFragment) {
        fragment = argOrderingFragment;
    }

    @Override
    public final void onItemConfirmed(Object obj) {
        OrderItem orderItem = (OrderItem) obj;
        if (orderItem.isModifierMust()) {
            orderItem.setQty(orderItem.getQty() - 1);
            // Groups are looked up with the item's three tax ids and the company's tax-inclusion
            // flag, taxes and decimal place, the same query the fragment's modifier button makes.
            List<ModifierGroup> modifiers = fragment.orderService.getModifierGroups(orderItem.getModifierGroupId(), orderItem.getTax1Id(), orderItem.getTax2Id(), orderItem.getTax3Id(),
                    fragment.activity.getCompany().isItemPriceIncludeTax(), fragment.activity.getCompany().getTax1(), fragment.activity.getCompany().getTax2(), fragment.activity.getCompany().getTax3(), fragment.activity.getCompany().getDecimalPlace());
            ModifierDialog2 dialog = new ModifierDialog2(fragment.activity, orderItem, 1, true, modifiers);
            dialog.setResultListener(new ModifierQtyCallback(this, orderItem));
            dialog.show();
        } else {
            orderItem.setStartTime(DateUtil.getCurrentDateTime());
            fragment.refreshTotals();
            fragment.orderItemAdapter.notifyDataSetChanged();
            fragment.activity.showItemCategory(orderItem);
        }
    }
}
