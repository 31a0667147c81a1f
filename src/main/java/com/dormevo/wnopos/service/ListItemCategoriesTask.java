/*
 * Fills the result with the list from categoryDao.findItemCategories and status "1";
 * ItemService.listCategories calls execute directly, outside runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListItemCategoriesTask implements TransactionBody {
    final ItemService service;
    final Map result;

    ListItemCategoriesTask(ItemService service, Map result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void execute() {
        // This read differs from ListCategoriesTask, which uses findAll.
        List<Category> categories = service.categoryDao.findItemCategories();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", categories);
    }
}
