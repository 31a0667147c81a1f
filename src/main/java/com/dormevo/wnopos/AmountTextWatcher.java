package com.dormevo.wnopos;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches one amount field of the close-out screen. A change of the starting cash recomputes the
 * expected cash; a change of the counted or the next-shift cash recomputes the balance and the
 * deposit.
 */
final class AmountTextWatcher implements TextWatcher {

    final CashCloseOutActivity activity;
    private EditText editText;

    AmountTextWatcher(CashCloseOutActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        if (editText == activity.startCashTotalInput) {
            CashCloseOutActivity.updateExpectedCash(activity);
        } else {
            CashCloseOutActivity.updateBalance(activity);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
