/*
 * Runs the reward-log query for MemberAnalyzeFragment2 and applies the response. doWork calls
 * queryMemberRewardLogs with the fragment's range and search text. On status "1", onWorkFinished
 * stores the list, shows the row count and the summed reward points, and rebuilds the table. "10"
 * or "11" open login, and "9" or any other status shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class RewardQueryCallback implements TaskCallback {
  private Map<String, Object> serviceResult;

  final MemberAnalyzeFragment2 fragment;

  RewardQueryCallback(MemberAnalyzeFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doWork() {
    serviceResult =
        fragment.rewardService.queryMemberRewardLogs(fragment.startDateTime,
            fragment.endDateTime, fragment.defaultTimeIn, fragment.defaultTimeOut, fragment.searchText);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onWorkFinished() {
    // equals is called on the status itself, so the map must carry a non-null serviceStatus.
    String serviceStatus = (String) serviceResult.get("serviceStatus");
    if (serviceStatus.equals("1")) {
      fragment.resultList = (List<Object>) serviceResult.get("serviceData");
      // An empty result shows a zero count and total and an empty table.
      if (fragment.resultList.size() > 0) {
        // Points are summed as a double and shown by string concatenation, not in currency format.
        // For example, points 5 and 10 show "15.0", and an empty result shows "0.0".
        double totalAmount = 0;
        for (Object object : fragment.resultList) {
          MemberRewardLog ml = (MemberRewardLog) object;
          totalAmount = totalAmount + ml.getRewardPoint();
        }
        fragment.orderCountText.setText(fragment.resultList.size() + "");
        fragment.totalLayout.setVisibility(View.VISIBLE);
        fragment.totalAmountText.setText("" + totalAmount);
        // The header must be removed through the old adapter before setupAdapter replaces
        // listAdapter.
        fragment.listView.removeHeaderView(fragment.listAdapter.getHeaderView());
        fragment.setupAdapter();
      } else {
        fragment.orderCountText.setText("0");
        fragment.totalAmountText.setText("" + 0.0);
        fragment.listView.removeHeaderView(fragment.listAdapter.getHeaderView());
        fragment.setupAdapter();
      }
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
