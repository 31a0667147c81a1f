/*
 * Stores a printer setting through saveSetting and sets serviceStatus "1", with no data returned.
 * savePrinterSetting calls execute directly, without a transaction wrapper.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SavePrinterSettingTask implements TransactionBody {

    final PrinterSettingController controller;
    private final POSPrinterSetting poss;
    final Map map;

    SavePrinterSettingTask(PrinterSettingController controller,
            POSPrinterSetting poss, Map map) {
        this.controller = controller;
        this.poss = poss;
        this.map = map;
    }

    @Override
    public void execute() {
        controller.printerSettingDao.saveSetting(poss);
        // Put only after saveSetting returns without throwing.
        map.put("serviceStatus", "1");
    }

}
