/*
 * Updates one kitchen display record through the service's DAO and marks the shared result map
 * with status "1". It adds no data.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class KitchenDisplaySaveTask implements TransactionBody {
    final KitchenDisplayService service;
    final KitchenDisplay kd;
    final Map result;

    KitchenDisplaySaveTask(KitchenDisplayService service, KitchenDisplay kitchenDisplay, Map map) {
        this.service = service;
        this.kd = kitchenDisplay;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.kitchenDisplayDao.updateKitchenDisplay(this.kd);
        // Status is set only after the update returns, so a thrown update leaves it unset.
        this.result.put("serviceStatus", "1");
    }
}
