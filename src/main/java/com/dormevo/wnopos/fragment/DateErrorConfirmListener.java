/*
 * OK handler for the start-after-end error dialog raised by DateTimePickListener: it reopens the
 * end picker on toDateEdit, seeded with the fragment's current "toDate toTime" text.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;

final class DateErrorConfirmListener implements OkListener {

    final DateTimePickListener listener;

    DateErrorConfirmListener(DateTimePickListener dateTimePickListener) {
        listener = dateTimePickListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onOk() {

        ReceiptListFragment.showToDatePicker(listener.fragment, listener.fragment.toDateEdit, listener.fragment.toDate + " "
                + listener.fragment.toTime);
    }
}
