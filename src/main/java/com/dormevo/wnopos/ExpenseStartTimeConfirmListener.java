/*
 * When the start-after-end warning is acknowledged, reopens the activity's end picker through
 * showToDatePicker, preset with the current end date and time joined by a space.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.OkListener;

final class ExpenseStartTimeConfirmListener implements OkListener {
    final ExpenseDateTimeSetListener listener;

    ExpenseStartTimeConfirmListener(ExpenseDateTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOk() {
        listener.activity.showToDatePicker(listener.activity.valToDateTime, listener.activity.toDateTime
                + " " + listener.activity.defaultTimeOut);
    }

}
