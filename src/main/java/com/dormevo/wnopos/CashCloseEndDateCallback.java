/*
 * Receives a picked end date in onResult, stores its string form through the activity's
 * cashCloseOut.setEndDate, and then reloads the activity's data so the new date takes effect.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;

final class CashCloseEndDateCallback implements ResultListener {
    final CashCloseOutActivity activity;

    CashCloseEndDateCallback(CashCloseOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object value) {
        String endDate = value.toString();
        this.activity.cashCloseOut.setEndDate(endDate);
        this.activity.loadData();
    }
}
