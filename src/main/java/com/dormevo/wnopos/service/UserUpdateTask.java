/*
 * Updates a user, then returns all users under "serviceData" with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UserUpdateTask implements TransactionBody {
    final UserManager manager;
    final User user;
    final Map result;

    UserUpdateTask(UserManager userManager, User user, Map map) {
        manager = userManager;
        this.user = user;
        result = map;
    }

    @Override
    public final void execute() {
        manager.userDao.updateUser(user);
        // Reached only if updateUser returns normally; otherwise the map stays empty.
        List<User> users = manager.userDao.getAllUsers();
        result.put("serviceStatus", "1");
        result.put("serviceData", users);
    }
}
