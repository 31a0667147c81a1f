/*
 * Sends a map of string keys to Integer sequence values to tableService.updateTableSequence in
 * doWork; onWorkFinished reads the stored response afterwards.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class TableSortSaveTask
  implements TaskCallback
{
  final MgrTableActivity activity;
  private Map<String, Integer> sortMap;
  private Map<String, Object> response;
  
  public TableSortSaveTask(MgrTableActivity activity, Map<String, Integer> sortMap) {
    this.activity = activity;
    this.sortMap = sortMap;
  }
  
  @Override
  public final void doWork() {
    response = activity.tableService.updateTableSequence(sortMap);
  }
  
  @Override
  public final void onWorkFinished() {
    String str = (String)response.get("serviceStatus");
    if ("1".equals(str)) {
      // Status "1" returns without redrawing, so the list on screen stays as it was before the
      // save.
      return;
    }
    // Other codes, including a missing status, open login or show a toast.
    if (("10".equals(str)) || ("11".equals(str))) {
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(str)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
