/*
 * Loads all categories into the owner's categories field, which LocalCategoryDao.loadCategories
 * returns right after calling execute.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class LoadCategoriesTask implements TransactionBody {

    final LocalCategoryDao localCategoryDao;

    LoadCategoriesTask(LocalCategoryDao localCategoryDao) {
        this.localCategoryDao = localCategoryDao;
    }

    @Override
    public final void execute() {
        localCategoryDao.categories = localCategoryDao.categoryDao.findAll();
    }
}
