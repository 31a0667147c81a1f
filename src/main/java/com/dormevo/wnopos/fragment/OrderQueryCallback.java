/*
 * Runs the order report query for MemberAnalyzeFragment2 and shows the result. doWork passes the
 * fragment's start and end dates, default times and search text to queryReport. onWorkFinished
 * branches on serviceStatus. On "1", it takes serviceData as the new result list, writes the row
 * count and the summed Order amounts in the company's currency format, and rebuilds the table.
 * "10" or "11" open login with a toast, and "9" or any other status shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;
import java.util.Map;

final class OrderQueryCallback implements TaskCallback {
  private Map<String, Object> serviceResult;

  final MemberAnalyzeFragment2 fragment;

  OrderQueryCallback(MemberAnalyzeFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doWork() {
    serviceResult =
        fragment.orderService.queryReport(fragment.startDateTime, fragment.endDateTime,
            fragment.defaultTimeIn, fragment.defaultTimeOut, fragment.searchText);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onWorkFinished() {
    // equals is called on the status itself, so the map must carry a non-null serviceStatus.
    String serviceStatus = (String) serviceResult.get("serviceStatus");
    if (serviceStatus.equals("1")) {
      // Replaces the shared list. Items are cast to Order both here and in OrderRowBinder.
      fragment.resultList = (List<Object>) serviceResult.get("serviceData");
      // Example: amounts 12.5 and 7.5 show count 2 and total 20 in company currency format. An
      // empty result shows a zero count and total and an empty table.
      if (fragment.resultList.size() > 0) {
        double totalAmount = 0;
        for (Object object : fragment.resultList) {
          Order order = (Order) object;
          totalAmount = totalAmount + order.getAmount();
        }
        fragment.orderCountText.setText(fragment.resultList.size() + "");
        // The totals become visible only in this branch; an empty result leaves their visibility
        // as it was.
        fragment.totalLayout.setVisibility(View.VISIBLE);
        // The totals read the Company object directly, while OrderRowBinder uses the copies taken
        // from that same Company in onCreate.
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
