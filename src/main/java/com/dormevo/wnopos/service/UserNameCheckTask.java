/*
 * Asks the DAO whether the given user name exists and returns the boolean, boxed, under
 * "serviceData" with status "1"; the status is "1" whether the name is taken or not.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UserNameCheckTask implements TransactionBody {
    final UserManager manager;
    final String userName;
    final Map result;

    UserNameCheckTask(UserManager userManager, String name, Map map) {
        manager = userManager;
        userName = name;
        result = map;
    }

    @Override
    public final void execute() {
        boolean flag = manager.userDao.isUserNameExists(userName);
        result.put("serviceStatus", "1");
        result.put("serviceData", flag);
    }
}
