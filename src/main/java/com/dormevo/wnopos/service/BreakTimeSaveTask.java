/*
 * Hands a break time and its work time to insertBreakTimeAndWorkStatus in one DAO call, then marks
 * the caller's map with status "1"; WorkTimeService.saveBreakTime runs it via runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;

import java.util.Map;

final class BreakTimeSaveTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final BreakTime breakTime;
    final WorkTime workTime;
    final Map result;

    BreakTimeSaveTask(WorkTimeService worktimeservice, BreakTime breaktime, WorkTime worktime, Map map) {
        service = worktimeservice;
        breakTime = breaktime;
        workTime = worktime;
        result = map;
    }

    @Override
    public final void execute() {
        service.breakTimeDao.insertBreakTimeAndWorkStatus(breakTime, workTime);
        // Reached only if the insert returns normally; an exception leaves the map without a
        // status.
        result.put("serviceStatus", "1");
    }
}
