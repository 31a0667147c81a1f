package com.dormevo.wnopos.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.CashInOutActivity;
import com.dormevo.wnopos.R;

/**
 * Asks for the starting cash of a new cash close-out. Confirm passes the amount (a Double) to the
 * confirm listener and closes; an empty field is marked and keeps the dialog open.
 */
public final class StartAmountDialog extends BaseDialog implements View.OnClickListener {

    private EditText amountField;

    public StartAmountDialog(CashInOutActivity activity) {
        super(activity, R.layout.dialog_start_amount);
        setTitle(R.string.lbStartingCash);
        amountField = (EditText) findViewById(R.id.etAmount);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String amount = amountField.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            amountField.setError(resources.getString(R.string.errorEmpty));
            return;
        }
        if (confirmListener != null) {
            confirmListener.onResult(NumberUtil.toDouble(amount));
        }
        dismiss();
    }
}
