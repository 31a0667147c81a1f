/*
 * Deletes a location and returns a fresh snapshot as an InventoryAnalysisDTO whose fields are the
 * remaining locations, plus the full analysis and all items. All three reads follow the delete, so
 * the removed location no longer appears.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteLocationBody implements TransactionBody {
	final InventoryService service;
	final long locationId;
	final Map result;

	DeleteLocationBody(InventoryService service, long locationId, Map result) {
		this.service = service;
		this.locationId = locationId;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.deleteLocation(locationId);
		InventoryAnalysisDTO dto = new InventoryAnalysisDTO();
		dto.setFields(service.inventoryDao.queryLocations());
		dto.setAnalysis(service.inventoryDao.queryAnalysis(""));
		dto.setItems(service.inventoryDao.queryItems());
		result.put("serviceStatus", "1");
		result.put("serviceData", dto);
	}
}
