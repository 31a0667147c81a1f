/*
 * Removes every expense category through the DAO and reports only a status, with no data list;
 * deleteAllExpenseCategories calls execute directly instead of through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteAllExpenseCategoriesTask implements TransactionBody {
	final ExpenseCategoryService service;
	final Map result;
	DeleteAllExpenseCategoriesTask(final ExpenseCategoryService service, final Map result) {
		this.service = service;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.categoryDao.deleteAllExpenseCategories();
		result.put("serviceStatus", "1");
	}
}
