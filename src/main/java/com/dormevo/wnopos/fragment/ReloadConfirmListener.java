/*
 * Runs only after the user confirms. It then starts a DeleteItemTask for the item edit fragment
 * inside a progress-dialog task on the thread pool.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

class ReloadConfirmListener implements ConfirmCallback {
    final ItemEditFragment fragment;

    ReloadConfirmListener(ItemEditFragment itemEditFragment) {
        this.fragment = itemEditFragment;
    }

    @Override
    public void onConfirm() {
        new ProgressDialogTask(new DeleteItemTask(fragment), fragment.activity)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
