/*
 * Reads userId's work times between start and end and puts status "1" and the list into the
 * caller's map, changing nothing; WorkTimeService.listWorkTimes calls execute directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.List;
import java.util.Map;

final class WorkTimeListTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final long userId;
    final String start;
    final String end;
    final Map result;

    @Override
    public final void execute() {
        List<WorkTime> list = service.workTimeDao.getWorkTimes(userId, start, end);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }

    WorkTimeListTask(WorkTimeService worktimeservice, long l, String s, String s1, Map map) {
        service = worktimeservice;
        userId = l;
        start = s;
        end = s1;
        result = map;
    }
}
