package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.util.IntentHelper;

/**
 * No barcode scanner app is installed: offer it in the store.
 */
final class BarcodeDownloadListener implements ConfirmDialog2.OnConfirmListener {
    final TakeOrderActivity activity;

    BarcodeDownloadListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        IntentHelper.openAppOrStore(activity, "com.google.zxing.client.android");
    }
}
