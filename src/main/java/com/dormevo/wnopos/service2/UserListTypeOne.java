/*
 * Gson type token for List<User>, so decoded JSON arrays hold User objects, not maps.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.User;

import java.util.List;

final class UserListTypeOne extends
		com.google.gson.reflect.TypeToken<List<User>> {
	UserListTypeOne(UserService userService) {
	}
}
