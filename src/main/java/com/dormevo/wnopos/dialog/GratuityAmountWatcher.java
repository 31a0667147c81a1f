package com.dormevo.wnopos.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigDecimal;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.util.AmountCalculator;

/**
 * Recomputes the tip percentage from the typed amount. Once the pay field has been left, it also
 * recomputes the pay total.
 */
final class GratuityAmountWatcher implements TextWatcher {
    final GratuityDialog dialog;

    GratuityAmountWatcher(GratuityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String amountText = dialog.amountEdit.getText().toString();
        // Skipped while GratuityPercentWatcher is writing the amount.
        if (!dialog.percentSyncing) {
            int index = amountText.lastIndexOf(".") + 1;
            // "5." gives 2 - 2 = 0 and waits for a digit; "5" with no dot gives 1 - 0 = 1.
            int dIndex = amountText.length() - index;
            if (!"".equals(amountText) && dIndex > 0) {
                dialog.gratuity = NumberUtil.parseNumber(amountText);
                dialog.gratuityPercent = AmountCalculator.calculatePercentFromAmount(
                        dialog.gratuity, dialog.subTotal, 6);
                dialog.gratuityPercentText = NumberUtil.formatPercent(dialog.gratuityPercent);
                if (TextUtils.isEmpty(dialog.gratuityPercentText)) {
                    dialog.gratuityPercentText = "0.0";
                }
                // gratuityPercentText already matches, so GratuityPercentWatcher leaves the amount
                // alone.
                dialog.percentEdit.setText(dialog.gratuityPercentText);
                // make the soft key move cursor to the end when it
                // show.
                dialog.amountEdit.setSelection(dialog.amountEdit.getText().length());

                // If the user has not commenced typing in Pay, then
                // the value
                // in pay should always reflect the gratuity +
                // subtotal.
                if (dialog.payUnfocused) {
                    // Pay is base plus tip summed as decimals, so 100 + 15 gives "115.0".
                    // GratuityPayWatcher ignores it because payUnfocused is true.
                    dialog.payEdit.setText(BigDecimal.valueOf(dialog.subTotal)
                            .add(BigDecimal.valueOf(dialog.gratuity)).toPlainString());
                }

            } else {
                // If gratuity not filled, we show nothing for the
                // percentage.
                if ("".equals(amountText)) {
                    // This makes GratuityPercentWatcher set percentSyncing and blank the amount
                    // again. gratuity keeps its previous value.
                    dialog.percentEdit.setText("");

                    if (dialog.payUnfocused) {
                        // With no tip, the pay field shows just the base.
                        dialog.payEdit.setText("" + dialog.subTotal);
                    }
                }
            }
            dialog.percentSyncing = false;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
