/*
 * Loads printer settings with queryMap into the controller's printerSettingMap field, which
 * getPrinterSettingMap returns once execute finishes.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class PrinterSettingMapTask implements TransactionBody {

    final PrinterSettingController controller;

    PrinterSettingMapTask(PrinterSettingController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        controller.printerSettingMap = controller.printerSettingDao.queryMap();
    }
}
