/*
 * Inserts a transfer together with its items through one insertTransfer call and puts whatever
 * that call returns under serviceData with serviceStatus 1; header and item list are passed as
 * received.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryTransfer;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class InsertTransferBody implements TransactionBody {
	final InventoryService service;
	final Map result;
	final InventoryTransfer transfer;
	final List items;

	InsertTransferBody(InventoryService service, Map result,
			InventoryTransfer transfer, List items) {
		this.service = service;
		this.result = result;
		this.transfer = transfer;
		this.items = items;
	}

	@Override
	public final void execute() {
		result.put("serviceData",
				service.inventoryDao.insertTransfer(transfer, items));
		result.put("serviceStatus", "1");
	}
}
