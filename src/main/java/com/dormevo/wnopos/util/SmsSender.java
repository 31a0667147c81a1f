package com.dormevo.wnopos.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * This class is used to send sms.
 *
 */
public final class SmsSender {
	
	/**
 	 * @param activity activity
 	 * @param message  message
	 * @param phoneNo phoneNo
	 */
	public static void sendSms(Activity activity,String message,String phoneNo) {
		Intent sent = new Intent("SENT_SMS_ACTION");
		// Both PendingIntents use request code 0. Their different actions keep them distinct.
		PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0, sent,
				PendingIntent.FLAG_IMMUTABLE);
		activity.registerReceiver(new SmsSentReceiver(activity), new IntentFilter(
				"SENT_SMS_ACTION"));

		Intent delivered = new Intent("DELIVERED_SMS_ACTION");
		PendingIntent deliveredPI = PendingIntent.getBroadcast(activity, 0,
				delivered, PendingIntent.FLAG_IMMUTABLE);
		activity.registerReceiver(new SmsDeliveredReceiver(activity), new IntentFilter(
				"DELIVERED_SMS_ACTION"));

		SmsManager sms = SmsManager.getDefault();
		// divideMessage splits long text into parts. Every part carries the same PendingIntents;
		// the receivers unregister on the first report.
		for (String msg : sms.divideMessage(message)) {
			sms.sendTextMessage(phoneNo, null, msg, sentPI, deliveredPI);
		}
		
	}
}
