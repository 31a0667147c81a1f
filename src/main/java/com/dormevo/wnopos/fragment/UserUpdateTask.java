/*
 * Saves changes to an existing user through the user service and refreshes the screens from the
 * reply. doWork keeps the result map, and onWorkFinished must run after it, branching on
 * "serviceStatus". On "1" the user list in "serviceData" goes to the activity and the form resets
 * to a new user. "10" or "11" opens login with a toast; "9" and other values show error toasts.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class UserUpdateTask implements TaskCallback {

    final UserEditFragment fragment;
    private User user;
    private Map<String, Object> result;

    public UserUpdateTask(UserEditFragment userEditFragment, User user) {
        this.fragment = userEditFragment;
        this.user = user;
    }

    @Override
    public final void doWork() {
        this.result = this.fragment.userService.updateUser(this.user);
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) this.result.get("serviceStatus");
        if ("1".equals(status)) {
            List<User> list = (List<User>) this.result.get("serviceData");
            this.fragment.activity.refreshUserList(list);
            // After a successful update the form leaves edit mode, so editing the same user again
            // means picking it from the list.
            this.fragment.prepareNewUser();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
