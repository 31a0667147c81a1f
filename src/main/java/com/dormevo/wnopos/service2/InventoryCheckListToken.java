/*
 * Captures List<InventoryCheck> for Gson through a TypeToken subclass, and holds the
 * InventoryService it was created with.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryCheck;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class InventoryCheckListToken extends TypeToken<List<InventoryCheck>> {
    final InventoryService inventoryService;

    InventoryCheckListToken(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
