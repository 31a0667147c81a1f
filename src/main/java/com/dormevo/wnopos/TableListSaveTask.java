/*
 * Saves a whole list of tables. doWork passes the list to tableService.saveTables and keeps the
 * response, which onWorkFinished reads afterwards. Status "1" replaces activity.tables with
 * serviceData and calls showTables, "10" or "11" open login, and "9" and other codes toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TableListSaveTask
  implements TaskCallback
{
  final MgrTableActivity activity;
  /**
   * The list reference given at construction, which doWork sends.
   */
  private List<Table> tables;
  private Map<String, Object> response;
  
  public TableListSaveTask(MgrTableActivity activity, List<Table> tables) {
    this.activity = activity;
    this.tables = tables;
  }
  
  @Override
  public final void doWork() {
    response = activity.tableService.saveTables(tables);
  }
  
  @Override
  public final void onWorkFinished() {
    String str = (String)response.get("serviceStatus");
    if ("1".equals(str)) {
      activity.tables = ((List)response.get("serviceData"));
      activity.showTables();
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
