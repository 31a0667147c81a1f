package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.KitchenDisplayDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads unfinished orders and marks order items as cooked or uncooked
 * via KitchenDisplayDao.
 */
public final class LocalOrderSplit {

    private DaoFactory daoFactory;
    KitchenDisplayDao kitchenDisplayDao;

    /**
     * Each instance builds its own DaoFactory and takes its KitchenDisplayDao from it.
     */
    public LocalOrderSplit() {
        daoFactory = new DaoFactory();
        kitchenDisplayDao = daoFactory.getKitchenDisplayDao();
    }

    /**
     * Load all unfinished orders.
     *
     * @return map with serviceStatus + serviceData (List<Order>)
     */
    public final Map<String, Object> loadUnfinishedOrders() {
        Map<String, Object> result = new HashMap();
        // Loading runs the body directly, while both mark methods go through daoFactory.execute.
        new UnfinishedOrdersBody(this, result).execute();
        return result;
    }

    /**
     * Mark items as cooked.
     *
     * @param itemIds list of order item IDs
     * @param orderId order ID
     * @return map with serviceStatus
     */
    public final Map<String, Object> markItemsCooked(List<Long> itemIds, Long orderId) {
        Map<String, Object> result = new HashMap();
        // itemIds and orderId go to the DAO as given; a null orderId is not checked here.
        daoFactory.execute(new MarkCookedBody(this, itemIds, orderId, result));
        return result;
    }

    /**
     * Mark items as uncooked.
     *
     * @param itemIds list of order item IDs
     * @param orderId order ID
     * @return map with serviceStatus
     */
    public final Map<String, Object> markItemsUncooked(List<Long> itemIds, Long orderId) {
        Map<String, Object> result = new HashMap();
        // Same path as markItemsCooked, but calls markItemsUncooked on the DAO.
        daoFactory.execute(new MarkUncookedBody(this, itemIds, orderId, result));
        return result;
    }
}
