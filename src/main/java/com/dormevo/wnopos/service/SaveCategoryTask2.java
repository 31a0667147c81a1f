/*
 * Saves a single category and returns every category from findAll as "serviceData" with status
 * "1"; CategoryService.saveCategory runs it in a transaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SaveCategoryTask2 implements TransactionBody {
    final CategoryService service;
    final Category category;
    final Map result;

    SaveCategoryTask2(CategoryService service, Category category, Map result) {
        this.service = service;
        this.category = category;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.categoryDao.save(this.category);
        // The list is read after the save, so it shows the saved category as stored.
        List<Category> categories = service.categoryDao.findAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", categories);
    }
}
