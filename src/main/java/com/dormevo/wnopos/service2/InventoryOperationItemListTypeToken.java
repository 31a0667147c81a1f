/*
 * Captures List<InventoryOperationItem> so Gson can deserialize a typed list, and keeps the
 * creating InventoryService in a field.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of InventoryOperationItem.
 * 
 */
final class InventoryOperationItemListTypeToken extends TypeToken<List<InventoryOperationItem>> {
    final InventoryService service;

    InventoryOperationItemListTypeToken(InventoryService service) {
        this.service = service;
    }
}
