/*
 * Gson type token keeping the List<User> element type so fromJson builds User objects.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.User;

import java.util.List;

final class UserListTypeFour extends
		com.google.gson.reflect.TypeToken<List<User>> {
	UserListTypeFour(UserService userService) {
	}
}
