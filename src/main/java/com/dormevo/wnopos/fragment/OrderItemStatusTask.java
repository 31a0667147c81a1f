/*
 * Sets an order item's status and start time, saves the item through the facade, and on a "1"
 * reply redraws the list and flips the fragment's on-table flag and button label. Other replies
 * use the shared login or error handling and leave the flag alone, so the label changes only when
 * the server accepts the update.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Async task that updates an order item's status and toggles the on-table state.
 */
final class OrderItemStatusTask implements TaskCallback {
    final OrderedFragment fragment;
    private int status;
    private Map<String, Object> result;
    private OrderItem item;

    public OrderItemStatusTask(OrderedFragment view, OrderItem orderItem, int status) {
        this.fragment = view;
        this.status = status;
        this.item = orderItem;
    }

    @Override
    public void doWork() {
        // The shared item is changed before the request and stays changed whatever the server
        // answers.
        item.setStatus(status);
        item.setStartTime(DateUtil.getCurrentDateTime());
        result = fragment.orderItemFacade.updateOrderItemStatus(item);
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            fragment.orderAdapter.notifyDataSetChanged();
            // The flag is flipped on every accepted update, whatever status value was sent.
            // Starting from false, one success sets it true, hides the serve button and switches
            // the label to the not-on-table text. A second success sets it back to false and
            // restores the on-table label, but does not show the serve button again.
            if (!fragment.onTableFlag) {
                fragment.onTableFlag = true;
                fragment.serveItemButton.setVisibility(View.GONE);
                fragment.onTableButton
                        .setText(fragment.activity.getString(R.string.lbOrderItemNotOnTable));
            } else {
                fragment.onTableFlag = false;
                fragment.onTableButton
                        .setText(fragment.activity.getString(R.string.lbOrderItemOnTable));
            }
        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            // restart
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
