/*
 * Handles the clear button of one held-order row. It tells the dialog's delete listener which hold
 * to remove, drops that hold from the list the adapter shows, and then either closes the dialog or
 * refreshes the rows.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.wnopos.bean.OrderHold;

final class DeleteClickListener implements View.OnClickListener {
    /**
     * Instance of the enclosing class.
     */
    final OrderHoldAdapter adapter;
    /**
     * the order hold.
     */
    final OrderHold hold;

    DeleteClickListener(OrderHoldAdapter adapter, OrderHold orderHold) {
        this.adapter = adapter;
        hold = orderHold;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a delete listener. The hold leaves the shared list only after
        // the listener has been told. If it was the last hold, size becomes 0 and the dialog is
        // dismissed instead of refreshed.
        if (adapter.dialog.deleteListener != null) {
            adapter.dialog.deleteListener.onOrderDeleted(hold.getOrderHoldId());
            adapter.dialog.holds.remove(hold);

            if (adapter.dialog.holds.size() == 0) {
                adapter.dialog.dismiss();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
