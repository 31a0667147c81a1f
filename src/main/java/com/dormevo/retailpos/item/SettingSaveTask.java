/*
 * Sends four integer values for the fragment's current category to the service's
 * updateCategoryTaxes. On status "1" it reloads the items, pops the settings screen off the back
 * stack and shows a saved toast. "10" or "11" open the login screen, and other statuses show
 * server error toasts. The values are kept in fields from construction until doWork runs.
 */
package com.dormevo.retailpos.item;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Saves settings of the current category through the service.
 */
final class SettingSaveTask implements TaskCallback {

  final MgrItemFragment fragment;

  private Map<String, Object> serviceResult;

  private int firstInt;

  private int secondInt;

  private int thirdInt;

  private int fourthInt;

  /**
   * The four values are passed to updateCategoryTaxes in this order, together with the fragment's current
   * category id.
   */
  public SettingSaveTask(MgrItemFragment f, int first, int second, int third, int fourth) {
    fragment = f;
    firstInt = first;
    secondInt = second;
    thirdInt = third;
    fourthInt = fourth;
  }

  @Override
  public void doWork() {
    // categoryId is read when doWork runs, not when the task was built, so a category change in
    // between changes which category is updated.
    serviceResult = MgrItemFragment.apiService.updateCategoryTaxes(fragment.categoryId, firstInt, secondInt,
        thirdInt, fourthInt);
  }

  @Override
  public void onWorkFinished() {
    String serviceStatus = (String) serviceResult.get("serviceStatus");
    if ("1".equals(serviceStatus)) {
      // Reloading comes before the back stack is popped, so the item list already holds the
      // updated data when it shows again.
      fragment.loadItems();
      fragment.getFragmentManager().popBackStack();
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
