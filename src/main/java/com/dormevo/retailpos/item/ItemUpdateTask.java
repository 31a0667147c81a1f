/*
 * Sends the fragment's current item to the data manager's saveItem, the same call ItemSaveTask
 * makes, and handles the result the same way. Status "1" refreshes the activity, resets the
 * preview and shows a saved toast, "10" or "11" open the login screen, and other statuses show
 * server error toasts.
 */
package com.dormevo.retailpos.item;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Item update service task.
 *
 */
final class ItemUpdateTask implements TaskCallback {

  
  final ItemEditFragment fragment;

  
  private Map<String, Object> serviceResult;

  
  ItemUpdateTask(ItemEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doWork() {
    serviceResult = fragment.dataManager.saveItem(fragment.item);
  }

  @Override
  public void onWorkFinished() {
    // Only the "serviceStatus" entry of the map is read; nothing else the service returns is used
    // here.
    String serviceStatus = (String) serviceResult.get("serviceStatus");
    if ("1".equals(serviceStatus)) {
      fragment.activity.refresh();
      fragment.itemImageView.setImageResource(R.drawable.camera);
      fragment.nameLabel.setText("");
      fragment.priceLabel.setText("");
      fragment.resetColors();
      Toast.makeText(fragment.activity, fragment.getString(R.string.setSave), Toast.LENGTH_SHORT)
          .show();
    } else if ("10".equals(serviceStatus)
        || "11".equals(serviceStatus)) {
      IntentHelper.openLogin(fragment.activity);
      Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(serviceStatus)) {
      Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }

}
