package com.dormevo.wnopos.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.util.AmountCalculator;

/**
 * Recomputes the tip amount from the typed percentage. Unlike the discount, no upper limit is
 * checked here.
 */
final class GratuityPercentWatcher implements TextWatcher {
    final GratuityDialog dialog;

    GratuityPercentWatcher(GratuityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = dialog.percentEdit.getText().toString();
        // If the percentage changed, we need to correspondingly
        // update the gratuity amount.
        if (!str.equals(dialog.gratuityPercentText)) {
            // Set before the amount changes so GratuityAmountWatcher skips it. It stays set until
            // the amount field regains focus.
            dialog.percentSyncing = true;
            dialog.gratuityPercentText = str;
            // "10." gives 3 - 3 = 0, so the amount waits until a digit follows the dot.
            int index = dialog.gratuityPercentText.lastIndexOf(".") + 1;
            int dIndex = dialog.gratuityPercentText.length() - index;

            // here we check percentage is valid number.
            if (!"".equals(dialog.gratuityPercentText) && dIndex > 0) {
                dialog.gratuityPercent = NumberUtil.parseNumber(dialog.gratuityPercentText);
                dialog.gratuity = AmountCalculator.calculateAmountFromPercent(dialog.subTotal,
                        dialog.gratuityPercent, dialog.decimalPlace);
                // Because GratuityAmountWatcher skips this change, the pay field is not refreshed
                // from a typed percentage.
                dialog.amountEdit.setText(NumberUtil.formatNumberFixed(dialog.gratuity,
                        dialog.decimalPlace));
                // make the soft key move cursor to the end when it
                // show.
                dialog.percentEdit.setSelection(dialog.percentEdit.getText().length());

            } else {
                // If percentage not filled, we show nothing for the
                // amount.
                if ("".equals(dialog.gratuityPercentText)) {
                    // Only an empty field blanks the amount; text ending in "." leaves it
                    // unchanged.
                    dialog.amountEdit.setText("");
                }

            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
