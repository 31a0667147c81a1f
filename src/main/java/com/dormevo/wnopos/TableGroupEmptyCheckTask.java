/*
 * Checks whether any table groups exist. doWork fetches the groups through the table activity's
 * tableService, and onWorkFinished reads that stored response afterwards. With status "1" the list
 * is kept in activity.tableGroups, and an empty list opens a dialog whose OK action moves to the
 * table group screen.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TableGroupEmptyCheckTask
  implements TaskCallback
{
  final MgrTableActivity activity;
  private Map<String, Object> response;
  
  private TableGroupEmptyCheckTask(MgrTableActivity activity) {
    this.activity = activity;
  }
  
  TableGroupEmptyCheckTask(MgrTableActivity activity, byte marker) {
    this(activity);
  }
  
  @Override
  public final void doWork() {
    response = activity.tableService.fetchTableGroups();
  }
  
  @Override
  public final void onWorkFinished() {
    String str = (String)response.get("serviceStatus");
    if ("1".equals(str)) {
      activity.tableGroups = ((List)response.get("serviceData"));
      // A non-empty list shows nothing; only an empty list opens the msgEmptyTableGroup dialog.
      if (activity.tableGroups.isEmpty()) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle(R.string.msgEmptyTableGroup);
        // TableGroupEmptyDialogAction receives this task so it can reach the activity when
        // switching screens.
        dialog.setListener(new TableGroupEmptyDialogAction(this));
        dialog.show();
      }
    } else if (("10".equals(str)) || ("11".equals(str))) {
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(str)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      // Reached also when serviceStatus is missing.
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
