/*
 * When the tip amount field gains focus, clears percentSyncing so GratuityAmountWatcher again
 * turns typed amounts into a percentage, and keeps the soft keyboard visible.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.WindowManager;

final class GratuityAmountFocusListener implements View.OnFocusChangeListener {
    final GratuityDialog dialog;

    GratuityAmountFocusListener(GratuityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.percentSyncing = false;
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
