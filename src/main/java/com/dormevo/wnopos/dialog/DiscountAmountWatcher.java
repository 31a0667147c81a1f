/*
 * Keeps the discount percentage field in step with what the user types into the amount field,
 * using the amount, percent, percentText and amountSyncing fields it shares with the dialog. While
 * amountSyncing is false, a complete amount is turned into a six-place percentage of the subtotal
 * and shown. An emptied amount empties the percentage.
 */
package com.dormevo.wnopos.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.util.AmountCalculator;

final class DiscountAmountWatcher implements TextWatcher {
    final PaymentDiscountDialog dialog;

    DiscountAmountWatcher(PaymentDiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String amountText = dialog.amountEdit.getText().toString();
        if (!dialog.amountSyncing) {
            // dIndex counts the characters after the last dot, or the whole length when there is
            // no dot: 12 gives 2 and 12.5 gives 1. The text 12. gives 0, so nothing happens until
            // a digit follows.
            int index = amountText.lastIndexOf(".") + 1;
            int dIndex = amountText.length() - index;
            if (!"".equals(amountText) && dIndex >0) {
                dialog.amount = NumberUtil.parseNumber(amountText);
                dialog.percent = AmountCalculator.calculatePercentFromAmount(
                        dialog.amount, dialog.subTotal, 6);
                dialog.percentText = NumberUtil.formatPercent(dialog.percent);
                if (TextUtils.isEmpty(dialog.percentText)) {
                    dialog.percentText = "0.0";
                }
                // percentText already matches this text, so DiscountPercentWatcher sees no change
                // and does not write back into the amount field.
                dialog.percentEdit.setText(dialog.percentText);
                // make the soft key move cursor to the end when it show.
                dialog.amountEdit.setSelection(dialog.amountEdit.getText().length());

            } else {
                // If discount not filled, we show nothing for the percentage.
                if ("".equals(amountText)) {
                    dialog.percentEdit.setText("");
                }
            }
             dialog.amountSyncing=false;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
