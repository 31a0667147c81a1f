/*
 * Deletes all categories unless the in-use check reports a use, then returns what findAll reads
 * back as "serviceData" with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ResetCategoriesTask implements TransactionBody {
    final CategoryService service;
    final Map result;

    ResetCategoriesTask(CategoryService service, Map result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void execute() {
        // The check is made with id 0L; when it reports in use, status "25" is returned with no
        // data and nothing is deleted.
        if (service.isCategoryInUse(0L)) {
            this.result.put("serviceStatus", "25");
            return;
        }
        service.categoryDao.deleteAll();
        List<Category> categories = service.categoryDao.findAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", categories);
    }
}
