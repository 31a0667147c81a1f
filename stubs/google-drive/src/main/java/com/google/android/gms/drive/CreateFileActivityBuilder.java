/*
 * Stand-in for CreateFileActivityBuilder of the Google Drive Android API (shut down in 2019; never
 * on Maven Central): builds the picker that creates a Drive file with the given title and
 * contents and answers with its DriveId in OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID.
 */
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class CreateFileActivityBuilder {

    private MetadataChangeSet metadata;
    private DriveContents contents;

    CreateFileActivityBuilder() {
    }

    public CreateFileActivityBuilder setInitialMetadata(MetadataChangeSet metadata) {
        this.metadata = metadata;
        return this;
    }

    public CreateFileActivityBuilder setInitialDriveContents(DriveContents contents) {
        this.contents = contents;
        return this;
    }

    /**
     * @return what starts the picker
     */
    public IntentSender build(GoogleApiClient client) {
        Context context = client.getContext();
        contents.close();
        Intent intent = new Intent(context, DrivePickerActivity.class)
                .setAction(DrivePickerActivity.ACTION_CREATE)
                .putExtra(DrivePickerActivity.EXTRA_TITLE, metadata.getTitle())
                .putExtra(DrivePickerActivity.EXTRA_CONTENTS, contents.scratch.getName());
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender();
    }
}
