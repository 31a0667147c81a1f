/*
 * Saves a batch of categories with categoryDao.saveAll, then returns the full category list as
 * "serviceData" with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SaveCategoriesTask implements TransactionBody {
    final CategoryService service;
    /**
     * This is a raw List; CategoryService.saveCategories passes a List<Category>.
     */
    final List categories;
    final Map result;

    SaveCategoriesTask(CategoryService service, List categories, Map result) {
        this.service = service;
        this.categories = categories;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.categoryDao.saveAll(this.categories);
        // Reading after the save lets the caller see the stored state.
        List<Category> categories = service.categoryDao.findAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", categories);
    }
}
