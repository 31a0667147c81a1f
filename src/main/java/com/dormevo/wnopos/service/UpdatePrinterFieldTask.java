/*
 * Calls printerSettingDao.updateField with the id and name from updatePrinterField, then sets
 * serviceStatus "1". The map gets no serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdatePrinterFieldTask implements TransactionBody {

    final PrinterSettingController controller;

    private final int id;

    private final String name;

    final Map map;

    UpdatePrinterFieldTask(PrinterSettingController controller,
            int id, String name, Map map) {
        this.controller = controller;
        this.id = id;
        this.name = name;
        this.map = map;
    }

    @Override
    public void execute() {
        // The id and name go to the DAO exactly as the caller gave them.
        controller.printerSettingDao.updateField(id, name);
        map.put("serviceStatus", "1");
    }
}
