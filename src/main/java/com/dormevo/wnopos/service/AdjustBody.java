/*
 * Records an inventory adjustment, folds each adjusted item's quantity and amount into that item's
 * analysis row, then returns the refreshed analysis. The header is inserted first so its id can
 * tag every operation item; each item then reads its analysis row, adds its deltas and writes them
 * back with the cost unchanged.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAdjust;
import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class AdjustBody implements TransactionBody {
	final InventoryService service;
	final InventoryAdjust adjust;
	final List items;
	final Map result;

	AdjustBody(InventoryService service, InventoryAdjust adjust, List items,
			Map result) {
		this.service = service;
		this.adjust = adjust;
		this.items = items;
		this.result = result;
	}

	@Override
	public final void execute() {
		// The header must be inserted before the loop because its returned id links every
		// operation item written below.
		String adjustId = service.inventoryDao.insertAdjust(adjust);
		Iterator iterator = items.iterator();
		do {
			if (!iterator.hasNext())
				break;
			InventoryOperationItem item = (InventoryOperationItem) iterator
					.next();
			long itemId = item.getItemId();
			float qty = item.getQty();
			float amount = item.getAmount();
			service.inventoryDao.insertOperationItem(item, adjustId, amount, 2,
					"inventory_adjust");
			// Takes the first analysis row filtered by this item's id, so a row must already exist
			// for every adjusted item.
			InventoryAnalysis analysis = (InventoryAnalysis) service.inventoryDao
					.queryAnalysis((new StringBuilder(
							" and itemId = "))
							.append(itemId).toString()).get(0);
			// Deltas are added in double and narrowed back to float; for example a stored qty of
			// 10 with an adjust qty of -3 gives 7, and a stored amount of 50 plus -15 gives 35.
			float newQty = (float) ((double) analysis.getQty() + (double) qty);
			float newAmount = (float) ((double) analysis.getAmount() + (double) amount);
			float cost = (float) analysis.getCost();
			service.inventoryDao.updateAnalysisAmounts(cost, newQty, newAmount,
					itemId);
		} while (true);
		result.put("serviceStatus", "1");
		result.put("serviceData",
				service.inventoryDao.queryAnalysis(""));
		return;
	}
}
