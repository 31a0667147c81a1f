/*
 * Deletes userId's work times between start and end, then queries the same range and puts that
 * list and status "1" into the caller's map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.List;
import java.util.Map;

final class WorkTimeRangeQueryTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final long userId;
    final String start;
    final String end;
    final Map result;

    WorkTimeRangeQueryTask(WorkTimeService worktimeservice, long l, String s, String s1, Map map) {
        service = worktimeservice;
        userId = l;
        start = s;
        end = s1;
        result = map;
    }

    @Override
    public final void execute() {
        service.workTimeDao.deleteWorkTimes(userId, start, end);
        // Uses the same arguments as the delete and is read only after the delete returns.
        List<WorkTime> list = service.workTimeDao.getWorkTimes(userId, start, end);
        result.put("serviceData", list);
        result.put("serviceStatus", "1");
    }
}
