/*
 * Reads every category with categoryDao.findAll and returns the list as "serviceData" with status
 * "1". CategoryService.listCategories runs it without a transaction wrapper.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListCategoriesTask implements TransactionBody {
    final CategoryService service;
    final Map result;

    ListCategoriesTask(CategoryService service, Map result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void execute() {
        // The status is put only after the read returns.
        List<Category> categories = service.categoryDao.findAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", categories);
    }
}
