/*
 * Lets the user browse roles and edit their permissions in a list/edit layout. When the right pane
 * is visible, the list sits on the left and the editor on the right. Otherwise the editor replaces
 * the list and is pushed on the back stack, and both home and back pop it. Fragments use the
 * facade and the refresh helpers, so saved changes to the current user's role can be reloaded into
 * the session and the menu rebuilt.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.dormevo.wnopos.facade.RolePermissionFacade;
import com.dormevo.wnopos.fragment.RolePermissionEditFragment;
import com.dormevo.wnopos.fragment.RolePermissionListFragment;

public class RolePermissionActivity extends POSActivity {

	private boolean hasRightPane;
	private FragmentManager fragmentManager;
	private RolePermissionFacade permissionService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.prefUserPermissionTitle);

		setContentView(R.layout.activity_fragment_left);
		permissionService = new RolePermissionFacade(this);

		View detailFrag = findViewById(R.id.rightFragment);
		// Two-pane mode holds only when the layout has a visible rightFragment view.
		hasRightPane = detailFrag != null && detailFrag.getVisibility() == View.VISIBLE;

		fragmentManager = getSupportFragmentManager();

		// Load the role list fragment.
		showPermissionList();
	}

	public final RolePermissionFacade getRolePermissionFacade() {
		return permissionService;
	}

	public final void showPermissionList() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.leftFragment, new RolePermissionListFragment());
		if (hasRightPane) {
			RolePermissionEditFragment frag = new RolePermissionEditFragment();
			// At start the two-pane editor gets no arguments, so no role is selected yet.
			ft.replace(R.id.rightFragment, frag);
		}
		ft.commit();
	}

	public final void showRolePermission(int role) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment f = new RolePermissionEditFragment();
		Bundle args = new Bundle();
		// The selected role reaches the editor under the "bundlePermission" key.
		args.putInt("bundlePermission", role);
		f.setArguments(args);

		if (hasRightPane) {
			ft.replace(R.id.rightFragment, f);
		} else {
			// In single-pane mode the editor replaces the list, and the back-stack entry lets a
			// pop restore the list.
			ft.replace(R.id.leftFragment, f);
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if (item.getItemId() == android.R.id.home && !hasRightPane
				&& fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;

	}

	public final boolean isTwoPane() {
		return hasRightPane;
	}

	/**
	 * Takes the saved permissions of the user's role into the session.
	 */
	public final void refreshPermissions() {
		// Reloads the permissions for the current user's role into the inherited field as well as
		// the app session, so this activity and later screens see the saved values.
		rolePermissions = permissionService.loadRolePermissions(user.getRole());
		app.setSession(user, rolePermissions);
	}

	public final void refreshMenu() {
		// Invalidating the menu makes the system call onCreateOptionsMenu again, so menu items can
		// reflect the new permissions.
		supportInvalidateOptionsMenu();
	}

	public final void goBack() {
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		}
	}

	@Override
	public void onBackPressed() {
		// In two-pane mode, or when nothing is stacked, back closes the activity; otherwise it
		// first returns from the editor to the list.
		if (!hasRightPane && fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		} else {
			this.finish();
		}
	}
}
