/*
 * Returns the users whose type matches the given int under "serviceData", with status "1"; the
 * type goes to userDao.getUsersByType unchanged, so its meaning is set by the DAO.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UserListByTypeTask implements TransactionBody {
    final UserManager manager;
    final int userType;
    final Map result;

    UserListByTypeTask(UserManager userManager, int type, Map map) {
        manager = userManager;
        userType = type;
        result = map;
    }

    @Override
    public final void execute() {
        List<User> users = manager.userDao.getUsersByType(userType);
        result.put("serviceStatus", "1");
        result.put("serviceData", users);
    }
}
