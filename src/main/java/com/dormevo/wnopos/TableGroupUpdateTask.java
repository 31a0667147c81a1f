/*
 * Saves one edited TableGroup. doWork keeps the updateTableGroup response, and onWorkFinished,
 * which must follow it, branches on serviceStatus. "1" replaces the activity's tableGroups with
 * the returned serviceData list and redraws them, "10" or "11" open login with a toast, and "9"
 * and other codes show error toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TableGroupUpdateTask
  implements TaskCallback
{
  final MgrTableGroupActivity activity;
  /**
   * The group given at construction, held until doWork sends it.
   */
  private TableGroup group;
  private Map<String, Object> response;
  
  public TableGroupUpdateTask(MgrTableGroupActivity activity, TableGroup group) {
    this.activity = activity;
    this.group = group;
  }
  
  @Override
  public final void doWork() {
    response = activity.tableGroupService.updateTableGroup(group);
  }
  
  @Override
  public final void onWorkFinished() {
    String str = (String)response.get("serviceStatus");
    if ("1".equals(str)) {
      activity.tableGroups = ((List)response.get("serviceData"));
      activity.showTableGroups();
    } else if (("10".equals(str)) || ("11".equals(str))) {
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(str)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      // Also taken when serviceStatus is missing.
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
