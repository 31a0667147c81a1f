/*
 * Updates one expense category via ExpenseCategoryService's DAO, then reloads all categories and
 * records them with status "1" in the map that updateExpenseCategory creates and returns after
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UpdateExpenseCategoryTask implements TransactionBody {
	final ExpenseCategoryService service;
	final ExpenseCategory category;
	final Map result;
	UpdateExpenseCategoryTask(final ExpenseCategoryService service, final ExpenseCategory category, final Map result) {
		this.service = service;
		this.category = category;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.categoryDao.updateExpenseCategory(category);
	    List<ExpenseCategory> lstCategories = service.categoryDao.getAllExpenseCategories();
		// Keys are put only once both DAO calls have returned.
		result.put("serviceData", lstCategories);
		result.put("serviceStatus", "1");
	}
}
