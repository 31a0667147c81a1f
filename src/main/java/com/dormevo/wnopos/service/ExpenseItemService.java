package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.ExpenseItemDao;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides expense item's service.
 *
 */
public final class ExpenseItemService {

    /**
     * Each service builds its own DaoFactory. It must be declared before itemDao, because field
     * initializers run in textual order.
     */
    private DaoFactory database = new DaoFactory();

    /**
     * Package-private so the item task classes can call the DAO directly.
     */
    ExpenseItemDao itemDao = database.getExpenseItemDao();

    /**
     * add item.
     *
     * @param expenseItem data
     * @return updated item list
     */
    public Map<String, Object> addExpenseItem(final ExpenseItem expenseItem) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // The task fills result during runInTransaction. The returned map holds all items read
        // after the insert.
        database.runInTransaction(new AddExpenseItemTask(this, expenseItem, result));
        return result;
    }
    
    /**
     * update item.
     *
     * @param expenseItem data
     * @return updated item list
     */
    public Map<String, Object> updateExpenseItem(final ExpenseItem expenseItem) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Same pattern as add. The list is re-read inside the same transaction after the update.
        database.runInTransaction(new UpdateExpenseItemTask(this, expenseItem, result));
        return result;
    }
    
    /**
     * delete by expense item Id.
     * @param expenseItemId The id of item to be deleted
     * @return a map contains the updated item list
     */
    public Map<String, Object> deleteExpenseItem(final int expenseItemId) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // The returned serviceData is the list of items remaining after the delete.
        database.runInTransaction(new DeleteExpenseItemTask(this, expenseItemId, result));
        return result;
    }
    
    /**
     * delete expense items by category.
     * 
     * @param categoryId The category ID
     * @return a map contains the updated item list
     */
    public Map<String, Object> deleteExpenseItemsByCategory(final int categoryId) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Runs in a transaction, unlike listExpenseItems. The returned serviceData comes from
        // getAllExpenseItems and so covers every category.
        database.runInTransaction(new ListExpenseItemsByCategoryTask(this, categoryId, result));
        return result;
    }
    
    /**
     * delete all items.
     * @return a map contains the result service status
     */
    public Map<String, Object> deleteAllExpenseItems() {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Runs directly, not in a transaction. The result holds only serviceStatus.
        TransactionBody task = new DeleteAllExpenseItemsTask(this, result);
        task.execute();
        return result;
    }
    
    /**
     * List expense items.
     * @return a map contains the item list
     */
    public Map<String, Object> listExpenseItems() {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Read-only, so it is executed without a transaction.
        TransactionBody task = new ListExpenseItemsTask(this, result);
        task.execute();
        return result;
    }
}
