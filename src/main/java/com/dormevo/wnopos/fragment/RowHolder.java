/*
 * Holds the container, title and value views of one user list row, along with the adapter it
 * belongs to.
 */
package com.dormevo.wnopos.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class RowHolder {
    RelativeLayout container;
    TextView titleView;
    TextView valueView;
    final UserListAdapter adapter;

    RowHolder(UserListAdapter userListAdapter) {
        adapter = userListAdapter;
    }

}
