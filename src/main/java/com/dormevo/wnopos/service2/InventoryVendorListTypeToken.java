/*
 * Captures List<InventoryVendor> so Gson can deserialize a typed list, and stores the
 * InventoryService that creates it.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryVendor;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of InventoryVendor.
 * 
 */
final class InventoryVendorListTypeToken extends TypeToken<List<InventoryVendor>> {
    final InventoryService service;

    InventoryVendorListTypeToken(InventoryService service) {
        this.service = service;
    }
}
