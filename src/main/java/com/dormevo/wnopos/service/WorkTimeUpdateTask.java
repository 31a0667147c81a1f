/*
 * Passes a work time to endWorkTime and marks the caller's map with status "1";
 * WorkTimeService.punchOut runs it via runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.Map;

final class WorkTimeUpdateTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final WorkTime workTime;
    final Map result;

    WorkTimeUpdateTask(WorkTimeService worktimeservice, WorkTime worktime, Map map) {
        service = worktimeservice;
        workTime = worktime;
        result = map;
    }

    @Override
    public final void execute() {
        service.workTimeDao.endWorkTime(workTime);
        result.put("serviceStatus", "1");
    }
}
