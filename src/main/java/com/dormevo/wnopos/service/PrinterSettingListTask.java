/*
 * Loads the printer settings with queryList into the controller's printerSettingList field, which
 * listPrinterSettings returns after execute.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class PrinterSettingListTask implements TransactionBody {

    final PrinterSettingController controller;

    PrinterSettingListTask(PrinterSettingController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        controller.printerSettingList = controller.printerSettingDao.queryList();
    }
}
