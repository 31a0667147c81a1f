/*
 * Updates a location from the given Field and returns a fresh InventoryAnalysisDTO whose fields
 * are all locations, plus the full analysis and all items. Reading after the update makes the
 * snapshot show the change.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdateLocationBody implements TransactionBody {
	final InventoryService service;
	final Field field;
	final Map result;

	UpdateLocationBody(InventoryService service, Field field,
			Map result) {
		this.service = service;
		this.field = field;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.updateLocation(field);
		InventoryAnalysisDTO dto = new InventoryAnalysisDTO();
		dto.setFields(service.inventoryDao.queryLocations());
		dto.setAnalysis(service.inventoryDao.queryAnalysis(""));
		dto.setItems(service.inventoryDao.queryItems());
		result.put("serviceStatus", "1");
		result.put("serviceData", dto);
	}
}
