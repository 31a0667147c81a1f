/*
 * Persists an order together with any member log entries. An order with id 0 is inserted with its
 * items and has stock handled by one of two paths; every order is then updated, and each non-null
 * prepaid or reward log is written with the customer's matching balance. serviceData holds the
 * recipe map only when stock was deducted for a new order.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SaveOrderTask implements TransactionBody {

    final LocalDiscountDao localDiscountDao;
    final Order order;
    final boolean deductStock;
    final MemberPrepaidLog prepaidLog;
    final MemberRewardLog rewardLog;
    final Map result;

    SaveOrderTask(LocalDiscountDao localDiscountDao, Order order, boolean deductStock, MemberPrepaidLog prepaidLog, MemberRewardLog rewardLog, Map result) {
        this.localDiscountDao = localDiscountDao;
        this.order = order;
        this.deductStock = deductStock;
        this.prepaidLog = prepaidLog;
        this.rewardLog = rewardLog;
        this.result = result;
    }

    @Override
    public final void execute() {
        Customer customer = order.getCustomer();
        Map<String, InventoryDishRecipe> inventoryDishRecipeMap = null;
        // Only an order whose id is 0 gets its row and items inserted here; the items are inserted
        // after insertOrder and take order.getId() at that point.
        if (order.getId() == 0) {
            localDiscountDao.orderDao2.insertOrder(order, customer);

            localDiscountDao.orderItemDao.insertOrderItems(order.getOrderItems(), order.getId(), deductStock);

            // With deductStock true, inventory is deducted and the recipe map built; with false,
            // orderItemDao.deduct is called on the same items instead.
            if (deductStock) {
                localDiscountDao.inventoryDao.deductOrderStock(order.getOrderItems());
                // deduct inventory for recipe item
                inventoryDishRecipeMap = localDiscountDao.orderItemDao.buildInventoryDishRecipeMap(order.getOrderItems());
            } else {
                localDiscountDao.orderItemDao.deduct(order.getOrderItems());
            }
        }
        localDiscountDao.orderDao2.updateOrder(order);

        // A non-null log needs order.getCustomer() to be non-null, since the customer's balance
        // and id are read here.
        if (prepaidLog != null) {
            localDiscountDao.daoFactory.getMemberPrepaidLogDao().insertLog(prepaidLog);
            localDiscountDao.daoFactory.getCustomerDao().updatePrepaidAmount(customer.getPrepaidAmount(), customer.getId());
        }
        if (rewardLog != null) {
            localDiscountDao.daoFactory.getMemberRewardLogDao().insertLog(rewardLog);
            localDiscountDao.daoFactory.getCustomerDao().updateRewardPoint(customer.getRewardPoint(), customer.getId());
        }
        // Null unless a new order was saved with deductStock true; the key is put even when the
        // value is null.
        Object serviceData = inventoryDishRecipeMap;
        result.put("serviceData", serviceData);
        result.put("serviceStatus", "1");
    }
}
