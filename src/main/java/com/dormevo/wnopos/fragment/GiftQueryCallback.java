/*
 * Runs the member gift-log query for MemberAnalyzeFragment2 and applies the response. doWork
 * passes the fragment's range and search text to queryMemberGiftLogs and keeps the returned map.
 * onWorkFinished branches on its serviceStatus string: "1" replaces the result list and rebuilds
 * the table, "10" or "11" open login with a toast, and "9" or any other status shows an error
 * toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class GiftQueryCallback implements TaskCallback {
  private Map<String, Object> serviceResult;

  final MemberAnalyzeFragment2 fragment;

  GiftQueryCallback(MemberAnalyzeFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doWork() {
    serviceResult =
        fragment.giftService.queryMemberGiftLogs(fragment.startDateTime,
            fragment.endDateTime, fragment.defaultTimeIn, fragment.defaultTimeOut, fragment.searchText);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onWorkFinished() {
    // equals is called on the status itself, so the map must carry a non-null serviceStatus.
    String serviceStatus = (String) serviceResult.get("serviceStatus");
    if (serviceStatus.equals("1")) {
      fragment.resultList = (List<Object>) serviceResult.get("serviceData");
      // The current adapter's header is detached before setupAdapter replaces listAdapter. Unlike
      // the other query callbacks, no count or total is written here.
      fragment.listView.removeHeaderView(fragment.listAdapter.getHeaderView());
      fragment.setupAdapter();
    } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
      IntentHelper.openLogin(fragment.activity);
      Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(serviceStatus)) {
      Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
