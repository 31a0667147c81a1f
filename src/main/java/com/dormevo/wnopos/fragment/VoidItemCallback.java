/*
 * Holds the item chosen at click time and, once a manager confirms, opens the void dialog for that
 * item through the fragment's voidItem.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class VoidItemCallback implements ManagerConfirmListener {
    final OrderedFragment fragment;
    final OrderItem item;

    VoidItemCallback(OrderedFragment orderedFragment, OrderItem orderItem) {
        this.fragment = orderedFragment;
        this.item = orderItem;
    }

    @Override
    public void onManagerConfirmed() {
        fragment.voidItem(item);
    }
}
