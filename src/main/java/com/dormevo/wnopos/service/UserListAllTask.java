/*
 * Reads all users via the manager's DAO into "serviceData" with status "1" for
 * UserManager.listUsers; unlike UserLoadTask it fills a map rather than the manager's users field.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UserListAllTask implements TransactionBody {
    final UserManager manager;
    final Map result;

    UserListAllTask(UserManager userManager, Map map) {
        manager = userManager;
        result = map;
    }

    @Override
    public final void execute() {
        List<User> list = manager.userDao.getAllUsers();
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }
}
