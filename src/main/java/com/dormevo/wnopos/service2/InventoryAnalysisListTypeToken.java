/*
 * Captures List<InventoryAnalysis> so Gson can build a typed list, and keeps the creating
 * InventoryService in a field.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of InventoryAnalysis.
 * 
 */
final class InventoryAnalysisListTypeToken extends TypeToken<List<InventoryAnalysis>> {
    final InventoryService service;

    InventoryAnalysisListTypeToken(InventoryService service) {
        this.service = service;
    }
}
