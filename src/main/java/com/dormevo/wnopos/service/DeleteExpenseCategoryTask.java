/*
 * Deletes one expense category by id through ExpenseCategoryService's DAO, then stores the
 * reloaded category list and status "1" in the map the service returns; deleteExpenseCategory runs
 * it through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteExpenseCategoryTask implements TransactionBody {
	final ExpenseCategoryService service;
	final int categoryId;
	final Map result;
	DeleteExpenseCategoryTask(final ExpenseCategoryService service, final int categoryId, final Map result) {
		this.service = service;
		this.categoryId = categoryId;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.categoryDao.deleteExpenseCategory(categoryId);
	    // Reloading after the delete is what makes the returned list current.
	    List<ExpenseCategory> lstCategories = service.categoryDao.getAllExpenseCategories();
		result.put("serviceData", lstCategories);
		result.put("serviceStatus", "1");
	}
}
