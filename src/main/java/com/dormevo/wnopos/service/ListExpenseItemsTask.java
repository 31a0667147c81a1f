/*
 * Reads every expense item through ExpenseItemService's DAO and puts the list and status "1" into
 * the caller's map; listExpenseItems calls execute directly, with no runInTransaction wrapper.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListExpenseItemsTask implements TransactionBody {
	final ExpenseItemService service;
	final Map result;
	ListExpenseItemsTask(final ExpenseItemService service, final Map result) {
		this.service = service;
		this.result = result;
	}
	@Override
	public final void execute() {
	    List<ExpenseItem> lstItems = service.itemDao.getAllExpenseItems();
		result.put("serviceData", lstItems);
		result.put("serviceStatus", "1");
	}
}
