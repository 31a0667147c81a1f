/*
 * A third type token for List<InventoryVendor>, the same shape as the other two, holding its
 * InventoryService.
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
final class InventoryVendorListTypeToken3 extends TypeToken<List<InventoryVendor>> {
    final InventoryService service;

    InventoryVendorListTypeToken3(InventoryService service) {
        this.service = service;
    }
}
