/*
 * Serves category and item lookups by running CategoriesBody or ItemsBody directly and returning a
 * fresh map with serviceStatus and serviceData. The bodies also store their lists in the
 * categories and items fields, so these hold whatever the latest call loaded.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.database.CategoryDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.DeviceDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lookup service for categories and items.
 */
public final class LocalLookup {

    private DaoFactory daoFactory = new DaoFactory();
    /**
     * Field initializers run in textual order, so daoFactory must stay declared above the two DAO
     * fields read from it.
     */
    CategoryDao categoryDao = daoFactory.getCategoryDao();
    DeviceDao deviceDao = daoFactory.getDeviceDao();
    List<Category> categories;
    List<Item> items;

    public final Map<String, Object> loadCategories() {
        Map<String, Object> result = new HashMap();
        new CategoriesBody(this, result).execute();
        return result;
    }

    public final Map<String, Object> loadItems(long catId) {
        Map<String, Object> result = new HashMap();
        new ItemsBody(this, catId, result).execute();
        return result;
    }
}
