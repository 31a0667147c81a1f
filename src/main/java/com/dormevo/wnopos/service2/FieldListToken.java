/*
 * Subclassing TypeToken keeps List<Field> visible at runtime, so Gson can build Field elements; it
 * stores an InventoryService.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Field;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class FieldListToken extends TypeToken<List<Field>> {
    final InventoryService inventoryService;

    FieldListToken(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
