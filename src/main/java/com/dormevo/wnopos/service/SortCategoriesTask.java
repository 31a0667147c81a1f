/*
 * Passes the string-keyed order map to categoryDao.sort and reports status "1" with no data;
 * CategoryService.sortCategories wraps it in runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SortCategoriesTask implements TransactionBody {
    final CategoryService service;
    /**
     * This is a raw Map; the caller passes a Map<String, Integer>.
     */
    final Map ids;
    final Map result;

    SortCategoriesTask(CategoryService service, Map ids, Map result) {
        this.service = service;
        this.ids = ids;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.categoryDao.sort(this.ids);
        this.result.put("serviceStatus", "1");
    }
}
