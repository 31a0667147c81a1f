/*
 * Stand-in for OpenFileActivityBuilder of the Google Drive Android API (shut down in 2019; never on
 * Maven Central): builds the picker that lists the Drive files and answers with the chosen one's
 * DriveId in EXTRA_RESPONSE_DRIVE_ID.
 */
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class OpenFileActivityBuilder {

    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    OpenFileActivityBuilder() {
    }

    /**
     * @return what starts the picker
     */
    public IntentSender build(GoogleApiClient client) {
        Context context = client.getContext();
        Intent intent = new Intent(context, DrivePickerActivity.class)
                .setAction(DrivePickerActivity.ACTION_OPEN);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender();
    }
}
