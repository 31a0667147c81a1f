/*
 * On OK of the start-after-end message, reopens the end picker as type 2, seeded with the end date
 * and time the fragment currently holds.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;

final class EndTimeRetryCallback implements OkListener {
    final DateTimeSetCallback dateTimeCallback;

    EndTimeRetryCallback(DateTimeSetCallback callback) {
        dateTimeCallback = callback;
    }

    @Override
    public void onOk() {
        dateTimeCallback.fragment.showDatePicker(dateTimeCallback.fragment.endDateTimeEdit, dateTimeCallback.fragment.endDate
                + " " + dateTimeCallback.fragment.defaultTimeOut, 2);
    }
}
