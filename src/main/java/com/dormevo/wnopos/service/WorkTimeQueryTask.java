/*
 * Sets a break's end time and a punch status in one updateBreakEndAndPunchStatus call, passing
 * endTime, breakTimeId, punchStatus and workTimeId in that order, then marks the caller's map with
 * status "1".
 */
package com.dormevo.wnopos.service;

import java.util.Map;

final class WorkTimeQueryTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final String endTime;
    final long breakTimeId;
    final int punchStatus;
    final long workTimeId;
    final Map result;

    WorkTimeQueryTask(WorkTimeService worktimeservice, String s, long l, int i, long l1, Map map) {
        service = worktimeservice;
        endTime = s;
        breakTimeId = l;
        punchStatus = i;
        workTimeId = l1;
        result = map;
    }

    @Override
    public final void execute() {
        service.breakTimeDao.updateBreakEndAndPunchStatus(endTime, breakTimeId, punchStatus, workTimeId);
        result.put("serviceStatus", "1");
    }
}
