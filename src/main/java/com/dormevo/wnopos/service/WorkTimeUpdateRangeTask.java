/*
 * Updates one work time, then reloads userId's work times between start and end and puts status
 * "1" and that list into the caller's map; WorkTimeService.updateWorkTimeAndLoad runs it via
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.List;
import java.util.Map;

final class WorkTimeUpdateRangeTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final WorkTime workTime;
    final long userId;
    final String start;
    final String end;
    final Map result;

    WorkTimeUpdateRangeTask(WorkTimeService worktimeservice, WorkTime worktime, long l, String s, String s1, Map map) {
        service = worktimeservice;
        workTime = worktime;
        userId = l;
        start = s;
        end = s1;
        result = map;
    }

    @Override
    public final void execute() {
        // Runs before the query, so the list is read after the update.
        service.workTimeDao.updateWorkTime(workTime);
        List<WorkTime> list = service.workTimeDao.getWorkTimes(userId, start, end);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }
}
