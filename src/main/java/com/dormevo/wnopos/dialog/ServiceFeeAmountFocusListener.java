/*
 * When the fee amount field gains focus, clears amountSyncing so typing there drives the
 * percentage again, and keeps the soft keyboard visible.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.WindowManager;

final class ServiceFeeAmountFocusListener implements View.OnFocusChangeListener {
    final ServiceFeeDialog2 dialog;

    ServiceFeeAmountFocusListener(ServiceFeeDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.amountSyncing=false;
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
