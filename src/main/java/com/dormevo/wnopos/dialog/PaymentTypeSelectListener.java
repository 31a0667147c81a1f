/*
 * Mirrors the spinner's selection into a RechargeDialog, storing both the position and the
 * matching paymentTypes entry. Positions line up because the dialog's adapter is built from that
 * same array. Clearing the selection keeps the previous values.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.AdapterView;

final class PaymentTypeSelectListener implements AdapterView.OnItemSelectedListener {

    final RechargeDialog dialog;

    PaymentTypeSelectListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        dialog.paymentType = dialog.paymentTypes[position];
        dialog.selectedIndex=position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
