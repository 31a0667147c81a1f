/*
 * Loads table groups. doWork stores the response of tableGroupService.fetchTableGroups, and
 * onWorkFinished, run after it, checks serviceStatus. "1" replaces the activity's tableGroups with
 * serviceData and calls showTableGroups, "10" or "11" opens login and shows msgLoginAgain, and "9"
 * and other codes show error toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TableGroupFetchTask
  implements TaskCallback
{
  final MgrTableGroupActivity activity;
  private Map<String, Object> response;
  
  private TableGroupFetchTask(MgrTableGroupActivity activity) {
    this.activity = activity;
  }
  
  TableGroupFetchTask(MgrTableGroupActivity activity, byte marker) {
    this(activity);
  }
  
  @Override
  public final void doWork() {
    response = activity.tableGroupService.fetchTableGroups();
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
      // A missing serviceStatus also ends here, as every equals check on null is false.
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
