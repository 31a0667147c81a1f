/*
 * Updates one break time, then reloads the work times for userId between start and end and puts
 * status "1" and that list into the caller's map; WorkTimeService.updateBreakAndLoad runs it
 * through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;

import java.util.List;
import java.util.Map;

final class BreakTimeRangeTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final BreakTime breakTime;
    final long userId;
    final String start;
    final String end;
    final Map result;

    @Override
    public final void execute() {
        service.breakTimeDao.updateBreakTime(breakTime);
        // Runs after the update, so the list is read only once the change has been made.
        List<WorkTime> list = service.workTimeDao.getWorkTimes(userId, start, end);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }

    BreakTimeRangeTask(WorkTimeService worktimeservice, BreakTime breaktime, long l, String s, String s1, Map map) {
        service = worktimeservice;
        breakTime = breaktime;
        userId = l;
        start = s;
        end = s1;
        result = map;
    }
}
