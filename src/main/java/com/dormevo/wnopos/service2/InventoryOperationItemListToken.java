/*
 * A TypeToken subclass carrying List<InventoryOperationItem> for Gson to parse into, keeping the
 * InventoryService given at construction.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class InventoryOperationItemListToken extends TypeToken<List<InventoryOperationItem>> {
    final InventoryService inventoryService;

    InventoryOperationItemListToken(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
