/*
 * Writes one category with categoryDao.save, the same call SaveCategoryTask2 makes, then returns
 * all categories as "serviceData" with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UpdateCategoryTask implements TransactionBody {
    final CategoryService service;
    final Category category;
    final Map result;

    UpdateCategoryTask(CategoryService service, Category category, Map result) {
        this.service = service;
        this.category = category;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.categoryDao.save(this.category);
        // Reading after the save returns the list as stored, including this update.
        List<Category> categories = service.categoryDao.findAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", categories);
    }
}
