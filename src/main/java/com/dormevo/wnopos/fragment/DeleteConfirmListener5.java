/*
 * Runs when the user confirms the delete dialog opened from the edit form. A manager is deleted
 * only when the activity's user list holds a second manager, so the last one cannot be removed.
 * Any other role is deleted directly. Deletion runs as a UserDeleteTask under a ProgressDialogTask
 * on AsyncTask's thread pool.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class DeleteConfirmListener5 implements ConfirmCallback {

    final UserEditFragment fragment;

    DeleteConfirmListener5(UserEditFragment userEditFragment) {
        this.fragment = userEditFragment;
    }

    @Override
    public final void onConfirm() {
        // role 1 is the manager role
        if (fragment.user.getRole() == 1) {
            if (fragment.hasMultipleManagers()) {
                UserDeleteTask task = new UserDeleteTask(fragment, fragment.user.getId());
                (new ProgressDialogTask(task, fragment.activity, (byte) 0))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                null);
            } else {
                // Example: with exactly one role-1 user in the list, hasMultipleManagers returns
                // false and only this hint is shown; nothing is deleted.
                MessageDialog messageDialog = new MessageDialog(fragment.activity);
                messageDialog.setTitle(R.string.errorDeleteManagerHint);
                messageDialog.show();
            }
        } else {
            UserDeleteTask task = new UserDeleteTask(fragment, fragment.user.getId());
            (new ProgressDialogTask(task, fragment.activity, (byte) 0))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            null);
        }
    }
}
