/*
 * Turns UserListFragment's users list into rows showing each account and role name. It reads the
 * fragment's fields on every call, so it follows the current list. Rows are recycled: a view is
 * inflated only when none is passed in, and its child views are kept in a RowHolder stored as the
 * view's tag. The row at the fragment's selectedPosition gets the selected background.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.User;

final class UserListAdapter extends BaseAdapter {

    final UserListFragment fragment;

    UserListAdapter(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.users.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, not user ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RowHolder holder;
        if (view == null) {
            view = fragment.inflater.inflate(R.layout.fragment_user_item, null);
            holder = new RowHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.valAccount);
            holder.valueView = (TextView) view.findViewById(R.id.valRole);
            holder.container = (RelativeLayout) view
                    .findViewById(R.id.userNameLayout);
            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }

        // Recycled rows must have their background reset here, or a reused row would keep an
        // earlier highlight.
        if (fragment.selectedPosition == position) {
            holder.container.setBackgroundResource(R.color.item_selected);
        } else {
            holder.container
                    .setBackgroundResource(android.R.color.transparent);
        }

        User user = (User) getItem(position);
        holder.titleView.setText(user.getAccount());
        // Roles start at 1 while roleNames starts at 0: role 1 shows roleNames[0], role 2 shows
        // roleNames[1].
        holder.valueView.setText(fragment.roleNames[user.getRole() - 1]);
        return view;
    }

}
