/*
 * Deletes the expense items of one category via ExpenseItemService's DAO, then reports the full
 * remaining item list with status "1"; deleteExpenseItemsByCategory runs it inside
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

/**
 * The itemId field holds the categoryId passed by deleteExpenseItemsByCategory.
 */
final class ListExpenseItemsByCategoryTask implements TransactionBody {
	final ExpenseItemService service;
	final int itemId;
	final Map result;
	ListExpenseItemsByCategoryTask(final ExpenseItemService service, final int itemId, final Map result) {
		this.service = service;
		this.itemId = itemId;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.itemDao.deleteExpenseItemsByCategory(itemId);
	    // The reload covers items of all categories, not just the one whose items were removed.
	    List<ExpenseItem> lstItems = service.itemDao.getAllExpenseItems();
		result.put("serviceData", lstItems);
		result.put("serviceStatus", "1");
	}
}
