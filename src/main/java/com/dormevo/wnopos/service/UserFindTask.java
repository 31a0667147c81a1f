/*
 * Looks up a user by name and reports the outcome through the result map. When found, it puts
 * status "1" with the user as "serviceData". When findByName returns null, it puts status "3" with
 * no data.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UserFindTask implements TransactionBody {
    final RolePermissionService service;
    final String username;
    final Map result;

    UserFindTask(RolePermissionService service, String str, Map map) {
        this.service = service;
        this.username = str;
        this.result = map;
    }

    @Override
    public final void run() {
        User user = this.service.userDao.findByName(this.username);
        if (user != null) {
            this.result.put("serviceStatus", "1");
            this.result.put("serviceData", user);
            // Returning here keeps the found case from falling through to status "3".
            return;
        }
        this.result.put("serviceStatus", "3");
    }
}
