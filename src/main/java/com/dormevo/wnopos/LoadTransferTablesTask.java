/*
 * Fetches transfer tables for the current order's table id from orderFacade. On status "1" it
 * shows them in a TableSelectDialog whose confirmed table goes to TransferTableSelectCallback,
 * which starts TransferToTableTask. Other statuses open the login screen or show a toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.dialog.TableSelectDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Load the transfer tables.
 * 
 */
final class LoadTransferTablesTask implements TaskCallback {

    private Map<String, Object> result;
    /**
     * Read by TransferTableSelectCallback to run the transfer on the same activity.
     */
    final TakeOrderActivity activity;

    LoadTransferTablesTask(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doWork() {
        // Needs activity.order set, since its table id selects the tables.
        result = activity.orderFacade
                .getTransferTables(activity.order.getTableId());

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            List<Table> list = (List<Table>) result
                    .get("serviceData");
            // Unlike LoadTransferOrdersTask there is no empty check here: an empty list still
            // opens the dialog.
            TableSelectDialog tt = new TableSelectDialog(activity, list, false);
            tt.setTitle(R.string.selectTransferTable);
            tt.setConfirmListener(new TransferTableSelectCallback(this));
            tt.show();
        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG)
                    .show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }

}
