/*
 * Records a stock check, moves each checked item's analysis row by the gap between counted and
 * expected quantity, then returns the refreshed analysis. The check header is inserted first to
 * obtain the id that tags each operation item, and each item's row is read, changed and written
 * back with its cost kept as is.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryCheck;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CheckBody implements TransactionBody {
	final InventoryService service;
	final InventoryCheck check;
	final List items;
	final Map result;

	CheckBody(InventoryService service, InventoryCheck check, List items,
			Map result) {
		this.service = service;
		this.check = check;
		this.items = items;
		this.result = result;
	}

	@Override
	public final void execute() {
		// Inserting the header first yields the id that every operation item below is linked to.
		String checkId = service.inventoryDao.insertCheck(check);
		Iterator iterator = items.iterator();
		do {
			if (!iterator.hasNext())
				break;
			InventoryOperationItem item = (InventoryOperationItem) iterator
					.next();
			long itemId = item.getItemId();
			float qty = item.getQty();
			float stockQty = item.getStockQty();
			float amount = item.getAmount();
			float unitPrice = item.getUnitPrice();
			service.inventoryDao.insertOperationItem(item, checkId, amount, 3,
					"inventory_check");
			// Uses the first analysis row for this item id, so such a row must already exist.
			InventoryAnalysis analysis = (InventoryAnalysis) service.inventoryDao
					.queryAnalysis((new StringBuilder(
							" and itemId = "))
							.append(itemId).toString()).get(0);
			// New quantity is the stored qty plus stockQty minus qty; with a stored 20, stockQty
			// 18 and qty 20 it becomes 18.
			float analysisQty = (float) ((double) ((double) analysis.getQty()
					+ (double) stockQty - (double) qty));
			// The amount delta is (stockQty - qty) times unitPrice, multiplied in float before
			// widening; a gap of -2 at unit price 5 lowers the stored amount by 10, independent of
			// the item amount stored above.
			float analysisAmount = (float) ((double) analysis.getAmount()
					+ (double) ((stockQty - qty) * unitPrice));
			float cost = (float) analysis.getCost();
			service.inventoryDao.updateAnalysisAmounts(cost, analysisQty,
					analysisAmount, itemId);
		} while (true);
		result.put("serviceStatus", "1");
		result.put("serviceData",
				service.inventoryDao.queryAnalysis(""));
		return;
	}
}
