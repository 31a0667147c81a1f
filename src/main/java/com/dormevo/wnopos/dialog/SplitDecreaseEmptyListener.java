/*
 * Used in place of the modifier decrease listener when the split item's quantity is 0. A tap only
 * opens a message dialog titled with the select-item string, and no counts change.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;

/**
 * Listener for modifier split decrease, when order item quantity is 0.
 */
final class SplitDecreaseEmptyListener implements View.OnClickListener {
    
    OrderSplitAdapter orderSplitAdapter;

    SplitDecreaseEmptyListener(OrderSplitAdapter orderSplitAdapter) {
        this.orderSplitAdapter = orderSplitAdapter;
    }

    public void onClick(View view) {
        MessageDialog dialog = new MessageDialog(
                orderSplitAdapter.sBDialog.context);
        dialog.setTitle(R.string.msgSelectItem);
        dialog.show();
    }
}
