/*
 * Holds the name text and checkbox of one device row so ScaleDeviceAdapter can refill a reused
 * view.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CheckBox;
import android.widget.TextView;

final class ScaleItemViewHolder {
    public TextView itemText;
    public CheckBox itemCheckBox;
    final ScaleSettingFragment owner;

    ScaleItemViewHolder(ScaleSettingFragment scaleSettingFragment) {
        owner = scaleSettingFragment;
    }
}
