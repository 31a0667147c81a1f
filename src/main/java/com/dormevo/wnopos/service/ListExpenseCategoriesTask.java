/*
 * Loads every expense category through ExpenseCategoryService's DAO and fills the caller's map
 * with the list and status "1"; listExpenseCategories runs execute directly, outside
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListExpenseCategoriesTask implements TransactionBody {
	final ExpenseCategoryService service;
	final Map result;
	ListExpenseCategoriesTask(final ExpenseCategoryService service, final Map result) {
		this.service = service;
		this.result = result;
	}
	@Override
	public final void execute() {
		List<ExpenseCategory> lstCategories = service.categoryDao.getAllExpenseCategories();
		result.put("serviceData", lstCategories);
		result.put("serviceStatus", "1");
	}
}
