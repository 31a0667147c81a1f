/*
 * Deletes the user with the given id, then returns all users under "serviceData" with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UserRemoveTask implements TransactionBody {
    final UserManager manager;
    final int userId;
    final Map result;

    UserRemoveTask(UserManager userManager, int userId, Map map) {
        manager = userManager;
        this.userId = userId;
        result = map;
    }

    @Override
    public final void execute() {
        manager.userDao.deleteUser(userId);
        // Reached only if deleteUser returns normally; otherwise the map stays empty and the
        // exception propagates.
        List<User> users = manager.userDao.getAllUsers();
        result.put("serviceStatus", "1");
        result.put("serviceData", users);
    }
}
