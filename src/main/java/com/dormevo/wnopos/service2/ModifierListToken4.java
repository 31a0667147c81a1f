/*
 * Records List<Modifier> in its TypeToken superclass for Gson, and retains the InventoryService it
 * receives.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Modifier;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ModifierListToken4 extends TypeToken<List<Modifier>> {
    final InventoryService inventoryService;

    ModifierListToken4(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
