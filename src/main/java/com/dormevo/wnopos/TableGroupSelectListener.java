/*
 * Takes a selected TableGroup result and starts a TableGroupLoadTask for it and the activity,
 * wrapped in a ProgressDialogTask and run on AsyncTask's thread pool.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.TableGroup;

final class TableGroupSelectListener
  implements ResultListener
{
  final MgrTableGroupActivity activity;
  
  TableGroupSelectListener(MgrTableGroupActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object object) {
    // A result that is not a TableGroup throws ClassCastException here.
    TableGroup group = (TableGroup)object;
    new ProgressDialogTask(new TableGroupLoadTask(activity, group), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }
}
