/*
 * On confirmation, deletes every item of the fragment's current category by running
 * DeleteItemCallback inside a ProgressDialogTask on the thread pool executor.
 */
package com.dormevo.retailpos.item;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class DeleteAllListener implements ConfirmCallback {
    final MgrItemFragment fragment;

    DeleteAllListener(MgrItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        new ProgressDialogTask(new DeleteItemCallback(fragment), fragment.activity)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
