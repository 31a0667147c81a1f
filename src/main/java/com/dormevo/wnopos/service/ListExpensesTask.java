/*
 * Queries expenses for a start date, end date and sort clause, passed in that order as filter1 to
 * filter3 by listExpenses, and stores the list with status "1"; the service calls execute
 * directly, outside runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListExpensesTask implements TransactionBody {
	final ExpenseService service;
	final String filter1;
	final String filter2;
	final String filter3;
	final Map result;
	ListExpensesTask(final ExpenseService service, final String filter1, final String filter2, final String filter3,
			final Map result) {
		this.service = service;
		this.filter1 = filter1;
		this.filter2 = filter2;
		this.filter3 = filter3;
		this.result = result;
	}
	@Override
	public final void execute() {
		List<Expense> lst = service.expenseDao.getExpensesBetween(filter1, filter2, filter3);
		result.put("serviceStatus", "1");
		result.put("serviceData", lst);
	}
}
