/*
 * Applies a tab choice to the owner's form by setting the sign beside the amount, the amount hint
 * and scheduleType.
 */
package com.dormevo.wnopos.fragment;

import android.support.design.widget.TabLayout;

import com.dormevo.wnopos.R;

/**
 * Price type tab listener.
 */
final class PriceTypeTabListener implements TabLayout.OnTabSelectedListener {

    private final PriceScheduleEditFragment owner;

    PriceTypeTabListener(PriceScheduleEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Tags do not equal types: tag 0 (percentage) gives type 1, tag 1 (amount) gives type 0
        // and tag 2 gives type 2. A tag outside 0..2 changes nothing.
        int typeId = (Integer) tab.getTag();
        if (typeId == 0) {
            owner.signText.setText(R.string.lbPerSign);
            owner.amountEdit.setHint(R.string.psHintDisPer);
            owner.scheduleType = 1;
        } else if (typeId == 1) {
            owner.signText.setText(owner.currencySign);
            owner.amountEdit.setHint(R.string.psHintDisAmt);
            owner.scheduleType = 0;
        } else if (typeId == 2) {
            owner.signText.setText(owner.currencySign);
            owner.amountEdit.setHint(R.string.priceScheduleFixedPriceHint);
            owner.scheduleType = 2;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
