/*
 * Builds the role list rows from RolePermissionListFragment's roleNames, one row per name, reusing
 * row views through a RoleViewHolder kept in each view's tag. Each bind sets the name and uses the
 * selected color only when the row's position equals the fragment's selectedIndex, so a
 * selectedIndex of -1 leaves every row plain.
 */
package com.dormevo.wnopos.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.R;

final class RoleListAdapter extends BaseAdapter {

    /**
     * Holder of the row currently being bound; getView reassigns it on every call.
     */
    private RoleViewHolder roleViewHolder;
    final RolePermissionListFragment owner;

    RoleListAdapter(RolePermissionListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int getCount() {
        return owner.roleNames.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem will return the name of the row
        return owner.roleNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = owner.getActivity().getLayoutInflater();
            convertView = inflater.inflate(R.layout.fragment_role_permission_list_item,
                    null);

            roleViewHolder = new RoleViewHolder(owner);
            roleViewHolder.nameView = ((TextView) convertView.findViewById(R.id.roleName));
            roleViewHolder.layout = ((LinearLayout) convertView.findViewById(R.id.roleLayout));
            convertView.setTag(roleViewHolder);

        } else {
            roleViewHolder = (RoleViewHolder) convertView.getTag();
        }

        roleViewHolder.nameView.setText(owner.roleNames[position]);

        if (owner.selectedIndex == position) {
            // highlight the selected role
            roleViewHolder.layout.setBackgroundResource(R.color.item_selected);
        } else {
            // Recycled views must be reset here, or a row reused from the highlighted one would
            // keep its color.
            roleViewHolder.layout.setBackgroundResource(android.R.color.transparent);
        }
        return convertView;
    }

}
