package com.dormevo.wnopos;

import android.content.IntentSender;
import android.webkit.MimeTypeMap;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.MetadataChangeSet;

import org.acra.ACRA;

/**
 * Callback that starts the Drive create-file intent.
 */
final class DriveFileCreateCallback implements ResultCallback<DriveApi.DriveContentsResult> {

    /**
     * Handles the result of the Drive request. On success it opens the Drive create-file screen,
     * titled with activity.driveFileName.
     */
    final DatabaseActivity activity;

    DriveFileCreateCallback(DatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DriveApi.DriveContentsResult callbackResult) {
        DriveApi.DriveContentsResult result = callbackResult;
        // A failed status ends here quietly: no dialog appears and no intent is started.
        if (!result.getStatus().isSuccess()) {
            return;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("db");
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle(
                activity.driveFileName).setMimeType(mimeType).build();
        /*
         * create a file
         * with changeSet for a
         * title
         * and mimeType
         */
        IntentSender intentSender = Drive.DriveApi.newCreateFileActivityBuilder()
                .setInitialMetadata(changeSet)
                .setInitialDriveContents(result.getDriveContents())
                .build(activity.driveClient);
        try {
            // Request code 3 identifies this intent's result when it returns to the activity.
            activity.startIntentSenderForResult(intentSender,
                    3, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
        	// A failure to launch is only reported and logged, and the user sees nothing.
        	ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
    }
}
