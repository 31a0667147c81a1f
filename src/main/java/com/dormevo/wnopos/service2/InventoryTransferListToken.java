package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryTransfer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps List<InventoryTransfer> at runtime so Gson builds typed elements.
 */
final class InventoryTransferListToken extends TypeToken<List<InventoryTransfer>> {
    final InventoryService inventoryService;

    InventoryTransferListToken(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
