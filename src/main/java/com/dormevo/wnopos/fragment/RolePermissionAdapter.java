/*
 * Lists every permission name from RolePermissionEditFragment with a checkbox showing whether that
 * permission is shown for the current role. Names and values are parallel arrays: a row's value is
 * matched against the function of each entry in the fragment's permissions list, and the first
 * match backs the row. Checkbox taps edit that entry through PermissionCheckListener until the
 * fragment saves.
 */
package com.dormevo.wnopos.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.RolePermission;

/**
 * Permission Adapter
 */
final class RolePermissionAdapter extends BaseAdapter {
    private PermissionViewHolder viewHolder;
    final RolePermissionEditFragment owner;

    RolePermissionAdapter(RolePermissionEditFragment fragment) {
        this.owner = fragment;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = owner.getActivity().getLayoutInflater();
            convertView = inflater.inflate(R.layout.fragment_role_permission_edit_item,
                    null);
            this.viewHolder = new PermissionViewHolder(this);
            this.viewHolder.nameView = (TextView) convertView.findViewById(R.id.permissionName);
            this.viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.permissionShow);
            convertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = ((PermissionViewHolder) convertView.getTag());
        }
        // Role id 1 is shown read-only; every bind sets the enabled state again because rows are
        // recycled.
        if (owner.roleId == 1)
            this.viewHolder.checkBox.setEnabled(false);
        else {
            this.viewHolder.checkBox.setEnabled(true);
        }

        // The matched entry is used without a null check, so permissions must contain an entry for
        // every value in permissionValues.
        RolePermission rolePermission = null;
        for (RolePermission tempRolePermission : owner.permissions) {
            if (tempRolePermission.getFunction() == owner.permissionValues[position]) {
                rolePermission = tempRolePermission;
                break;
            }
        }

        this.viewHolder.nameView.setText((String) getItem(position));
        this.viewHolder.checkBox.setChecked(rolePermission.isShow());
        // A new listener on each bind replaces the one left from the view's previous row, so a tap
        // edits the permission now shown.
        this.viewHolder.checkBox.setOnClickListener(new PermissionCheckListener(this, rolePermission));

        return convertView;
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        // getItem will return the name of the row
        return owner.permissionNames[position];
    }

    public int getCount() {
        return owner.permissionNames.length;
    }
}
