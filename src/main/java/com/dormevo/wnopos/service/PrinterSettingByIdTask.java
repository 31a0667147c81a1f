/*
 * Reads one printer setting by id for getPrinterSetting and returns it as serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class PrinterSettingByIdTask implements TransactionBody {

    final PrinterSettingController controller;
    private final int id;

    final Map map;

    PrinterSettingByIdTask(
            PrinterSettingController controller, int id, Map map) {
        this.controller = controller;
        this.id = id;
        this.map = map;
    }

    @Override
    public void execute() {
        POSPrinterSetting setting = controller.printerSettingDao.getById(id);
        // serviceStatus is set to "1" whatever value getById returns.
        map.put("serviceStatus", "1");
        map.put("serviceData", setting);
    }
}
