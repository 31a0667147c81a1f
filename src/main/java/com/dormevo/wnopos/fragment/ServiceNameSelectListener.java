/*
 * Stores whichever service name the spinner selects into printerSetting, including the blank
 * placeholder and the selection the spinner fires when an adapter is set.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ServiceNameSelectListener implements AdapterView.OnItemSelectedListener {
    final PrinterAdapterFragment owner;

    ServiceNameSelectListener(final PrinterAdapterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapter_, final View view, final int pos,
        final long id) {
        // pos indexes serviceNames, which ServiceNameLoader replaces together with the adapter, so
        // both stay the same array.
        this.owner.printerSetting.setServiceName(this.owner.serviceNames[pos]);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapter_) {
        // Do nothing.
    }
}
