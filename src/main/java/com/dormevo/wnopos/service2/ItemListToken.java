/*
 * Captures List<Item> for Gson by subclassing TypeToken, and stores the InventoryService it is
 * built with.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Item;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ItemListToken extends TypeToken<List<Item>> {
    final InventoryService inventoryService;

    ItemListToken(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
