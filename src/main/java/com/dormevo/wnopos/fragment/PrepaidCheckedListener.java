/*
 * Copies the prepaid checkbox state onto the edit fragment's current member type whenever it
 * changes, including changes made by code such as resetForm.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CompoundButton;

class PrepaidCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MemberTypeEditFragment fragment;

    PrepaidCheckedListener(MemberTypeEditFragment memberTypeEditFragment) {
        this.fragment = memberTypeEditFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.memberType.setIsPrepaid(isChecked);
    }
}
