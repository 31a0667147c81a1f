/*
 * Serves order, category and item loading by building one task per call and running it at once
 * with execute. The category and item tasks write into this object's categories and items fields,
 * and the public methods return those fields, so each call replaces the previous result.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.database.CategoryDao;
import com.dormevo.wnopos.database.CustomerDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.DeviceDao;
import com.dormevo.wnopos.database.OrderDao;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalCategoryDao {

    OrderDao orderDao;
    private CustomerDao customerDao;
    CategoryDao categoryDao;
    DeviceDao deviceDao;
    List<Category> categories;
    List<Item> items;

    // Dao factory
    private DaoFactory daoFactory;

    {
        // Each instance builds its own DaoFactory and takes its DAOs from it at construction; the
        // package-private fields are what the task classes read.
        daoFactory = new DaoFactory();
        orderDao = daoFactory.getOrderDao();
        customerDao = daoFactory.getCustomerDao();
        categoryDao = daoFactory.getCategoryDao();
        deviceDao = daoFactory.getDeviceDao();
    }

    public final Map<String, Object> loadOrders(long tableId) {
        Map<String, Object> result = new HashMap<>();
        // The result map is created here and handed to the task to fill; it is not kept in a
        // field.
        TransactionBody body = new LoadTableOrdersTask(this, tableId, result);
        body.execute();
        return result;
    }

    public final List<Category> loadCategories() {
        TransactionBody body = new LoadCategoriesTask(this);
        body.execute();
        return categories;
    }

    public final List<Item> loadItems(long categoryId, boolean isBarOpen, double zeroPrice, double emptyPrice,
                                      double limitMenuPrice, int itemShowOutOfStock) {
        TransactionBody body = new LoadItemsTask(this, categoryId, isBarOpen, zeroPrice, emptyPrice, limitMenuPrice, itemShowOutOfStock);
        body.execute();
        return items;
    }

}
