/*
 * Holds the text view of the available-devices title row for reuse by ScaleDeviceAdapter.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

final class ScaleTitleViewHolder {
    public TextView titleText;
    final ScaleSettingFragment owner;

    ScaleTitleViewHolder(ScaleSettingFragment scaleSettingFragment) {
        owner = scaleSettingFragment;
    }
}
