/*
 * Inserts one expense category through ExpenseCategoryService's DAO, then puts the reloaded
 * category list under "serviceData" and "1" under "serviceStatus" in the map that the service
 * passed in and later returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class AddExpenseCategoryTask implements TransactionBody {
	final ExpenseCategoryService service;
	final ExpenseCategory category;
	final Map result;
	AddExpenseCategoryTask(final ExpenseCategoryService service, final ExpenseCategory category, final Map result) {
		this.service = service;
		this.category = category;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.categoryDao.insertExpenseCategory(category);
	    List<ExpenseCategory> lstCategories = service.categoryDao.getAllExpenseCategories();
		// Both keys are set only after the insert and reload return, so a DAO call that throws
		// leaves the map empty.
		result.put("serviceData", lstCategories);
		result.put("serviceStatus", "1");
	}
}
