/*
 * Gives menu screens access to orders by item and to customer records, each routed per call by the
 * server-enabled preference to a server service or a local one. Category and item listings always
 * read the local category store, whatever the mode, and return plain lists instead of result maps.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.service.CustomerManager;
import com.dormevo.wnopos.service.LocalCategoryDao;
import com.dormevo.wnopos.service2.CustomerService;
import com.dormevo.wnopos.service2.OrderService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MenuFacade {
    private AppPreferences settings;
    private OrderService menuCrossService;
    private CustomerService remoteCustomer;
    private LocalCategoryDao menuService;
    private CustomerManager localCustomer;
    private Context context;

    public MenuFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.menuCrossService = new OrderService(context);
        this.remoteCustomer = new CustomerService(context);
        this.menuService = new LocalCategoryDao();
        this.localCustomer = new CustomerManager();
    }

    /**
     * The same id goes to the server's lookup of orders by item and to the local store's order
     * loader.
     */
    public Map<String, Object> fetchOrders(long id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = menuCrossService.fetchOrdersByItemId(id);
        } else {
            result = menuService.loadOrders(id);
        }
        return result;

    }

    public Map<String, Object> fetchCustomer(long id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteCustomer.fetchCustomer(id);
        } else {
            result = localCustomer.findCustomer(id);
        }
        return result;
    }

    /**
     * Reads only local data, so in server mode this shows what the device itself has stored.
     */
    public List<Category> loadCategories() {
        return menuService.loadCategories();
    }


    /**
     * Passes every filter straight through; the local store alone decides how the price bounds,
     * quantity and order code apply.
     */
    public List<Item> loadItemsForCategory(long categoryId, boolean loadDeleted, double minPrice, double maxPrice, double qty, int order) {
        return menuService.loadItems(categoryId, loadDeleted, minPrice, maxPrice, qty, order);
    }
}
