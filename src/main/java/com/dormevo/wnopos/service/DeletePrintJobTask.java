/*
 * Removes a print job by deleting its file from the print directory and then the DAO row for the
 * same id. PrintJobController.deletePrintJob calls execute directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.database.TransactionBody;
import com.dormevo.wnopos.util.StoragePaths;

final class DeletePrintJobTask implements TransactionBody {

    final PrintJobController controller;

    private final long id;

    DeletePrintJobTask(PrintJobController controller, long id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public void execute() {
        // The path is printDir + "/" + id + ".wo", so for id 42 it is printDir/42.wo. The file is
        // removed before printJobDao.delete runs.
        FileHelper.deleteFile((new StringBuilder())
                .append(StoragePaths.printDir).append("/").append(id)
                .append(".wo").toString());
        controller.printJobDao.delete(id);
    }
}
