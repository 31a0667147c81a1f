/*
 * Deletes one expense by id, then re-queries expenses for the caller's start date, end date and
 * sort clause and stores that list with status "1" in the shared result map; deleteExpense runs it
 * through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteExpenseTask implements TransactionBody {
	final ExpenseService service;
	final int expenseId;
	final String filter1;
	final String filter2;
	final String filter3;
	final Map result;
	DeleteExpenseTask(final ExpenseService service, final int expenseId, final String filter1,
			final String filter2, final String filter3, final Map result) {
		this.service = service;
		this.expenseId = expenseId;
		this.filter1 = filter1;
		this.filter2 = filter2;
		this.filter3 = filter3;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.expenseDao.deleteExpense(expenseId);
		// The three filters only shape the returned list; the delete itself uses just the id.
		List<Expense> lst = service.expenseDao.getExpensesBetween(filter1, filter2, filter3);
		result.put("serviceStatus", "1");
		result.put("serviceData", lst);
	}
}
