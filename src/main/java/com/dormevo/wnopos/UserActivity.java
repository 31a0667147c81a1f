/*
 * Manages the user list screen with a list fragment and a user edit fragment, in one or two panes
 * depending on the layout. In two-pane mode the editor sits in the right pane; in single-pane mode
 * it replaces the list on the back stack and the home button pops it. A UserService is created on
 * start and exposed through getUserService, and the current user list is held here through
 * setUsers and getUsers.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.facade.UserService;
import com.dormevo.wnopos.fragment.UserEditFragment;
import com.dormevo.wnopos.fragment.UserListFragment;

import java.util.List;

/**
 * Activity for user list interface.
 */
public class UserActivity extends POSActivity {

    private UserService userService;
    private UserListFragment leftFragment;
    private UserEditFragment rightFragment;
    private List<User> users;
    private FragmentManager fm;
    private boolean twoPane;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.prefUserTitle);
        setContentView(R.layout.activity_fragment_left);
        userService = new UserService(this);

        View detailsFrame = findViewById(R.id.rightFragment);
        // Two panes only when the layout has a right frame and that frame is visible; e.g. a
        // layout without that id yields single-pane mode.
        twoPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;
        fm = getSupportFragmentManager();
        showUserFragments();
    }

    public final UserService getUserService() {
        return userService;
    }

    /**
     * Needs showUserFragments to have run, since leftFragment is created there.
     */
    public final void refreshUserList(List<User> users) {
        leftFragment.showUsers(users);
    }

    public final List<User> getUsers() {
        return users;
    }

    /**
     * Only stores the list; nothing on screen changes until refreshUserList is called.
     */
    public final void setUsers(List<User> users) {
        this.users = users;
    }

    public final void showUserFragments() {

        FragmentTransaction ft = fm.beginTransaction();

        leftFragment = new UserListFragment();
        ft.replace(R.id.leftFragment, leftFragment);
        if (twoPane) {
            rightFragment = new UserEditFragment();
            ft.replace(R.id.rightFragment, new UserEditFragment());
        }

        ft.commit();
    }

    public final void showUserEdit(User user) {
        FragmentTransaction ft = fm.beginTransaction();
        rightFragment = new UserEditFragment();
        // With a null user no bundleUser argument is set on the editor.
        if (user != null) {
            Bundle b = new Bundle();
            b.putParcelable("bundleUser", user);
            rightFragment.setArguments(b);
        }
        // In two-pane mode the editor goes to the right pane, otherwise it
        // replaces the list and can be popped with back.
        if (twoPane) {
            ft.replace(R.id.rightFragment, rightFragment);
        } else {
            ft.replace(R.id.leftFragment, rightFragment);
            ft.addToBackStack(null);
        }

        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In single-pane mode the home button first returns from the editor
        // to the list instead of finishing the activity.
        if (item.getItemId() == android.R.id.home && !twoPane) {
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                fm.popBackStack();
                return true;
            }
        }
        // Otherwise, and always in two-pane mode, the base class handles the item.
        return super.onOptionsItemSelected(item);
    }

    public final boolean isTwoPane() {
        return twoPane;
    }
}
