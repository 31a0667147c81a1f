package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

/**
 * Transaction body for addExpense. It writes the expense together with the old id, then
 * re-reads the filtered list.
 */
final class UpdateExpenseTask implements TransactionBody {
	final ExpenseService service;
	final Expense expense;
	/**
	 * Holds the oldExpenseId from addExpense and is passed to the DAO with the expense.
	 */
	final long expenseId;
	final String filter1;
	final String filter2;
	final String filter3;
	final Map result;
	UpdateExpenseTask(final ExpenseService service, final Expense expense, final long expenseId, final String filter1,
			final String filter2, final String filter3, final Map result) {
		this.service = service;
		this.expense = expense;
		this.expenseId = expenseId;
		this.filter1 = filter1;
		this.filter2 = filter2;
		this.filter3 = filter3;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.expenseDao.insertExpense(expense, expenseId);
		// Read after the write, using the caller's range and sort clause.
		List<Expense> lst = service.expenseDao.getExpensesBetween(filter1, filter2, filter3);
		result.put("serviceStatus", "1");
		result.put("serviceData", lst);
	}
}
