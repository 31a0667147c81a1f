/*
 * Receives an edited TableGroup result and passes it to a TableGroupUpdateTask, which is started
 * inside a ProgressDialogTask on AsyncTask's thread pool.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.TableGroup;

final class TableGroupEditListener
  implements ResultListener
{
  final MgrTableGroupActivity activity;
  
  TableGroupEditListener(MgrTableGroupActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object object) {
    // The result must be a TableGroup; anything else throws ClassCastException.
    TableGroup group = (TableGroup)object;
    new ProgressDialogTask(new TableGroupUpdateTask(activity, group), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
