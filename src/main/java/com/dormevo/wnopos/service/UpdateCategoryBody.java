/*
 * Updates a category from the given Field and returns a fresh InventoryAnalysisDTO holding the
 * full analysis, all categories as its fields, and all items. The reads follow the update, so the
 * snapshot shows the changed category.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdateCategoryBody implements TransactionBody {
	final InventoryService service;
	final Field field;
	final Map result;

	UpdateCategoryBody(InventoryService service,
			Field field, Map result) {
		this.service = service;
		this.field = field;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.updateCategory(field);
		InventoryAnalysisDTO dto = new InventoryAnalysisDTO();
		dto.setAnalysis(service.inventoryDao.queryAnalysis(""));
		dto.setFields(service.inventoryDao.queryCategories());
		dto.setItems(service.inventoryDao.queryItems());
		result.put("serviceStatus", "1");
		result.put("serviceData", dto);
	}
}
