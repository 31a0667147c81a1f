package com.dormevo.wnopos.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SmsDeliveredReceiver extends BroadcastReceiver{
	final Activity activity;

    SmsDeliveredReceiver(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The receiver is registered for one send, so it goes once the delivery is reported.
        activity.unregisterReceiver(this);
        // The intent's result code is not checked.
        Toast.makeText(activity, "收信人已经成功接收", Toast.LENGTH_SHORT).show();
    }

}
