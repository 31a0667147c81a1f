/*
 * Takes the refund reason the user typed and stores it on the dialog's order. It then builds a
 * RefundOrder stamped with the current time, the current user's account and the refund label, and
 * runs OrderStatusCallback in a ProgressDialogTask on AsyncTask's thread-pool executor.
 */
package com.dormevo.wnopos.dialog;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.RefundOrder;

final class RefundReasonListener implements TextCallback {

    private final ReceiptDetailDialog receiptDialog;

    RefundReasonListener(ReceiptDetailDialog receiptDialog) {
        this.receiptDialog = receiptDialog;
    }

    @Override
    public final void onText(String text) {
        receiptDialog.refundOrder = new RefundOrder();
        receiptDialog.refundOrder.setOperationTime(DateFormatUtil.getCurrentTime());
        receiptDialog.refundOrder.setOperator(receiptDialog.posActivity.getCurrentUser().getAccount());
        receiptDialog.refundOrder.setOperation(receiptDialog.posActivity.getResources().getString(R.string.lbRefund));
        // Writes into the dialog's own Order instance. Both order and refundOrder are set before
        // the task starts, since the callback receives only the dialog.
        receiptDialog.order.setRefundReason(text);
        receiptDialog.refundOrder.setOrder(receiptDialog.order);
        ProgressDialogTask<Void> progressDialogTask = new ProgressDialogTask<>(
                new OrderStatusCallback(receiptDialog), receiptDialog.context);
        progressDialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
