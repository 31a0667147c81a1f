/*
 * Service for orders, stock checks and discounts, backed by DAOs taken from its own DaoFactory.
 * Each public method builds a task holding this instance and a fresh result map, runs it, and
 * returns that map, except loadDiscounts, which returns the discounts field the task has just set.
 * Tasks reach the DAOs through the package-private fields, so those are filled before any method
 * can run.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.DiscountDao;
import com.dormevo.wnopos.database.InventoryDao;
import com.dormevo.wnopos.database.OrderDao;
import com.dormevo.wnopos.database.OrderDao2;
import com.dormevo.wnopos.database.OrderItemDao;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order and discount service. markReceiptPrinted and saveOrder each run in their own
 * transaction; the shortage check and the discount load execute directly.
 */
public final class LocalDiscountDao {

    List<Discount> discounts;

    // Dao factory
    DaoFactory daoFactory;
    OrderItemDao orderItemDao;
    OrderDao2 orderDao2;
    OrderDao orderDao;
    DiscountDao discountDao;
    InventoryDao inventoryDao;

    {
        // The initializer fills every DAO field at construction; SaveOrderTask also uses
        // daoFactory directly for the member log and customer DAOs.
        daoFactory = new DaoFactory();
        orderItemDao = daoFactory.getOrderItemDao();
        orderDao2 = daoFactory.getOrderDao2();
        orderDao = daoFactory.getOrderDao();
        discountDao = daoFactory.getDiscountDao();
        inventoryDao = daoFactory.getInventoryDao();
    }

    public final Map<String, Object> markReceiptPrinted(long id) {
        Map<String, Object> result = new HashMap<>();
        // DeleteOrderTask calls orderDao.markReceiptPrinted with this id and sets status "1".
        daoFactory.runInTransaction(new DeleteOrderTask(this, id, result));
        return result;

    }

    public final Map<String, Object> saveOrder(Order order, MemberPrepaidLog prepaidLog, MemberRewardLog rewardLog,
                                               boolean isStockEnable) {
        Map<String, Object> result = new HashMap<>();
        // Argument order differs: isStockEnable becomes the task's deductStock and is passed
        // before the two log objects.
        daoFactory.runInTransaction(new SaveOrderTask(this, order, isStockEnable, prepaidLog, rewardLog, result));
        return result;
    }

    public final Map<String, Object> checkInventoryShortage(
            List<OrderItem> orderItems) {
        Map<String, Object> result = new HashMap<>();
        TransactionBody body = new CheckInventoryShortageTask(this, orderItems, result);
        body.execute();
        return result;

    }

    // 获取所有折扣
    public final List<Discount> loadDiscounts() {
        TransactionBody body = new LoadDiscountsTask(this);
        body.execute();
        return discounts;
    }

}
