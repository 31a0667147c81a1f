package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Background task to load the customer of an order.
 */
final class OrderCustomerLoadTask implements TaskCallback {

  /**
   * This field is used for request parameter, the order whose customer is loaded.
   */
  private Order               order;

  /**
   * This field is used for saving response value.
   */
  private Map<String, Object> response;

  /**
   * This field is used for getting service result, and update UI.
   */
  final OrderListActivity activity;

  /**
   * constructor.
   *
   * @param activity OrderListActivity
   * @param order specify which order to load （order.customerId is that customer's id）
   */
  public OrderCustomerLoadTask(OrderListActivity activity, Order order) {
    this.activity = activity;
    this.order = order;
  }

  /**
   * The request uses only the order's customer id.
   */
  @Override
  public final void doWork() {
    // invoke service
    response = activity.orderService.fetchCustomer(order.getCustomerId());
  }

  @Override
  public final void onWorkFinished() {

    // get service status
    String status = (String)response.get("serviceStatus");
    // if success, update UI
    if ("1".equals(status)) {

      Customer customer = (Customer) response.get("serviceData");
       // The customer is attached before openOrder, so the order passed on already carries it. The
       // list activity is then finished, so Back does not return to it.
       order.setCustomer(customer);
      IntentHelper.openTakeOrder(activity, order, true);
      activity.finish();
    } else if ("10".equals(status) || "11".equals(status)) {
      // On any status other than "1", the list activity stays open and no order is opened.
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else if ("9".equals(status)) {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
