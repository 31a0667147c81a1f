/*
 * Sends a map of string keys to integer values to the service's sortItems call, then checks the
 * status. Success needs no UI change, "10" or "11" open the login screen, and other statuses show
 * a server error toast. The activity is reached through getActivity() rather than a field.
 */
package com.dormevo.retailpos.item;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Sends a map of values to the service.
 */
final class MapServiceTask implements TaskCallback {

  final MgrItemFragment fragment;

  private Map<String, Object> serviceResult;

  /**
   * The raw Map from the constructor is stored as Map<String, Integer> without any check, so
   * callers must pass String keys and Integer values.
   */
  private Map<String, Integer> params;

  public MapServiceTask(MgrItemFragment f, Map m) {
    fragment = f;
    params = m;
  }

  @Override
  public void doWork() {
    serviceResult = MgrItemFragment.apiService.sortItems(params);
  }

  @Override
  public void onWorkFinished() {
    String serviceStatus = (String) serviceResult.get("serviceStatus");
    if ("1".equals(serviceStatus)) {
      // nothing to do on success
    } else if ("10".equals(serviceStatus)
        || "11".equals(serviceStatus)) {
      IntentHelper.openLogin(fragment.getActivity());
      Toast.makeText(fragment.getActivity(), R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(serviceStatus)) {
      Toast.makeText(fragment.getActivity(), R.string.errorServerExcetpion, Toast.LENGTH_LONG)
          .show();
    } else {
      Toast.makeText(fragment.getActivity(), R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
