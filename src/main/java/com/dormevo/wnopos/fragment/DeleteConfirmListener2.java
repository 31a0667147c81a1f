/*
 * Runs once the user confirms deletion in the member type edit form. It starts a progress-dialog
 * task on the thread pool that deletes the fragment's current member type and then refreshes the
 * list.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

class DeleteConfirmListener2 implements ConfirmCallback {

    final MemberTypeEditFragment fragment;

    DeleteConfirmListener2(MemberTypeEditFragment memberTypeEditFragment) {
        this.fragment = memberTypeEditFragment;
    }

    @Override
    public void onConfirm() {
        new ProgressDialogTask(new MemberTypeDeleteCallback(fragment, fragment.memberType), fragment.activity)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
