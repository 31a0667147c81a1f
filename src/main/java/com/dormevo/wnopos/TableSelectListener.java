/*
 * Takes a Table result and saves it by starting a TableSaveTask inside a ProgressDialogTask on
 * AsyncTask's thread pool.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Table;

final class TableSelectListener
  implements ResultListener
{
  final MgrTableActivity activity;
  
  TableSelectListener(MgrTableActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object object) {
    // Any result that is not a Table throws ClassCastException here.
    Table table = (Table)object;
    new ProgressDialogTask(new TableSaveTask(activity, table), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
