/*
 * Gives Gson the parameterized type List<InventoryAnalysis>, which erasure would drop, and keeps
 * the InventoryService from its constructor.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class InventoryAnalysisListToken3 extends TypeToken<List<InventoryAnalysis>> {
    final InventoryService inventoryService;

    InventoryAnalysisListToken3(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
