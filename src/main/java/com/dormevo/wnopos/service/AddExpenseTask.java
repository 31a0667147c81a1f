/*
 * Writes an existing expense via ExpenseDao.updateExpense, then re-queries expenses using the
 * caller's date range and sort clause, and records that list plus status "1" in the shared result
 * map; updateExpense runs it inside runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

/**
 * Transaction body for updateExpense. filter1, filter2 and filter3 receive startDate, endDate and
 * orderBy in that order.
 */
final class AddExpenseTask implements TransactionBody {
	final ExpenseService service;
	final Expense expense;
	final String filter1;
	final String filter2;
	final String filter3;
	final Map result;
	AddExpenseTask(final ExpenseService service, final Expense expense, final String filter1,
			final String filter2, final String filter3, final Map result) {
		this.service = service;
		this.expense = expense;
		this.filter1 = filter1;
		this.filter2 = filter2;
		this.filter3 = filter3;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.expenseDao.updateExpense(expense);
	    // The three strings that limit the returned list come straight from the service call, and
	    // nothing in this class checks or formats them.
	    List<Expense> lst = service.expenseDao.getExpensesBetween(filter1, filter2, filter3);
		result.put("serviceStatus", "1");
		result.put("serviceData", lst);
	}
}
