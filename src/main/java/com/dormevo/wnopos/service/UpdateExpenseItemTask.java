/*
 * Updates one expense item through ExpenseItemService's DAO and fills the caller's map with the
 * reloaded item list and status "1"; updateExpenseItem runs it through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UpdateExpenseItemTask implements TransactionBody {
	final ExpenseItemService service;
	final ExpenseItem item;
	final Map result;
	UpdateExpenseItemTask(final ExpenseItemService service, final ExpenseItem item, final Map result) {
		this.service = service;
		this.item = item;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.itemDao.updateExpenseItem(item);
	    // Reloading after the update lets the caller see the changed item.
	    List<ExpenseItem> lstItems = service.itemDao.getAllExpenseItems();
		result.put("serviceData", lstItems);
		result.put("serviceStatus", "1");
	}
}
