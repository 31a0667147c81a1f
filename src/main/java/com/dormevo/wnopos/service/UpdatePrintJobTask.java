/*
 * Sets the status of one print job through printJobDao.updateStatus. updatePrintJob calls execute
 * directly and gets nothing back.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class UpdatePrintJobTask implements TransactionBody {

    final PrintJobController controller;

    private final long id;

    private final int status;

    UpdatePrintJobTask(PrintJobController controller, long id, int status) {
        this.controller = controller;
        this.id = id;
        this.status = status;
    }

    @Override
    public void execute() {
        controller.printJobDao.updateStatus(id, status);
    }
}
