/*
 * Used in place of the modifier increase listener when the original item's quantity is 0. A tap
 * opens a message dialog titled with the select-item string on the split dialog's context, and no
 * counts change.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;

/**
 * Listener for modifier split increase, when order item quantity is 0.
 */
final class SplitIncreaseEmptyListener implements View.OnClickListener {

    OrderSplitAdapter orderSplitAdapter;

    SplitIncreaseEmptyListener(OrderSplitAdapter orderSplitAdapter) {
        this.orderSplitAdapter = orderSplitAdapter;
    }

    public void onClick(View view) {
        MessageDialog dialog = new MessageDialog(
                orderSplitAdapter.sBDialog.context);
        dialog.setTitle(R.string.msgSelectItem);
        dialog.show();
    }
}
