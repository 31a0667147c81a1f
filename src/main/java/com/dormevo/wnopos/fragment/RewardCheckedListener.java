/*
 * Keeps the reward points section and the member type's reward flag in step with the reward
 * checkbox. Checked shows the points unit layout, unchecked removes it from the layout with GONE,
 * and the flag is written in both cases.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

class RewardCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MemberTypeEditFragment fragment;

    RewardCheckedListener(MemberTypeEditFragment memberTypeEditFragment) {
        this.fragment = memberTypeEditFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int visibility = LinearLayout.VISIBLE;
            fragment.integralLayout.setVisibility(visibility);
        } else {
            int visibility = LinearLayout.GONE;
            fragment.integralLayout.setVisibility(visibility);
        }
        fragment.memberType.setIsReward(isChecked);
    }
}
