/*
 * Deletes expenses matching the caller's start date, end date and sort clause through ExpenseDao
 * and reports only a status; deleteExpenses runs execute directly rather than via
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteExpensesTask implements TransactionBody {
	final ExpenseService service;
	final String filter1;
	final String filter2;
	final String filter3;
	final Map result;
	DeleteExpensesTask(final ExpenseService service, final String filter1,
			final String filter2, final String filter3, final Map result) {
		this.service = service;
		this.filter1 = filter1;
		this.filter2 = filter2;
		this.filter3 = filter3;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.expenseDao.deleteExpensesBetween(filter1, filter2, filter3);
		// No "serviceData" key is set, so callers get a map with this single entry.
		result.put("serviceStatus", "1");
	}
}
