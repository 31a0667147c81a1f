package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.R;

/**
 * Price type tab listener.
 */
final class PriceTypeTabListener implements android.support.design.widget.bm {

    private final PriceScheduleEditFragment owner;

    PriceTypeTabListener(PriceScheduleEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(final android.support.design.widget.bq tab) {
        // Tab values 0, 1 and 2 map to scheduleType 1 (percent), 0 (amount) and 2 (fixed price).
        // The two numberings differ.
        int typeId = (Integer) tab.a();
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

}
