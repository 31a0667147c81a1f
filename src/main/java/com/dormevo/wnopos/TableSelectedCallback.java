/*
 * Takes a Table result and updates it by starting a TableUpdateTask inside a ProgressDialogTask on
 * AsyncTask's thread pool; a result that is not a Table throws ClassCastException at the cast.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Table;

final class TableSelectedCallback
  implements ResultListener
{
  final MgrTableActivity activity;
  
  TableSelectedCallback(MgrTableActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object object) {
    new ProgressDialogTask(new TableUpdateTask(activity, (Table)object), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
