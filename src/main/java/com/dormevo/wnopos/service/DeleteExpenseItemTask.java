/*
 * Deletes one expense item by id and hands back the remaining items with status "1";
 * deleteExpenseItem wraps it in runInTransaction and returns the map filled here.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteExpenseItemTask implements TransactionBody {
	final ExpenseItemService service;
	final int itemId;
	final Map result;
	DeleteExpenseItemTask(final ExpenseItemService service, final int itemId, final Map result) {
		this.service = service;
		this.itemId = itemId;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.itemDao.deleteExpenseItem(itemId);
	    List<ExpenseItem> lstItems = service.itemDao.getAllExpenseItems();
		// Filled only after both DAO calls return, so a thrown error leaves the map empty.
		result.put("serviceData", lstItems);
		result.put("serviceStatus", "1");
	}
}
