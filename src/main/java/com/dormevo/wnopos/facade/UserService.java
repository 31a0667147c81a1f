/*
 * Looks up and edits users through the remote user service when the server setting is on,
 * otherwise through the local user manager, and decides on each call. Filtering by role differs by
 * side: the local manager is asked for one role, while the server's full list is filtered here.
 * The manager password check is built on that filtered list.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.service.UserManager;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users of one role (e.g. 4, the delivery staff): per call from the server's user list or
 * from the local users.
 */
public final class UserService {
    private com.dormevo.wnopos.service2.UserService remoteUserService;
    private UserManager localUserService;
    private Context context;
    private AppPreferences settings;

    public UserService(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteUserService = new com.dormevo.wnopos.service2.UserService(context);
        this.localUserService = new UserManager();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> loadUsers(int userType) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteUserService.fetchUsers();
            // the server lists every user; keep those of the role
            if ("1".equals(result.get("serviceStatus"))) {
                List<User> users = new ArrayList<User>();
                for (User user : (List<User>) result.get("serviceData")) {
                    // Example: users with roles 1, 4 and 4 and a userType of 4 keep the last two,
                    // and that list replaces serviceData in the same map.
                    if (user.getRole() == userType) {
                        users.add(user);
                    }
                }
                result.put("serviceData", users);
            }
        } else {
            result = localUserService.listUsersByType(userType);
        }
        return result;
    }

    /**
     * Whether an enabled manager (role 1) has this password: serviceData holds the Boolean.
     */
    public Map<String, Object> checkManagerPassword(String password) {
        Map<String, Object> result = loadUsers(1);
        if ("1".equals(result.get("serviceStatus"))) {
            boolean verified = false;
            // An empty manager list leaves verified false. The loop uses |= instead of stopping at
            // the first match, so every manager is checked. password must not be null, since
            // equals is called on it.
            for (Object user : (List<?>) result.get("serviceData")) {
                verified |= ((User) user).isEnable() && password.equals(((User) user).getPassword());
            }
            // The Boolean replaces the user list only on success; any other status returns the
            // lookup's map with its failure unchanged.
            result.put("serviceData", verified);
        }
        return result;
    }

    public Map<String, Object> getUsers() {
        if (settings.isEnableServer()) {
            return remoteUserService.fetchUsers();
        }
        return localUserService.listUsers();
    }

    public Map<String, Object> addUser(User user) {
        if (settings.isEnableServer()) {
            return remoteUserService.addUser(user);
        }
        return localUserService.addUser(user);
    }

    public Map<String, Object> updateUser(User user) {
        if (settings.isEnableServer()) {
            return remoteUserService.updateUser(user);
        }
        return localUserService.updateUser(user);
    }

    public Map<String, Object> deleteUser(int userId) {
        if (settings.isEnableServer()) {
            return remoteUserService.deleteUser(userId);
        }
        return localUserService.removeUser(userId);
    }
}
