/*
 * Deletes the fragment's current item through the data manager in doWork, then acts on the
 * returned "serviceStatus" in onWorkFinished. Status "25" shows a failure dialog, "1" empties the
 * edit preview and refreshes the activity, "10" or "11" open the login screen, and "9" or anything
 * else shows a server error toast. It is started by ItemLoadStarter once the user confirms.
 */
package com.dormevo.retailpos.item;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Item delete service task.
 *
 */
final class ItemDeleteTask implements TaskCallback {

  final ItemEditFragment fragment;

  private Map<String, Object> serviceResult;

  
  ItemDeleteTask(ItemEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doWork() {
    serviceResult = fragment.dataManager.deleteItem(fragment.item);
  }

  @Override
  public void onWorkFinished() {
    String serviceStatus = (String) serviceResult.get("serviceStatus");
    if ("25".equals(serviceStatus)) {
      MessageDialog messageDialog = new MessageDialog(fragment.activity);
      messageDialog.setMessage(fragment.getString(R.string.dlgTitleItemDeleteFail));
      messageDialog.show();
    } else if ("1".equals(serviceStatus)) {
      // On success the preview returns to its empty state, with the placeholder image, blank
      // labels and default colors, before the activity reloads its data.
      fragment.itemImageView.setImageResource(R.drawable.camera);
      fragment.nameLabel.setText("");
      fragment.priceLabel.setText("");
      fragment.resetColors();
      fragment.activity.refresh();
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
