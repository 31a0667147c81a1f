/*
 * User service: most methods build a result map, run a task over the shared userDao directly, and
 * return the map with "serviceStatus" and usually "serviceData". loadUsers instead passes data
 * back through the users field that UserLoadTask writes. No call here goes through
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.UserDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserManager {
    private DaoFactory daoFactory = new DaoFactory();
    /**
     * Initialized after daoFactory; field initializers run in textual order.
     */
    UserDao userDao = daoFactory.getUserDao();
    /**
     * Null until loadUsers runs; each load replaces it with the DAO's list.
     */
    List<User> users;


    /**
     * Delete User
     */
    public final Map<String, Object> removeUser(final int userId) {
        final Map<String, Object> result = new HashMap<>();
        // The reply holds all users read after the delete.
        new UserRemoveTask(this, userId, result).execute();
        return result;
    }


    /**
     * Insert User
     */
    public final Map<String, Object> addUser(User user) {
        Map<String, Object> result = new HashMap<>();
        // The insert happens here, outside the task, before UserAddTask reads the list back; if it
        // throws, no task runs and no map is returned.
        userDao.insertUser(user);
        new UserAddTask(this, result).execute();
        return result;
    }

    /**
     * Update User
     */
    public final Map<String, Object> updateUser(final User user) {
        final Map<String, Object> result = new HashMap<>();
        new UserUpdateTask(this, user, result).execute();
        return result;
    }

    /**
     * Load all users.
     */
    public final Map<String, Object> listUsers() {
        final Map<String, Object> result = new HashMap<>();
        new UserListAllTask(this, result).execute();
        return result;
    }


    /**
     * check User name exists or not
     */
    public final Map<String, Object> checkUserName(final String userName) {
        final Map<String, Object> result = new HashMap<>();
        new UserNameCheckTask(this, userName, result).execute();
        return result;
    }


    /**
     * Get all users of the given user type
     */
    public final Map<String, Object> listUsersByType(final int userType) {
        final Map<String, Object> result = new HashMap<>();
        new UserListByTypeTask(this, userType, result).execute();
        return result;
    }

    /**
     * Load all users.
     */
    public final List<User> loadUsers() {
        new UserLoadTask(this).execute();
        return users;
    }

}
