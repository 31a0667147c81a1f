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
                // Pay above the base becomes the tip as a plain double, so base 100 and pay 120
                // give "20.0". Pay at or below the base gives "0". GratuityAmountWatcher then
                // updates the percentage.
                if (payNum > dialog.subTotal) {
                    double gratuity = payNum - dialog.subTotal;
                    dialog.amountEdit.setText(gratuity + "");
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
