package com.dormevo.wnopos.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dormevo.product.util.NumberUtil;

final class GratuityPayWatcher implements TextWatcher {
    final GratuityDialog dialog;

    GratuityPayWatcher(GratuityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Only pay typed while the field is focused, or before it was ever left, drives the
        // amount.
        if (!dialog.payUnfocused) {
            String pay = dialog.payEdit.getText().toString();
            if (!TextUtils.isEmpty(pay)) {
                double payNum = NumberUtil.parseNumber(pay);
                // Pay above the base becomes the tip to the company's decimal places, so base 100
                // and pay 120.10 give "20.1". Pay at or below the base gives "0".
                // GratuityAmountWatcher then updates the percentage.
                if (payNum > dialog.subTotal) {
                    double gratuity = payNum - dialog.subTotal;
                    dialog.amountEdit.setText(NumberUtil.formatNumber(gratuity, dialog.decimalPlace));
                } else {
                    dialog.amountEdit.setText("0");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
