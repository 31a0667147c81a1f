/*
 * Builds the file path of a printer setting's logo and returns it as serviceData with
 * serviceStatus "1". No DAO is involved.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.database.TransactionBody;
import com.dormevo.wnopos.util.StoragePaths;

import java.util.Map;

final class PrinterLogoPathTask implements TransactionBody {

    final PrinterSettingController controller;

    private final POSPrinterSetting poss;

    final Map map;

    PrinterLogoPathTask(
            PrinterSettingController controller,
            POSPrinterSetting poss, Map map) {
        this.controller = controller;
        this.poss = poss;
        this.map = map;
    }

    @Override
    public void execute() {
        // The path is storageRoot + "/" + logo name, for example storageRoot/logo.png for a logo
        // named logo.png. A null name yields storageRoot/null, because StringBuilder appends the
        // text null.
        String s = (new StringBuilder()).append(StoragePaths.storageRoot)
                .append("/").append(poss.getLogoName()).toString();
        map.put("serviceData", s);
        map.put("serviceStatus", "1");
    }
}
