/*
 * Asks the category DAO whether a category is in use and leaves the answer in the owning service's
 * categoryInUse field rather than returning it.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class CategoryInUseTask implements TransactionBody {
    final CategoryService service;
    final long categoryId;

    CategoryInUseTask(CategoryService service, long categoryId) {
        this.service = service;
        this.categoryId = categoryId;
    }

    @Override
    public final void execute() {
        // CategoryService.isCategoryInUse reads this field right after execute returns.
        service.categoryInUse = service.categoryDao.isInUse(this.categoryId);
    }
}
