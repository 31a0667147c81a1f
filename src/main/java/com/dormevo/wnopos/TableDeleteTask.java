/*
 * Deletes one table by id through tableService.deleteTable in doWork and keeps the response for
 * onWorkFinished, which must run afterwards. Status "1" replaces the activity's tables with the
 * returned serviceData list and redraws them. "25" shows a failure message, "10" or "11" open
 * login, and other codes show toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TableDeleteTask
  implements TaskCallback
{
  final MgrTableActivity activity;
  private long tableId;
  private Map<String, Object> response;
  
  public TableDeleteTask(MgrTableActivity activity, long tableId) {
    this.activity = activity;
    this.tableId = tableId;
  }
  
  @Override
  public final void doWork() {
    response = activity.tableService.deleteTable(tableId);
  }
  
  @Override
  public final void onWorkFinished() {
    String str = (String)response.get("serviceStatus");
    if ("1".equals(str)) {
      activity.tables = ((List)response.get("serviceData"));
      activity.showTables();
    } else if ("25".equals(str)) {
      MessageDialog dialog = new MessageDialog(activity);
      // The failure text goes in the message body here, whereas TableClearAllTask puts the same
      // string resource in the title.
      dialog.setMessage(activity.getString(R.string.dlgTitleTableDeleteFail));
      dialog.show();
    } else if (("10".equals(str)) || ("11".equals(str))) {
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(str)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      // Also reached when serviceStatus is missing.
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
