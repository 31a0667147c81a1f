/*
 * Keeps UserEditFragment.selectedRole in step with the role spinner; the value reaches the user
 * only when a save passes validation.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class RoleSelectListener implements AdapterView.OnItemSelectedListener {

    final UserEditFragment fragment;

    RoleSelectListener(UserEditFragment userEditFragment) {
        this.fragment = userEditFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // The spinner's names must be in the same order as roleValues: picking position 1 stores
        // roleValues[1].
        fragment.selectedRole = fragment.roleValues[position];
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
