/*
 * On OK, starts MgrTableGroupActivity from the task's table activity and then finishes that
 * activity, so Back does not return to it.
 */
package com.dormevo.wnopos;

import android.content.Intent;

import com.dormevo.product.c.OkListener;

final class TableGroupEmptyDialogAction
  implements OkListener
{
  final TableGroupEmptyCheckTask task;
  
  TableGroupEmptyDialogAction(TableGroupEmptyCheckTask task) {
    this.task = task;
  }
  
  @Override
  public final void onOk() {
    Intent intent = new Intent();
    intent.setClass(task.activity, MgrTableGroupActivity.class);
    task.activity.startActivity(intent);
    task.activity.finish();
  }
}
