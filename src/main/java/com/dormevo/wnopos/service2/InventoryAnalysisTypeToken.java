/*
 * Gson type token for the non-generic InventoryAnalysisDTO, holding the InventoryService that
 * creates it.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.google.gson.reflect.TypeToken;

/**
 * 
 * Gson type for InventoryAnalysisDTO.
 * 
 */
final class InventoryAnalysisTypeToken extends TypeToken<InventoryAnalysisDTO> {
    final InventoryService service;

    InventoryAnalysisTypeToken(InventoryService service) {
        this.service = service;
    }
}
