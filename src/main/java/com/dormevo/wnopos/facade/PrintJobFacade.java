/*
 * Thin pass-through over the local print job controller for storing, deleting, updating the status
 * of and listing print jobs; there is no server mode here.
 */
package com.dormevo.wnopos.facade;

import com.dormevo.wnopos.bean.PrintJob;
import com.dormevo.wnopos.service.PrintJobController;

import java.util.List;

public final class PrintJobFacade {
    private PrintJobController printJobService;

    public PrintJobFacade() {
        this.printJobService = new PrintJobController();
    }

    /**
     * Returns the value produced by the controller's insert unchanged.
     */
    public long savePrintJob(PrintJob printJob) {
        return printJobService.insertPrintJob(printJob);
    }

    public void deletePrintJob(long id) {
        printJobService.deletePrintJob(id);
    }

    /**
     * The status code is passed as is; its meaning lives in the controller.
     */
    public void updatePrintJobStatus(long id, int status) {
        printJobService.updatePrintJob(id, status);
    }

    public List<PrintJob> loadPrintJobs(final String filter) {
        return printJobService.listPrintJobs(filter);
    }
}
