/*
 * Gives Gson the full type List<InventoryAdjust>, which erasure would otherwise hide, and stores
 * the InventoryService it was built with.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryAdjust;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class InventoryAdjustListToken extends TypeToken<List<InventoryAdjust>> {
    final InventoryService inventoryService;

    InventoryAdjustListToken(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
