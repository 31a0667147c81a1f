/*
 * Queries print jobs with the caller's filter string and stores the list in the controller's
 * printJobs field, which listPrintJobs returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class PrintJobListTask implements TransactionBody {

    final PrintJobController controller;

    private final String filter;

    PrintJobListTask(PrintJobController controller, String filter) {
        this.controller = controller;
        this.filter = filter;
    }

    @Override
    public void execute() {
        controller.printJobs = controller.printJobDao.query(filter);
    }
}
