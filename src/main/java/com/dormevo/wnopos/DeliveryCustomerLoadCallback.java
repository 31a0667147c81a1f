/*
 * Loads the customer list through activity.customerHelper.loadCustomers for the delivery screen.
 * On status 1 it stores customers, telList and nameList on the activity and sets the two lists as
 * the suggestion adapters of telInput and nameInput. A tapped suggestion is then resolved by
 * DeliveryTelItemClickListener or DeliveryNameItemClickListener. Status 10 or 11 opens login, and
 * other statuses show a server error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DeliveryCustomerLoadCallback implements TaskCallback {

    private Map<String, Object> response;

    final DeliveryActivity activity;

    private DeliveryCustomerLoadCallback(DeliveryActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is not read; it only selects this overload, which calls the private
     * constructor.
     */
    DeliveryCustomerLoadCallback(DeliveryActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void doWork() {
        response = activity.customerHelper.loadCustomers();
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) response.get("serviceStatus");
        if ("1".equals(status)) {
            // tels and names are built in a single pass over customers, so index i in either list
            // refers to customers.get(i). The findCustomer lookups depend on this.
            activity.customers = (List<Customer>) response.get("serviceData");
            activity.telList = new ArrayList<String>();
            activity.nameList = new ArrayList<String>();
            for (Customer c : activity.customers) {
                // Duplicate phones or names are kept as separate entries, one per customer.
                activity.telList.add(c.getTel());
                activity.nameList.add(c.getName());
            }
            // simple_list_item_1 shows each suggestion as a single line of text taken from the
            // list.
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.telList);
            activity.telInput.setAdapter(adapter);

            ArrayAdapter<String> adapter2 =
                    new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.nameList);
            activity.nameInput.setAdapter(adapter2);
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
