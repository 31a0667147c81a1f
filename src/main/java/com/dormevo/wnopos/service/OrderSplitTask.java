/*
 * Gives a split-off order a fresh order number from app preferences, moves items between it and a
 * target order through orderWriter, saves the new number, and returns the target table's orders.
 * OrderService.splitOrder runs it through runInTransaction.
 */
package com.dormevo.wnopos.service;

import android.text.TextUtils;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.OrderDao2;
import com.dormevo.wnopos.database.TransactionBody;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;
import java.util.Map;

final class OrderSplitTask implements TransactionBody {
   final Order order;
   final Map params;
   final Order targetOrder;
   final List items;
   final List otherItems;
   final boolean flag;
   final OrderService owner;

   OrderSplitTask(OrderService owner, Order order, Order targetOrder, List items, List otherItems, boolean flag, Map params){
      this.owner = owner;
      this.order = order;
      this.targetOrder = targetOrder;
      this.items = items;
      this.otherItems = otherItems;
      this.flag = flag;
      this.params = params;
   }

   @Override
   public final void run() {
      String orderNum;
      // TextUtils.isEmpty treats null and a zero-length string alike, so a missing stored number
      // starts from the initial value instead of being incremented.
      if (TextUtils.isEmpty(this.owner.settings.getOrderNum())) {
         orderNum = this.owner.settings.getOrderNumInitial();
      } else {
         orderNum = NumberFormatUtil.incrementNumberSuffix(this.owner.settings.getOrderNum());
      }

      // Prefix and suffix wrap the number only on the order: number 0012 with prefix T and suffix
      // -B gives T0012-B, while preferences keep 0012.
      this.order.setOrderNum(this.owner.settings.getOrderNumPrefix() + orderNum + this.owner.settings.getOrderNumSuffix());
      OrderDao2 orderWriter = this.owner.orderWriter;
      Order order = this.order;
      long targetId = this.targetOrder.getId();
      List items = this.items;
      List otherItems = this.otherItems;
      boolean flag = this.flag;
      orderWriter.replaceOrderItems(order, targetId, items, otherItems);
      // Saved only after replaceOrderItems returns, so an exception there leaves the new number
      // unsaved.
      this.owner.settings.putString("prefOrderNum", orderNum);
      // Listing by targetOrder's table id returns that table's orders after the split.
      List<Order> orders = this.owner.orderDao.queryOrdersByTable(this.targetOrder.getTableId());
      this.params.put("serviceStatus", "1");
      this.params.put("serviceData", orders);
   }
}
