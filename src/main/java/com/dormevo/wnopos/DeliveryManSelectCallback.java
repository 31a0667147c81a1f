/*
 * Loads the users of type 4 through activity.dataHelper.loadUsers and lets the user pick one
 * account in a SingleChoiceDialog. The dialog's confirm goes to SelectedDeliveryOrderListener
 * together with the same account array. An empty result shows a plain toast instead of the dialog.
 * Status 10 or 11 opens login, and other statuses show server error toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeliveryManSelectCallback implements TaskCallback {

    private Map<String, Object> response;

    final DeliveryOrderActivity activity;

    private int userType;

    public DeliveryManSelectCallback(DeliveryOrderActivity activity) {
        this.activity = activity;
        // Starts as an empty map, and doWork replaces it before onWorkFinished reads it.
        this.response = new HashMap<String, Object>();
        // Fixed at 4 and passed unchanged to loadUsers.
        this.userType = 4;
    }

    @Override
    public final void doWork() {
        response = activity.dataHelper.loadUsers(userType);
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) response.get("serviceStatus");
        if ("1".equals(status)) {
            List<User> users = (List<User>) response.get("serviceData");
            if (users.size() > 0) {
                // items keeps the order of users, so position i in the dialog is the account of
                // users.get(i).
                String[] items = new String[users.size()];
                for (int i = 0; i < users.size(); i++) {
                    items[i] = users.get(i).getAccount();
                }

                SingleChoiceDialog dialog = new SingleChoiceDialog(activity, items, 0);
                dialog.setTitle(R.string.selectDeliveryMan);
                dialog.setConfirmListener(new SelectedDeliveryOrderListener(this, items));
                dialog.show();

            } else {
                Toast.makeText(activity, "There is not any Deliveryman", Toast.LENGTH_LONG).show();
            }
        } else if ("10".equals(status)
                || "11".equals(status)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }

}
