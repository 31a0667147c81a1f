/*
 * Deletes one break time by id, then reloads the work times for userId between start and end and
 * puts status "1" and that list into the caller's map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.List;
import java.util.Map;

final class WorkTimeBreakRangeTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final long breakTimeId;
    final long userId;
    final String start;
    final String end;
    final Map result;

    @Override
    public final void execute() {
        // Runs before the query, so the list is read after the delete.
        service.breakTimeDao.deleteBreakTime(breakTimeId);
        List<WorkTime> list = service.workTimeDao.getWorkTimes(userId, start, end);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }

    WorkTimeBreakRangeTask(WorkTimeService worktimeservice, long l, long l1, String s, String s1, Map map) {
        service = worktimeservice;
        breakTimeId = l;
        userId = l1;
        start = s;
        end = s1;
        result = map;
    }
}
