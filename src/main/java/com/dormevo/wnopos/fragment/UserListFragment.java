/*
 * Lists the users held by a UserActivity and opens the edit form for a tapped row, or for a new
 * user from the add menu item. When the activity is created it starts a ListServiceCallback under
 * a ProgressDialogTask. showUsers then stores the loaded list, rebuilds the adapter and passes the
 * list on to the activity. The adapter reads selectedPosition to highlight the tapped row, which
 * is kept only in two-pane mode.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.UserActivity;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.facade.UserService;

import java.util.List;

/**
 * User list page.
 */
public final class UserListFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    UserActivity activity;
    List<User> users;
    UserService userService;
    String[] roleNames;
    LayoutInflater inflater;
    /**
     * -1 matches no row position, so no row is highlighted.
     */
    int selectedPosition = -1;
    private TextView emptyView;
    private ListView listView;
    private UserListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roleNames = getResources().getStringArray(R.array.userRole);
        // onAttach runs before onCreate, so activity is already set when the inflater is built
        // from it.
        inflater = LayoutInflater.from(activity);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        userService = activity.getUserService();
        // The list is loaded each time the activity is created, on AsyncTask's thread pool under a
        // progress dialog.
        ListServiceCallback callback = new ListServiceCallback(this);
        new ProgressDialogTask(callback, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                null);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_add:
                // Passing null opens the form in add mode; the highlight is cleared because no
                // listed user is being edited.
                activity.showUserEdit(null);
                selectedPosition = -1;
                // adapter stays null until showUsers has run once, for example when the menu is
                // used before the list has loaded.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (UserActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        emptyView = (TextView) view.findViewById(R.id.emptyView);
        return view;
    }

    /**
     * users must be non-null, because refreshAdapter reads its size.
     */
    public void showUsers(List<User> users) {
        this.users = users;
        refreshAdapter();
        activity.setUsers(this.users);
    }

    void refreshAdapter() {
        // Each refresh sets a new adapter rather than notifying the old one. The empty view shows
        // only for a zero-size list.
        adapter = new UserListAdapter(this);
        listView.setAdapter(adapter);
        if (users.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        User user = users.get(position);
        // The selection is remembered and redrawn only when the activity reports two-pane mode;
        // the edit form opens either way.
        if (activity.isTwoPane()) {
            selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
        activity.showUserEdit(user);
    }

}
