/*
 * Edits the show flags of one role's permissions. onCreate reads the role id from the arguments
 * and the permission names and values from resources; onAttach keeps the host activity;
 * onActivityCreated takes the facade from it and starts PermissionLoadTask, which fills
 * permissions and sets the list adapter. The save button starts PermissionSaveTask with the same
 * list object the checkboxes edit.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.RolePermissionActivity;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.facade.RolePermissionFacade;

import java.util.List;

/**
 * Role permission edit fragment.
 */
public final class RolePermissionEditFragment extends Fragment implements
        View.OnClickListener {

    RolePermissionActivity activity;
    String[] permissionNames;
    int[] permissionValues;
    RolePermissionFacade service;
    /**
     * Stays 1 when the fragment has no arguments; a bundle lacking the key yields 0 from getInt.
     */
    int roleId = 1;
    /**
     * Null until the load task succeeds; the adapter is created only after that, so it can iterate
     * this list.
     */
    List<RolePermission> permissions;

    ListView permissionList;
    private Button saveButton;
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            roleId = bundle.getInt("bundlePermission");
        }
        Resources res = getResources();
        permissionNames = res.getStringArray(R.array.permission);
        // permissionValues must line up with permissionNames by index, since the adapter pairs
        // them row by row.
        permissionValues = res.getIntArray(R.array.permissionValue);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The facade must be set before either task runs, because both call it from doWork.
        service = activity.getRolePermissionFacade();
        // load the permissions of the role
        new ProgressDialogTask(new PermissionLoadTask(this), activity, (byte) 0).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    public void onAttach(Activity activity) {
        this.activity = (RolePermissionActivity) activity;
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_role_permission_edit, container, false);

        permissionList = (ListView) rootView.findViewById(R.id.listPermission);

        saveButton = (Button) rootView.findViewById(R.id.btnPermissionSave);
        saveButton.setOnClickListener(this);
        return rootView;
    }

    public void onClick(View v) {
        if (v == saveButton) {
            // save permission
            new ProgressDialogTask(new PermissionSaveTask(this), activity, (byte) 0).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
    }
}
