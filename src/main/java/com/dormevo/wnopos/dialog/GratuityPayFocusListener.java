/*
 * Tracks whether the pay field is focused. Clearing payUnfocused on gain lets pay edits drive the
 * tip amount, and setting it on loss hands control back to the amount field.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

final class GratuityPayFocusListener implements View.OnFocusChangeListener {
    final GratuityDialog dialog;

    GratuityPayFocusListener(GratuityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.payUnfocused = false;
        } else {
            dialog.payUnfocused = true;
        }
    }
}
