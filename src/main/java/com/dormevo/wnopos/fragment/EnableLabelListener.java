/*
 * Keeps the item edit form's enable switch label in step with the switch, showing the enabled text
 * when checked and the disabled text otherwise. Only the label changes, not the item.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CompoundButton;

import com.dormevo.wnopos.R;

class EnableLabelListener implements CompoundButton.OnCheckedChangeListener {

    final ItemEditFragment fragment;

    EnableLabelListener(ItemEditFragment itemEditFragment) {
        this.fragment = itemEditFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.enableSwitch.setText(R.string.lbEnable);
        } else {
            fragment.enableSwitch.setText(R.string.lbDisable);
        }
    }
}
