package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class ListItemSpecsTask implements TransactionBody {
    final ItemService service;
    final Map result;

    ListItemSpecsTask(ItemService service, Map result) {
        this.service = service;
        this.result = result;
    }

    /**
     * Stores itemSpecDao.loadCompanyValues's printer names by id as "serviceData". The status is "1" whenever no
     * exception is thrown.
     */
    @Override
    public final void execute() {
        this.result.put("serviceData", service.itemSpecDao.loadCompanyValues());
        this.result.put("serviceStatus", "1");
    }
}
