package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Background task that sends a table group to the service and reloads the table group list.
 */
final class TableGroupLoadTask implements TaskCallback {

  /**
   * This field is used for request parameter, the table group sent to the service.
   */
  private TableGroup              tableGroup;
  /**
   * This field is used for saving response value.
   */
  private Map<String, Object>     response;
  /**
   * This field is used for getting service result, and update UI.
   */
  final MgrTableGroupActivity activity;

  /**
   * constructor.
   *
   * @param activity MgrTableGroupActivity
   * @param tableGroup table group sent to the service
   */
  public TableGroupLoadTask(MgrTableGroupActivity activity, TableGroup tableGroup) {
    this.activity = activity;
    this.tableGroup = tableGroup;
  }

  /**
   * Stores the raw service reply for onWorkFinished. Until this has run, response is null, so
   * onWorkFinished must only be called after it.
   */
  @Override
  public final void doWork() {

    // invoke service
    response = activity.tableGroupService.saveTableGroup(tableGroup);
  }

  @Override
  public final void onWorkFinished() {

    // get service status
    String ack = (String)response.get("serviceStatus");
    // if success, update UI
    if ("1".equals(ack)) {
      // A "1" status replaces the activity's whole table group list with the one the update
      // returns, then redraws it.
      List<TableGroup> tableGroupList = (List<TableGroup>) response.get("serviceData");
      activity.tableGroups = tableGroupList;
      activity.showTableGroups();
    } else if ("10".equals(ack) || "11".equals(ack)) {
      // Statuses "10" and "11" are handled alike: the login screen opens and a long toast asks the
      // user to sign in again.
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(ack)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }

}
