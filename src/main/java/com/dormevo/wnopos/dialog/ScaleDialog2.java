package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ScaleActivity;

/**
 * Asks whether the picked Bluetooth device is to be used as the scale; the title is the device
 * name. Confirm calls the callback, then closes; Cancel only closes.
 */
public final class ScaleDialog2 extends BaseDialog implements View.OnClickListener {

    private final ScaleConfirmCallback callback;

    public ScaleDialog2(ScaleActivity activity, String deviceName, ScaleConfirmCallback callback) {
        super(activity, R.layout.dialog_confirm2);
        this.callback = callback;
        setTitle(deviceName);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnConfirm && callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }
}
