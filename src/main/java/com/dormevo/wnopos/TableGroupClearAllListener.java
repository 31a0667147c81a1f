/*
 * When confirmed, builds a TableGroupClearAllTask for MgrTableGroupActivity, wraps it in a
 * ProgressDialogTask and starts that with executeOnExecutor on AsyncTask's thread pool.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class TableGroupClearAllListener
  implements ConfirmCallback
{
  final MgrTableGroupActivity activity;
  
  TableGroupClearAllListener(MgrTableGroupActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onConfirm() {
    new ProgressDialogTask(new TableGroupClearAllTask(activity, (byte) 0), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
