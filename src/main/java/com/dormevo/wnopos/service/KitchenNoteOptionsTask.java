/*
 * Fetches the kitchen note option map from kitchenNoteDao and returns it as "serviceData" with
 * status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class KitchenNoteOptionsTask implements TransactionBody {
    final ItemService service;
    final Map result;

    KitchenNoteOptionsTask(ItemService service, Map result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void execute() {
        // Both keys and values are strings, as listOptions returns them, and the map is stored as
        // is.
        Map<String, String> options = service.kitchenNoteDao.listOptions();
        this.result.put("serviceData", options);
        this.result.put("serviceStatus", "1");
    }
}
