/*
 * Each method is one request through the inherited send, with the "account" marker and the Type of
 * its own token, One to Four. Add and update wrap the whole User under "user", delete sends only
 * the int id, and fetch sends no body.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.User;

import java.util.Map;

/**
 * Client for the user endpoints (userService/...). Replies holding an "account" are parsed as the
 * user list.
 */
public final class UserService extends ServiceClientBase {

    public UserService(Context context) {
        super(context);
    }

    public final Map<String, Object> addUser(User user) {
        return send("userService/add.action", body("user", user), "account", new UserListTypeOne(this).getType());
    }

    public final Map<String, Object> updateUser(User user) {
        return send("userService/update.action", body("user", user), "account", new UserListTypeTwo(this).getType());
    }

    /**
     * It passes the same marker as fetch, so the reply can carry the user list.
     */
    public final Map<String, Object> deleteUser(int userId) {
        return send("userService/delete.action", body("userId", userId), "account",
                new UserListTypeThree(this).getType());
    }

    public final Map<String, Object> fetchUsers() {
        return send("userService/fetch.action", null, "account", new UserListTypeFour(this).getType());
    }
}
