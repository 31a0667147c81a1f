/*
 * Records the entered text as the cancel reason on the activity's current order, with the current
 * time and the account as canceller and cashier, then starts SaveOrderTask under a progress
 * dialog.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.TextCallback;
import com.dormevo.wnopos.util.DateUtil;

/**
 * Cancel Order callback.
 * 
 */
final class CancelOrderCallback implements TextCallback {

    final TakeOrderActivity bv;

    CancelOrderCallback(TakeOrderActivity bv) {
        this.bv = bv;
    }

    @Override
    public void onText(String text) {
        bv.order.setEndTime(DateUtil.getCurrentDateTime());
        bv.order.setCancelPerson(bv.account);
        bv.order.setCancelReason(text);
        bv.order.setCashierName(bv.account);
        // The amount is zeroed before the save, so the order goes to voidOrder with a total of 0.
        bv.order.setAmount(0);
        ProgressDialogTask progDlg = new ProgressDialogTask(new SaveOrderTask(
                bv), bv, (byte) 0);
        progDlg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }

}
