/*
 * Fetches the permissions of the edit fragment's current role and shows them in its list. doWork
 * stores the facade's response in a field and onWorkFinished reads it, so the two must run in that
 * order on the same instance. On success the result replaces the fragment's permissions list and
 * only then is a fresh adapter set, so the adapter never reads a list that has not been loaded.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/** Task for loading role permission from server */
final class PermissionLoadTask implements TaskCallback {
    private Map<String, Object> response;
    final RolePermissionEditFragment fragment;

    public PermissionLoadTask(RolePermissionEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doWork() {
        this.response = this.fragment.service
                .loadRolePermissionById(this.fragment.roleId);
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) this.response.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            this.fragment.permissions = (List<RolePermission>) this.response.get("serviceData");
            this.fragment.permissionList.setAdapter(new RolePermissionAdapter(this.fragment));
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            // Status 10 or 11 opens the login screen, then asks the user to log in again.
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.msgLoginAgain), Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.errorServerExcetpion), Toast.LENGTH_LONG).show();
        } else {
            // Any other status, including a missing one, shows the generic server error.
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.errorServer), Toast.LENGTH_LONG).show();
        }
    }
}
