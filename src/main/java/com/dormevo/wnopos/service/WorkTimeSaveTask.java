/*
 * Inserts one work time and marks the caller's map with status "1"; WorkTimeService.saveWorkTime
 * calls execute directly rather than through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.Map;

final class WorkTimeSaveTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final WorkTime workTime;
    final Map result;

    WorkTimeSaveTask(WorkTimeService worktimeservice, WorkTime worktime, Map map) {
        service = worktimeservice;
        workTime = worktime;
        result = map;
    }

    @Override
    public final void execute() {
        service.workTimeDao.insertWorkTime(workTime);
        result.put("serviceStatus", "1");
    }
}
