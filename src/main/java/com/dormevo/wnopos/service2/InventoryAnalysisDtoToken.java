/*
 * Hands Gson the type InventoryAnalysisDTO through a TypeToken subclass; the InventoryService
 * passed in is kept in a field.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.google.gson.reflect.TypeToken;

final class InventoryAnalysisDtoToken extends TypeToken<InventoryAnalysisDTO> {
    final InventoryService inventoryService;

    InventoryAnalysisDtoToken(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
