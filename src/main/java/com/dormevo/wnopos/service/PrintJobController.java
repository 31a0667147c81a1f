/*
 * Print job access. insertPrintJob calls the DAO directly and returns its long result. Delete,
 * status update and listing each run a task's execute directly, with no transaction wrapper and no
 * result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PrintJob;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.PrintJobDao;

import java.util.List;

public final class PrintJobController {

    private DaoFactory service = new DaoFactory();
    PrintJobDao printJobDao;
    /**
     * Assigned by PrintJobListTask and returned by listPrintJobs. It holds the last filtered list
     * until the next listing.
     */
    List<PrintJob> printJobs;

    public PrintJobController() {
        printJobDao = service.getPrintJobDao();
    }

    public long insertPrintJob(PrintJob printJob) {
        return printJobDao.insert(printJob);
    }

    public void deletePrintJob(long id) {
        new DeletePrintJobTask(this, id).execute();
    }

    public void updatePrintJob(long id, int status) {
        new UpdatePrintJobTask(this, id, status).execute();
    }

    public List<PrintJob> listPrintJobs(String filter) {
        new PrintJobListTask(this, filter).execute();
        return printJobs;
    }

}
