/*
 * Applies a map of sequence values to tables through tableDao.updateSequence and reports status
 * "1"; LocalTableDao.updateTableSequence hands it to runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdateTableStatusTask implements TransactionBody {

    final LocalTableDao localTableDao;
    final Map statuses;
    final Map result;

    UpdateTableStatusTask(LocalTableDao localTableDao, Map statuses, Map result) {
        this.localTableDao = localTableDao;
        this.statuses = statuses;
        this.result = result;
    }

    @Override
    public final void execute() {
        localTableDao.tableDao.updateSequence(statuses);
        result.put("serviceStatus", "1");
    }
}
