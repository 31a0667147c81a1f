/*
 * Entry point for category operations: each public method builds a fresh result map, hands it to a
 * task that fills "serviceStatus" and often "serviceData", and returns that map. Writes go through
 * DaoFactory.runInTransaction, while listCategories calls its task's execute directly. Tasks reach
 * back into the package-private categoryDao and categoryInUse fields, so those fields are the
 * state this class shares with its tasks.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.database.CategoryDao;
import com.dormevo.wnopos.database.DaoFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryService {
    CategoryDao categoryDao;
    private DaoFactory transactionHelper = new DaoFactory();
    /**
     * Scratch result for isCategoryInUse; it holds a meaningful value only between
     * CategoryInUseTask.execute and the read that follows it.
     */
    boolean categoryInUse;

    public CategoryService() {
        categoryDao = transactionHelper.getCategoryDao();
    }

    /**
     * Runs the check inside whatever transaction the caller is in; DeleteCategoryTask and
     * ResetCategoriesTask call it from within runInTransaction.
     */
    boolean isCategoryInUse(long categoryId) {
        new CategoryInUseTask(this, categoryId).execute();
        return categoryInUse;
    }

    public Map<String, Object> listCategories() {
        Map<String, Object> result = new HashMap<>();
        new ListCategoriesTask(this, result).execute();
        return result;
    }

    public Map<String, Object> deleteCategory(long categoryId) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new DeleteCategoryTask(this, categoryId, result));
        return result;
    }

    public Map<String, Object> sortCategories(Map<String, Integer> ids) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new SortCategoriesTask(this, ids, result));
        return result;
    }

    public Map<String, Object> saveCategories(List<Category> categories) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new SaveCategoriesTask(this, categories, result));
        return result;
    }

    public Map<String, Object> saveCategory(Category category) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new SaveCategoryTask2(this, category, result));
        return result;
    }

    public Map<String, Object> resetCategories() {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new ResetCategoriesTask(this, result));
        return result;
    }

    public Map<String, Object> updateCategory(Category category) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new UpdateCategoryTask(this, category, result));
        return result;
    }
}
