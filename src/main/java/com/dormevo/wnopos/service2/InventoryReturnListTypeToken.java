/*
 * Captures List<InventoryReturn> so Gson can deserialize a typed list, and stores the
 * InventoryService that creates it.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryReturn;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of InventoryReturn.
 * 
 */
final class InventoryReturnListTypeToken extends TypeToken<List<InventoryReturn>> {
    final InventoryService service;

    InventoryReturnListTypeToken(InventoryService service) {
        this.service = service;
    }
}
