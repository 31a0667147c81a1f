package com.dormevo.wnopos;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the Wi-Fi signal strength on the table list.
 */
final class RefreshHandler extends Handler {
    final TableListActivity activity;

    RefreshHandler(TableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.wifiText.setText(activity.wifiSignal.getSignalPercent() + "%");
    }
}
