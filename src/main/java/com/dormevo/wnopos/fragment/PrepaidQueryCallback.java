/*
 * Runs the prepaid-log query for MemberAnalyzeFragment2 and applies the response. doWork calls
 * queryMemberPrepaidLogs with the fragment's range and search text. On status "1", onWorkFinished
 * stores serviceData as the result list, shows the row count and the sum of deposit amounts in
 * company currency format, and rebuilds the table. "10" or "11" open login, and "9" or any other
 * status shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;
import java.util.Map;

final class PrepaidQueryCallback implements TaskCallback {
  private Map<String, Object> serviceResult;

  final MemberAnalyzeFragment2 fragment;

  PrepaidQueryCallback(MemberAnalyzeFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doWork() {
    serviceResult =
        fragment.prepaidService.queryMemberPrepaidLogs(fragment.startDateTime,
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
        // Example: deposits of 100 and 50 give a count of 2 and a total of 150 with the company's
        // currency sign. Paid and remaining amounts are not summed.
        double totalAmount = 0;
        for (Object object : fragment.resultList) {
          MemberPrepaidLog ml = (MemberPrepaidLog) object;
          totalAmount = totalAmount + ml.getDepositAmount();
        }
        fragment.orderCountText.setText(fragment.resultList.size() + "");
        // The totals become visible only when rows came back; the empty branch leaves their
        // visibility unchanged.
        fragment.totalLayout.setVisibility(View.VISIBLE);
        fragment.totalAmountText.setText(NumberFormatUtil.formatNumberWithLabel(
            fragment.company.getCurrencyPosition(),
            fragment.company.getDecimalPlace(), totalAmount, fragment.company.getCurrencySign()));
        // The header must be removed through the old adapter before setupAdapter replaces
        // listAdapter.
        fragment.listView.removeHeaderView(fragment.listAdapter.getHeaderView());
        fragment.setupAdapter();
      } else {
        fragment.orderCountText.setText("0");
        fragment.totalAmountText.setText(NumberFormatUtil.formatNumberWithLabel(
            fragment.company.getCurrencyPosition(),
            fragment.company.getDecimalPlace(), 0.0, fragment.company.getCurrencySign()));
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
