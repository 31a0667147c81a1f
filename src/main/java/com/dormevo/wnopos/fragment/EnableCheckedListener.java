/*
 * Keeps the enable switch's label in step with its state: the enable text when checked, the
 * disable text when not. The switch state itself is read only on save.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CompoundButton;

import com.dormevo.wnopos.R;

/**
 * Shows "Enable" or "Disable" on the switch.
 */
final class EnableCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final PriceScheduleEditFragment owner;

    EnableCheckedListener(PriceScheduleEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
                                 final boolean isChecked) {
        if (isChecked) {
            owner.enableSwitch.setText(R.string.lbEnable);
        } else {
            owner.enableSwitch.setText(R.string.lbDisable);
        }
    }
}
