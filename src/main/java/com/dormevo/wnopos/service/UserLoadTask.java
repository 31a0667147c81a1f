/*
 * Stores all users from the DAO in the manager's users field, which UserManager.loadUsers returns
 * right after running it.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class UserLoadTask implements TransactionBody {
    final UserManager manager;

    UserLoadTask(UserManager userManager) {
        manager = userManager;
    }

    @Override
    public final void execute() {
        manager.users = manager.userDao.getAllUsers();
    }
}
