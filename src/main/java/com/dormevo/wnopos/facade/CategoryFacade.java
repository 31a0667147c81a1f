/*
 * Routes each category operation to one of two services: a server-side CategoryService built with
 * the context, or a local CategoryService built without one. Every method reads isEnableServer
 * from AppPreferences at the moment of the call and passes its argument straight to the chosen
 * service. It then returns that service's response map as is, so changing the setting takes effect
 * on the next call without rebuilding the facade. The two services do not share every method name;
 * for example the local listing call is listCategories while the server call is fetchCategories.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.service.CategoryService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryFacade {
    /**
     * Used whenever isEnableServer returns true; written with its full package name because the
     * local service has the same simple name CategoryService.
     */
    private com.dormevo.wnopos.service2.CategoryService remoteCategory;
    private CategoryService localCategory;
    private Context context;
    /**
     * Read on every call rather than once at construction, so one instance can reach both branches
     * of a method over its lifetime.
     */
    private AppPreferences settings;

    public CategoryFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteCategory = new com.dormevo.wnopos.service2.CategoryService(context);
        this.localCategory = new CategoryService();
    }

    /**
     * Both sides map this to resetCategories; nothing is deleted one by one here, so what a reset
     * covers is decided inside each service.
     */
    public final Map<String, Object> deleteAllCategories() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteCategory.resetCategories();
        } else {
            mapResponse = this.localCategory.resetCategories();
        }
        return mapResponse;
    }

    public final Map<String, Object> saveCategory(Category category) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteCategory.saveCategory(category);
        } else {
            mapResponse = this.localCategory.saveCategory(category);
        }
        return mapResponse;
    }

    /**
     * The whole list goes to saveCategories in a single call on either side; an empty or null list
     * is forwarded as given.
     */
    public final Map<String, Object> addCategories(List<Category> categories) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteCategory.saveCategories(categories);
        } else {
            mapResponse = this.localCategory.saveCategories(categories);
        }
        return mapResponse;
    }

    /**
     * The string-to-integer map is handed to sortCategories on both sides, so this path sends
     * ordering data rather than Category objects.
     */
    public final Map<String, Object> updateCategories(Map<String, Integer> sortMap) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteCategory.sortCategories(sortMap);
        } else {
            mapResponse = this.localCategory.sortCategories(sortMap);
        }
        return mapResponse;
    }

    public final Map<String, Object> deleteCategory(long categoryId) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteCategory.deleteCategory(categoryId);
        } else {
            mapResponse = this.localCategory.deleteCategory(categoryId);
        }
        return mapResponse;
    }

    public final Map<String, Object> fetchCategories() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteCategory.fetchCategories();
        } else {
            mapResponse = this.localCategory.listCategories();
        }
        return mapResponse;
    }

    /**
     * In server mode this makes the same saveCategory call as saveCategory above, so a remote
     * update and a remote save share one call; only the local path uses a separate updateCategory.
     */
    public final Map<String, Object> updateCategory(Category category) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteCategory.saveCategory(category);
        } else {
            mapResponse = this.localCategory.updateCategory(category);
        }
        return mapResponse;
    }
}
