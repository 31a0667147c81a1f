/*
 * Holds the item picked at click time and, after a manager confirms, opens the discount dialog for
 * that item through the fragment's discountItem.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class ItemDiscountCallback implements ManagerConfirmListener {
    final OrderedFragment fragment;
    final OrderItem item;

    ItemDiscountCallback(OrderedFragment orderedFragment, OrderItem orderItem) {
        this.fragment = orderedFragment;
        this.item = orderItem;
    }

    @Override
    public void onManagerConfirmed() {
        fragment.discountItem(item);
    }
}
