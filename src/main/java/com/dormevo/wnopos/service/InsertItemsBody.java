/*
 * Inserts each inventory item in the list, then returns an InventoryAnalysisDTO with the refreshed
 * analysis and item list under serviceData; no fields are set on this DTO.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.database.InventoryDao;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class InsertItemsBody implements TransactionBody {
	final InventoryService service;
	final List items;
	final Map result;

	InsertItemsBody(InventoryService service, List items, Map result) {
		this.service = service;
		this.items = items;
		this.result = result;
	}

	@Override
	public final void execute() {
		InventoryDao inventoryDao = service.inventoryDao;
		// The loop body is empty; insertItem sits in the update clause and runs once per element
		// in list order, so an empty list inserts nothing but still returns the snapshot.
		for (Iterator iterator = items.iterator(); iterator.hasNext(); inventoryDao
				.insertItem((InventoryItem) iterator.next()))
			;
		InventoryAnalysisDTO dto = new InventoryAnalysisDTO();
		dto.setAnalysis(service.inventoryDao
				.queryAnalysis(""));
		dto.setItems(service.inventoryDao.queryItems());
		result.put("serviceStatus", "1");
		result.put("serviceData", dto);
	}
}
