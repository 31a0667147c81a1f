/*
 * On confirm, takes the activity and the group's id from the delete action and starts a
 * TableGroupDeleteTask for them inside a ProgressDialogTask on AsyncTask's thread pool.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class TableGroupDeleteConfirmListener
  implements ConfirmCallback
{
  final TableGroupDeleteAction action;
  
  TableGroupDeleteConfirmListener(TableGroupDeleteAction action) {
    this.action = action;
  }
  
  @Override
  public final void onConfirm() {
    new ProgressDialogTask(new TableGroupDeleteTask(action.activity, action.group.getTableGroupId()), action.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
