/*
 * Offers one dialog whose confirm action can be given under three callback shapes: plain
 * ConfirmCallback, OnConfirmListener with onClick, or ConfirmListener with onResult. The dialog
 * itself only ever calls onConfirm, and the two sub-interfaces forward that call through their
 * default methods. Five setters all store into the same confirmCallback field, so the last one
 * called wins. setNegativeListener is the only way to fill cancelCallback.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

/**
 * "Are you sure?" dialog: the title is the question. Confirm calls the confirm callback, then
 * closes; the negative button (shown by showNegativeButton) calls the cancel callback, then closes;
 * Cancel only closes.
 */
public final class ConfirmDialog2 extends BaseDialog implements View.OnClickListener {

    /**
     * Confirm listener under the name onClick().
     */
    public interface OnConfirmListener extends ConfirmCallback {

        /**
         * A lambda given as OnConfirmListener implements this method, and the default onConfirm
         * below forwards to it.
         */
        void onClick();

        @Override
        default void onConfirm() {
            onClick();
        }
    }

    /**
     * Shared by every confirm setter; when it is null, Confirm only closes.
     */
    private ConfirmCallback confirmCallback;

    private CancelCallback cancelCallback;

    private Button confirmButton;

    private Button negativeButton;

    private Button cancelButton;

    public ConfirmDialog2(Context context) {
        super(context, R.layout.dialog_confirm2);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        negativeButton = (Button) findViewById(R.id.btnNegative);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        confirmButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Each callback runs before dismiss, so it sees the dialog still showing, and a callback that
     * throws leaves the dialog open.
     */
    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
            dismiss();
        } else if (view == negativeButton) {
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
            dismiss();
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    public void setConfirmListener(ConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    public void setConfirmCallback(ConfirmCallback callback) {
        setConfirmListener(callback);
    }

    public void setListener(ConfirmCallback callback) {
        setConfirmListener(callback);
    }

    public void setOnConfirmListener(ConfirmCallback callback) {
        setConfirmListener(callback);
    }

    public void setPositiveListener(ConfirmCallback callback) {
        setConfirmListener(callback);
    }

    public void setNegativeListener(CancelCallback callback) {
        this.cancelCallback = callback;
    }

    /**
     * Takes a string resource id; setConfirmText does exactly the same.
     */
    public void setPositiveText(int resId) {
        confirmButton.setText(resId);
    }

    public void setConfirmText(int resId) {
        setPositiveText(resId);
    }

    /**
     * Shows the negative button in place of Cancel.
     */
    public void showNegativeButton() {
        // Cancel is set to GONE so the two buttons never show together; nothing here hides the
        // negative button again.
        negativeButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
    }
}
