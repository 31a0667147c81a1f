/*
 * Shows the role names from resources in a list and reports taps to the host activity through
 * RoleItemClickListener. Lifecycle order matters: onAttach stores the activity, onCreateView finds
 * the list and sets its click listener, and onActivityCreated, which needs both, picks the
 * starting selection and sets the adapter.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.RolePermissionActivity;

/**
 * Role permission list fragment.
 */
public final class RolePermissionListFragment extends Fragment {

    RolePermissionActivity activity;

    String[] roleNames;
    int[] roleValues;
    /**
     * Index of the highlighted role: 0 in two-pane mode so the first row starts highlighted, -1
     * otherwise so none is.
     */
    int selectedIndex;
    private ListView roleList;
    RoleListAdapter adapter;
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        roleNames = res.getStringArray(R.array.userRolePermission);
        // roleValues must match roleNames by index; the click listener uses a row's position to
        // pick its value.
        roleValues = res.getIntArray(R.array.userRolePermissionValue);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // in two-pane mode the first role starts selected
        if (activity.isTwoPane()) {
            selectedIndex = 0;
        } else {
            selectedIndex = -1;
        }

        adapter = new RoleListAdapter(this);
        roleList.setAdapter(adapter);
    }

    public void onAttach(Activity activity) {
        this.activity = (RolePermissionActivity) activity;
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_role_permission_list, container, false);
        roleList = (ListView) rootView.findViewById(R.id.roleList);
        roleList.setOnItemClickListener(new RoleItemClickListener(this));
        return rootView;
    }

}
