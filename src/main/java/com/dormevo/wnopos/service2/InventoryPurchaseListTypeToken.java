/*
 * Captures List<InventoryPurchase> so Gson can deserialize a typed list, and stores the
 * InventoryService that creates it.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryPurchase;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of InventoryPurchase.
 * 
 */
final class InventoryPurchaseListTypeToken extends TypeToken<List<InventoryPurchase>> {
    final InventoryService service;

    InventoryPurchaseListTypeToken(InventoryService service) {
        this.service = service;
    }
}
