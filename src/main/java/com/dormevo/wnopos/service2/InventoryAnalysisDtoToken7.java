/*
 * Describes InventoryAnalysisDTO to Gson as a TypeToken subclass, and holds a reference to the
 * InventoryService passed in.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.google.gson.reflect.TypeToken;

final class InventoryAnalysisDtoToken7 extends TypeToken<InventoryAnalysisDTO> {
    final InventoryService inventoryService;

    InventoryAnalysisDtoToken7(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
