/*
 * Sends the edit fragment's permissions list, as toggled by the row checkboxes, to the facade and
 * shows what comes back. On success the returned list replaces the fragment's copy, the list gets
 * a new adapter, and the activity is told to refresh its permissions and then its menu. The other
 * statuses are handled as in the load task: a login prompt or an error toast.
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

/** Task for saving role permission */
final class PermissionSaveTask implements TaskCallback {

    private Map<String, Object> response;
    final RolePermissionEditFragment fragment;

    public PermissionSaveTask(RolePermissionEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doWork() {
        // This is the same list object the checkbox listeners have been editing, so every toggle
        // not yet saved is included.
        this.response = this.fragment.service.saveRolePermissions(this.fragment.permissions);
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) this.response.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // If save success, show the returned permissions
            this.fragment.permissions = (List<RolePermission>) this.response.get("serviceData");
            this.fragment.permissionList.setAdapter(new RolePermissionAdapter(this.fragment));

            this.fragment.activity.refreshPermissions();
            this.fragment.activity.refreshMenu();

        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.msgLoginAgain), Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.errorServerExcetpion), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.errorServer), Toast.LENGTH_LONG).show();
        }
    }
}
