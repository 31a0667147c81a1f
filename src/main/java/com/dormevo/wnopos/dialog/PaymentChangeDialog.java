/*
 * Shows the total, paid and change amounts, each formatted with the given currency position,
 * decimal places and sign. The dialog is set not cancelable, so back presses and outside taps
 * don't close it and only its button does. The listener set through setListener hears of the
 * confirmation before the dialog closes.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.NumberFormatUtil;

/**
 * Dialog showing the total, paid and change amounts and waiting for confirmation.
 *
 */
public final class PaymentChangeDialog extends BaseDialog implements
        View.OnClickListener {

    private Button confirmButton;
    private PaymentChangeListener listener;

    private TextView totalView;
    private TextView paidView;
    private TextView changeView;

    public PaymentChangeDialog(Context context, int currenctPosition, int decimalPlaces, String currencySign,
                               double total, double paid, double change) {
        super(context, R.layout.dialog_payment_change);
        // not cancelable
        setCancelable(false);
        // views
        totalView = (TextView) findViewById(R.id.totalAmount);
        paidView = (TextView) findViewById(R.id.paidAmount);
        changeView = (TextView) findViewById(R.id.findAmount);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        // The amounts arrive already computed; the dialog only formats them and does no
        // arithmetic.
        totalView.setText(
                NumberFormatUtil.formatNumberWithLabel(currenctPosition, decimalPlaces, total, currencySign));
        paidView.setText(
                NumberFormatUtil.formatNumberWithLabel(currenctPosition, decimalPlaces, paid, currencySign));
        changeView.setText(
                NumberFormatUtil.formatNumberWithLabel(currenctPosition, decimalPlaces, change, currencySign));
    }

    @Override
    public final void onClick(View v) {
        // The listener runs only for the confirm button and only when set; the dialog closes
        // either way.
        if (v == confirmButton && listener != null) {
            listener.onPaymentConfirmed();
        }
        dismiss();
    }

    /**
     * Must be set before the button is tapped, or that confirmation reaches no one.
     */
    public final void setListener(PaymentChangeListener listener) {
        this.listener = listener;
    }

}
