/*
 * Fetches the user list on a background worker and publishes it to the owner fragment and its
 * activity. doWork stores the service result map and onWorkFinished reads it, so doWork must run
 * first; success updates shared state that the fragment's adapter then shows.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ListServiceCallback implements TaskCallback {
    private Map<String, Object> result;
    final UserListFragment owner;

    ListServiceCallback(UserListFragment userListFragment) {
        this.owner = userListFragment;
    }

    @Override
    public final void doWork() {
        result = this.owner.userService.getUsers();
    }

    @Override
    public final void onWorkFinished() {
        String status =( String) result.get("serviceStatus");
        // On "1", serviceData is cast to a raw List without checking its elements, stored on the
        // fragment, handed to the activity, and then shown by refreshAdapter. users must be
        // assigned before refreshAdapter runs. Statuses "10", "11", "9" and any other value lead
        // to re-login or error toasts.
        if ("1".equals(status)) {
            this.owner.users = (List)result.get("serviceData");
            this.owner.activity.setUsers(this.owner.users);
            this.owner.refreshAdapter();
        } else if (("10".equals(status))
                || ("11".equals(status))) {
            IntentHelper.openLogin(this.owner.activity);
            Toast.makeText(
                    this.owner.activity,
                    R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9"
                .equals(status)) {
            Toast.makeText(
                    this.owner.activity,
                    R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(
                    this.owner.activity,
                    R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
