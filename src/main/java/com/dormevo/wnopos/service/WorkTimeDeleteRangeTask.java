/*
 * Deletes one work time by id, then reloads userId's work times between start and end and puts
 * status "1" and that list into the caller's map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.List;
import java.util.Map;

final class WorkTimeDeleteRangeTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final long workTimeId;
    final long userId;
    final String start;
    final String end;
    final Map result;

    /**
     * Argument order is workTimeId, then userId, matching WorkTimeService.deleteWorkTimeAndLoad.
     */
    WorkTimeDeleteRangeTask(WorkTimeService worktimeservice, long l, long l1, String s, String s1, Map map) {
        service = worktimeservice;
        workTimeId = l;
        userId = l1;
        start = s;
        end = s1;
        result = map;
    }

    @Override
    public final void execute() {
        service.workTimeDao.deleteWorkTime(workTimeId);
        List<WorkTime> list = service.workTimeDao.getWorkTimes(userId, start, end);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }
}
