package com.dormevo.wnopos;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.adapter.OrderAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Background task to load the order list.
 */
final class OrderListLoadTask implements TaskCallback {
  /**
   * This field is used for request parameter passed to the order service.
   */
  private long                orderId;

  /**
   * This field is used for saving response value.
   */
  private Map<String, Object> response;
  /**
   * This field is used for load mode.
   */
  private int                 loadMode;
  /**
   * This field is used for getting service result, and update UI.
   */
  final OrderListActivity activity;

  /**
   * constructor.
   *
   * @param activity OrderListActivity
   */
  public OrderListLoadTask(OrderListActivity activity) {
    // loadMode starts at 0, so onWorkFinished takes the branch that fills allOrders and
    // shownOrders.
    this.activity = activity;
    this.loadMode = 0;
  }

  @Override
  public final void doWork() {
    // invoke service
    response = activity.orderService.fetchOrders(orderId);
  }

  @Override
  public final void onWorkFinished() {
    // get service status
    String status = (String)response.get("serviceStatus");
    // if success, update UI
    if ("1".equals(status)) {
      List<Order> orders = (List<Order>) response.get("serviceData");
      // The adapter is rebuilt on each successful load, from the newly fetched list.
      activity.adapter = new OrderAdapter(activity, orders);
      activity.gridView.setAdapter(activity.adapter);
      if (orders.size() == 0) {
        activity.emptyView.setVisibility(View.VISIBLE);
      } else {
        activity.emptyView.setVisibility(View.GONE);
      }

      if (loadMode != 1) {
        // allOrders is appended to, not replaced. shownOrders becomes a new list copying orders,
        // so later changes to shownOrders leave orders itself untouched.
        activity.allOrders.addAll(orders);
        activity.shownOrders = new ArrayList<Order>();
        activity.shownOrders.addAll(orders);
      }

      // searchResults is reset to an empty list on every successful load.
      activity.searchResults = new ArrayList<>();

    } else if ("10".equals(status) || "11".equals(status)) {
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(status)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }

}
