/*
 * Deletes a printer setting through printerSettingDao.deleteSetting and marks the caller's map
 * with serviceStatus "1". No serviceData is set, and deletePrinterSetting runs execute directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeletePrinterSettingTask implements TransactionBody {

    final PrinterSettingController controller;
    private final POSPrinterSetting poss;
    final Map map;

    DeletePrinterSettingTask(PrinterSettingController controller,
            POSPrinterSetting poss, Map map) {
        this.controller = controller;
        this.poss = poss;
        this.map = map;
    }

    @Override
    public void execute() {
        controller.printerSettingDao.deleteSetting(poss);
        // Reached only when deleteSetting returns without throwing.
        map.put("serviceStatus", "1");
    }
}
