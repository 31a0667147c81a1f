/*
 * Deletes a category unless it is in use. It returns status "25" with no data when the category is
 * in use, or status "1" with the remaining categories otherwise.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteCategoryTask implements TransactionBody {
    final CategoryService service;
    final long categoryId;
    final Map result;

    DeleteCategoryTask(CategoryService service, long categoryId, Map result) {
        this.service = service;
        this.categoryId = categoryId;
        this.result = result;
    }

    @Override
    public final void execute() {
        // The in-use check comes first, so nothing is deleted for a category the DAO reports as in
        // use.
        if (service.isCategoryInUse(this.categoryId)) {
            this.result.put("serviceStatus", "25");
        } else {
            service.categoryDao.delete(this.categoryId);
            // Re-reading after the delete gives the caller the list without the removed category.
            List<Category> categories = service.categoryDao.findAll();
            this.result.put("serviceStatus", "1");
            this.result.put("serviceData", categories);
        }
    }
}
