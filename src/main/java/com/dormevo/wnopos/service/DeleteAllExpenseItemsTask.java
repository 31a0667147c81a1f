/*
 * Deletes all expense items via ExpenseItemService's DAO and puts only "serviceStatus" in the map;
 * the service invokes execute directly, not via runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteAllExpenseItemsTask implements TransactionBody {
	final ExpenseItemService service;
	final Map result;
	DeleteAllExpenseItemsTask(final ExpenseItemService service, final Map result) {
		this.service = service;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.itemDao.deleteAllExpenseItems();
		result.put("serviceStatus", "1");
	}
}
