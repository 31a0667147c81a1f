/*
 * Handles a tap on one held-order row by passing that hold's id to the dialog's select listener
 * and then closing the dialog.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.wnopos.bean.OrderHold;

final class SelectClickListener implements View.OnClickListener {
    /**
     * Instance of the enclosing class.
     */
    final OrderHoldAdapter adapter;
    /**
     * the order hold.
     */
    final OrderHold hold;

    SelectClickListener(OrderHoldAdapter adapter, OrderHold orderHold) {
        this.adapter = adapter;
        hold = orderHold;
    }

    @Override
    public void onClick(View v) {
        // With no select listener set, the tap is ignored and the dialog stays open.
        if (adapter.dialog.selectListener != null) {
            adapter.dialog.selectListener.onOrderSelected(hold.getOrderHoldId());
            adapter.dialog.dismiss();
        }
    }
}
