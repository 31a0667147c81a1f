/*
 * Runs an item query for MgrItemPickerActivity as a TaskCallback. doWork fetches items for the
 * activity's query and keeps the response, and onWorkFinished reads that response, so it must run
 * after doWork. The serviceStatus chooses between refreshing the list, sending the user to login,
 * or showing an error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ItemPickerServiceCallback
  implements TaskCallback
{
  final MgrItemPickerActivity activity;
  private Map<String, Object> response;
  
  private ItemPickerServiceCallback(MgrItemPickerActivity activity) {
    this.activity = activity;
  }
  
  ItemPickerServiceCallback(MgrItemPickerActivity activity, byte marker) {
    this(activity);
  }
  
  @Override
  public final void doWork() {
    response = MgrItemPickerActivity.itemService.fetchItems(activity.query);
  }
  
  @Override
  public final void onWorkFinished() {
    String str = (String)response.get("serviceStatus");
    if ("1".equals(str)) {
      // clear() empties the old list object before the field is pointed at the serviceData list;
      // the list is then rebuilt, the adapter notified and the button updated.
      activity.items.clear();
      activity.items = ((List)response.get("serviceData"));
      activity.initItemList();
      activity.adapter.notifyDataSetChanged();
      activity.updateButton();
    } else if (("10".equals(str)) || ("11".equals(str))) {
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(str)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
