/*
 * Inserts nothing itself: it reads all users and puts them under "serviceData" with status "1";
 * UserManager.addUser calls userDao.insertUser first and then runs this task.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UserAddTask implements TransactionBody {
    final UserManager manager;
    final Map result;

    UserAddTask(UserManager userManager, Map map) {
        manager = userManager;
        result = map;
    }

    @Override
    public final void execute() {
        List<User> users = manager.userDao.getAllUsers();
        result.put("serviceStatus", "1");
        result.put("serviceData", users);
    }
}
