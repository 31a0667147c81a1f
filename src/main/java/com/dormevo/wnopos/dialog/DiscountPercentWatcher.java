package com.dormevo.wnopos.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.AmountCalculator;

/**
 * Recomputes the discount amount from the typed percentage and keeps the amount watcher from
 * echoing it back.
 */
final class DiscountPercentWatcher implements TextWatcher {
    final PaymentDiscountDialog dialog;

    DiscountPercentWatcher(PaymentDiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = dialog.percentEdit.getText().toString();
        double temp = NumberUtil.parseNumber(str);
        // Above 100 only the error and the stored percentage change. The amount field keeps its
        // old value and onClick refuses to confirm.
        if (temp > 100) {
            dialog.percentEdit.setError(dialog.resources.getString(
                    R.string.msgPercentageFailed));
            dialog.percentText = str;
            dialog.percent = NumberUtil.parseNumber(dialog.percentText);
        } else {

            // If the percentage changed, we need to correspondingly
            // update the discount amount.
            if (!str.equals(dialog.percentText)) {
                // The amount field is about to be updated from the
                // percentage, so its watcher must not recalculate.
                dialog.amountSyncing = true;
                // Stored before amountEdit changes, so a later identical text is ignored.
                dialog.percentText = str;
                // Same trailing-dot rule as the amount watcher: "7." is held until a digit
                // follows.
                int index = dialog.percentText.lastIndexOf(".") + 1;
                int dIndex = dialog.percentText.length() - index;

                // here we check percentage is valid number.
                if (!"".equals(dialog.percentText) && dIndex > 0) {
                    dialog.percent = NumberUtil.parseNumber(dialog.percentText);
                    dialog.amount = AmountCalculator
                            .calculateAmountFromPercent(dialog.subTotal, dialog.percent,
                                    dialog.decimalPlace);
                    // DiscountAmountWatcher ignores this change. amountSyncing stays true
                    // afterwards, since only DiscountAmountFocusListener clears it.
                    dialog.amountEdit.setText(NumberUtil.formatNumber(
                            dialog.amount, dialog.decimalPlace));
                    // make the soft key move cursor to the end when it show.
                    dialog.percentEdit.setSelection(dialog.percentEdit
                            .getText().length());

                } else {
                    // If discount not filled, we show nothing for the
                    // amount.
                    if ("".equals(dialog.percentText)) {
                        // Only an empty field blanks the amount; text ending in "." leaves it as
                        // it was.
                        dialog.amountEdit.setText("");
                    }

                }

            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
