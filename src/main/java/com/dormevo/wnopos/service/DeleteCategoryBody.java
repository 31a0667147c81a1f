/*
 * Deletes a category and returns a fresh snapshot as an InventoryAnalysisDTO holding the full
 * analysis, the remaining categories as its fields, and all items. The snapshot is read after the
 * delete, so it already reflects the removal.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteCategoryBody implements TransactionBody {
	final InventoryService service;
	final long categoryId;
	final Map result;

	DeleteCategoryBody(InventoryService service, long categoryId, Map result) {
		this.service = service;
		this.categoryId = categoryId;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.deleteCategory(categoryId);
		InventoryAnalysisDTO dto = new InventoryAnalysisDTO();
		dto.setAnalysis(service.inventoryDao.queryAnalysis(""));
		dto.setFields(service.inventoryDao.queryCategories());
		dto.setItems(service.inventoryDao.queryItems());
		result.put("serviceStatus", "1");
		result.put("serviceData", dto);
	}
}
