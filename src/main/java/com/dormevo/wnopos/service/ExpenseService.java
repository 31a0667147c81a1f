package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.ExpenseDao;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides expense's service.
 *
 */
public final class ExpenseService {

    /**
     * Each service builds its own DaoFactory. It must be declared before expenseDao, because field
     * initializers run in textual order.
     */
    private DaoFactory database = new DaoFactory();

    /**
     * Package-private so the expense task classes can call the DAO directly.
     */
    ExpenseDao expenseDao = database.getExpenseDao();

    /**
     * update expense.
     *
     * @param expense data
     * @param startDate the first day of date range
     * @param endDate the last day of date range
     * @param orderBy clause for sort
     * @return updated expense list
     */
    public Map<String, Object> updateExpense(final Expense expense, final String startDate,
            final String endDate, final String orderBy) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // startDate, endDate and orderBy are only used to re-read the list after the write. The
        // caller gets back the range it is currently showing, not every expense.
        database.runInTransaction(new AddExpenseTask(this, expense, startDate, endDate, orderBy, result));
        return result;
    }
    
    /**
     * add expense.
     *
     * @param expense data
     * @param oldExpenseId the old expense ID to be updated
     * @param startDate the first day of date range
     * @param endDate the last day of date range
     * @param orderBy clause for sort
     * @return updated expense list
     */
    public Map<String, Object> addExpense(final Expense expense, final long oldExpenseId, final String startDate,
            final String endDate, final String orderBy) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // oldExpenseId is a long and is passed unchanged to the task, while deleteExpense takes an
        // int id.
        database.runInTransaction(new UpdateExpenseTask(this, expense, oldExpenseId, startDate, endDate, orderBy,
                result));
        return result;
    }
    
    /**
     * delete by expense Id.
     * @param expenseId The id of expense to be deleted
     * @param startDate the first day of date range
     * @param endDate the last day of date range
     * @param orderBy clause for sort
     * @return a map contains the updated expense list
     */
    public Map<String, Object> deleteExpense(final int expenseId, final String startDate, final String endDate,
            final String orderBy) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // The three filter arguments reach getExpensesBetween in the same order as given here.
        database.runInTransaction(new DeleteExpenseTask(this, expenseId, startDate, endDate, orderBy, result));
        return result;
    }
    
    /**
     * delete by date range.
     * 
     * @param startDate the first day of date range
     * @param endDate the last day of date range
     * @param orderBy clause for sort
     * @return a map contains the result service status
     */
    public Map<String, Object> deleteExpenses(final String startDate, final String endDate, final String orderBy) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Runs directly, not inside runInTransaction. The result holds only serviceStatus, with no
        // serviceData list.
        TransactionBody task = new DeleteExpensesTask(this, startDate, endDate, orderBy, result);
        task.execute();
        return result;
    }
    
    /**
     * List expenses.
     * 
     * @param startDate the first day of date range
     * @param endDate the last day of date range
     * @param orderBy clause for sort
     * @return a map contains the updated expense list
     */
    public Map<String, Object> listExpenses(final String startDate, final String endDate, final String orderBy) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Read-only, so it is executed directly without a transaction.
        TransactionBody task = new ListExpensesTask(this, startDate, endDate, orderBy, result);
        task.execute();
        return result;
    }
    
}
