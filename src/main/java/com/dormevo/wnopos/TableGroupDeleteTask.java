/*
 * Deletes one table group by its int id. doWork keeps the deleteTableGroup response, and
 * onWorkFinished, which must come after it, branches on serviceStatus. "1" swaps in the returned
 * serviceData as the activity's tableGroups and redraws them, "25" shows the table delete-failure
 * text as a message, "10" or "11" send the user to login, and others toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TableGroupDeleteTask
  implements TaskCallback
{
  final MgrTableGroupActivity activity;
  private int groupId;
  private Map<String, Object> response;
  
  public TableGroupDeleteTask(MgrTableGroupActivity activity, int groupId) {
    this.activity = activity;
    this.groupId = groupId;
  }
  
  @Override
  public final void doWork() {
    response = activity.tableGroupService.deleteTableGroup(groupId);
  }
  
  @Override
  public final void onWorkFinished() {
    String str = (String)response.get("serviceStatus");
    if ("1".equals(str)) {
      activity.tableGroups = ((List)response.get("serviceData"));
      activity.showTableGroups();
    } else if ("25".equals(str)) {
      MessageDialog dialog = new MessageDialog(activity);
      // The failure text goes in the message body, not in the title as TableGroupClearAllTask
      // does.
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
