/*
 * Deletes every table through the activity's tableService. doWork stores the deleteAllTables
 * response, and onWorkFinished reads it, so it must run after doWork. Status "1" empties the local
 * list and redraws it, "25" shows a delete-failure dialog, and other codes lead to login or
 * toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class TableClearAllTask
  implements TaskCallback
{
  final MgrTableActivity activity;
  private Map<String, Object> response;
  
  private TableClearAllTask(MgrTableActivity activity) {
    this.activity = activity;
  }
  
  TableClearAllTask(MgrTableActivity activity, byte marker) {
    this(activity);
  }
  
  @Override
  public final void doWork() {
    response = activity.tableService.deleteAllTables();
  }
  
  @Override
  public final void onWorkFinished() {
    String str = (String)response.get("serviceStatus");
    if ("1".equals(str)) {
      // clear() empties the existing list in place rather than replacing it, then showTables
      // redraws it.
      activity.tables.clear();
      activity.showTables();
    } else if ("25".equals(str)) {
      MessageDialog dialog = new MessageDialog(activity);
      dialog.setTitle(R.string.dlgTitleTableDeleteFail);
      dialog.show();
    } else if (("10".equals(str)) || ("11".equals(str))) {
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(str)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      // A missing serviceStatus fails every check and ends here.
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
