/*
 * Receives the three values confirmed in the order number dialog and starts a new OrderNumTask
 * with them behind a progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.OnOrderNumConfirmListener;

final class ServiceCallback implements OnOrderNumConfirmListener {
    final OrderNumTask owner;

    ServiceCallback(OrderNumTask paramListener) {
        owner = paramListener;
    }

    @Override
    public final void onOrderNumConfirmed(String paramString1, String paramString2, String paramString3) {
        // A new task is built for the same fragment as the task that opened the dialog. The
        // fragment's settings activity hosts the progress dialog.
        new ProgressDialogTask(new OrderNumTask(owner.fragment, paramString1, paramString2, paramString3), owner.fragment.settingActivity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
