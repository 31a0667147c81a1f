/*
 * Saves one table. doWork stores the response of tableService.saveTable, and onWorkFinished, which
 * must run after it, checks serviceStatus. "1" takes the returned serviceData as the full table
 * list and redraws it, "10" or "11" open login with msgLoginAgain, and "9" and other codes toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TableSaveTask
  implements TaskCallback
{
  final MgrTableActivity activity;
  private Table table;
  private Map<String, Object> response;
  
  public TableSaveTask(MgrTableActivity activity, Table table) {
    this.activity = activity;
    this.table = table;
  }
  
  @Override
  public final void doWork() {
    response = activity.tableService.saveTable(table);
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
