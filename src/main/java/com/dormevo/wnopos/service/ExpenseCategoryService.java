package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.ExpenseCategoryDao;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides expense category's service.
 *
 */
public final class ExpenseCategoryService {

    /**
     * Each service builds its own DaoFactory. It must be declared before categoryDao, because
     * field initializers run in textual order.
     */
    private DaoFactory database = new DaoFactory();

    /**
     * Package-private so the category task classes can call the DAO directly.
     */
    ExpenseCategoryDao categoryDao = database.getExpenseCategoryDao();

    /**
     * add category.
     *
     * @param expenseCategory data
     * @return updated category list
     */
    public Map<String, Object> addExpenseCategory(final ExpenseCategory expenseCategory) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // The task fills result during runInTransaction. The returned map then holds the full
        // category list read after the insert.
        database.runInTransaction(new AddExpenseCategoryTask(this, expenseCategory, result));
        return result;
    }
    
    /**
     * update category.
     *
     * @param expenseCategory data
     * @return updated category list
     */
    public Map<String, Object> updateExpenseCategory(final ExpenseCategory expenseCategory) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Same pattern as add. The list is re-read inside the same transaction after the update.
        database.runInTransaction(new UpdateExpenseCategoryTask(this, expenseCategory, result));
        return result;
    }
    
    /**
     * delete by expense category Id.
     * @param expenseCategoryId The id of category to be deleted
     * @return a map contains the updated category list
     */
    public Map<String, Object> deleteExpenseCategory(final int expenseCategoryId) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // The returned serviceData is the list of categories remaining after the delete.
        database.runInTransaction(new DeleteExpenseCategoryTask(this, expenseCategoryId, result));
        return result;
    }
    
    /**
     * delete all categories.
     * @return a map contains the result service status
     */
    public Map<String, Object> deleteAllExpenseCategories() {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Runs directly, not in a transaction. The result holds only serviceStatus.
        TransactionBody task = new DeleteAllExpenseCategoriesTask(this, result);
        task.execute();
        return result;
    }
    
    /**
     * List expense categories.
     * @return a map contains the category list
     */
    public Map<String, Object> listExpenseCategories() {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Read-only, so it is executed without a transaction.
        TransactionBody task = new ListExpenseCategoriesTask(this, result);
        task.execute();
        return result;
    }
    
}
