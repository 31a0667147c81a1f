/*
 * Looks up a user by account name. For a known user it puts status "1" and the active work time,
 * or a fresh WorkTime holding only the user's id and account. An unknown name yields status "3"
 * and no data.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.bean.WorkTime;

import java.util.Map;

final class UserWorkTimeTask implements com.dormevo.wnopos.database.TransactionBody {
    final WorkTimeService service;
    final String account;
    final Map result;

    @Override
    public final void execute() {
        User user = service.userDao.findByName(account);
        if (user != null) {
            WorkTime worktime = service.workTimeDao.getActiveWorkTime(user.getId());
            // With no active work time a new, unsaved object is built, so status "1" always comes
            // with data.
            if (worktime == null) {
                worktime = new WorkTime();
                worktime.setUserId(user.getId());
                worktime.setUserName(user.getAccount());
            }
            result.put("serviceStatus", "1");
            result.put("serviceData", worktime);
        } else {
            result.put("serviceStatus", "3");
        }
    }

    UserWorkTimeTask(WorkTimeService worktimeservice, String s, Map map) {
        service = worktimeservice;
        account = s;
        result = map;
    }
}
