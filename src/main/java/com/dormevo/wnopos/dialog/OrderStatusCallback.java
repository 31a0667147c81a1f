/*
 * Runs a refund for a ReceiptDetailDialog as a task. doWork sends the dialog's refundOrder to its
 * service together with the activity helper's isRefund flag and keeps the returned map;
 * onWorkFinished reacts to the map's "serviceStatus" entry. On "1" it may start a receipt print,
 * then reports success to the confirm listener with null and closes the dialog. "10" or "11" sends
 * the user to log in again, and any other value shows an error toast and leaves the dialog open.
 */
package com.dormevo.wnopos.dialog;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dormevo.product.b.SimpleTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.OrderPrintTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class OrderStatusCallback implements TaskCallback {
    /**
     * Instance of the enclosing class.
     */
    final ReceiptDetailDialog enclosingInstance;

    OrderStatusCallback(ReceiptDetailDialog enclosingInstance) {
        this.enclosingInstance = enclosingInstance;
    }

    private Map<String, Object> result;

    @Override
    public void doWork() {
        boolean isAdvanceOrder = enclosingInstance.activityHelper.isRefund();
        result = enclosingInstance.service.refundOrder(enclosingInstance.refundOrder, isAdvanceOrder);
    }

    @Override
    public void onWorkFinished() {


        // Relies on doWork having filled result first; a missing status is null and ends in the
        // generic error toast.
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // Printing happens only when the receipt printer is enabled. The order's status is set
            // to 4 before OrderPrintTask receives the order, so the print sees that status.
            if (enclosingInstance.receiptPrinter.isEnable()) {
                enclosingInstance.order.setStatus(4);
                SimpleTask printTask = new SimpleTask(new OrderPrintTask(enclosingInstance.context, enclosingInstance.order, enclosingInstance.orderItems, 0, false));
                // The print runs on AsyncTask's thread pool, so it does not queue behind serial
                // tasks, and the dialog is dismissed without waiting for it.
                printTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            }
            if (enclosingInstance.confirmListener != null) {
                enclosingInstance.confirmListener.onResult(null);
            }
            enclosingInstance.dismiss();
        } else if ("10".equals(status) || "11".equals(status)) {
            // open login activity

            IntentHelper.openLogin(enclosingInstance.context);
            Toast.makeText(enclosingInstance.context, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(enclosingInstance.context, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(enclosingInstance.context, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
