package com.dormevo.wnopos;

import android.content.IntentSender;
import android.webkit.MimeTypeMap;

import com.google.android.gms.common.api.t;
import com.google.android.gms.common.api.u;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.p;
import com.google.android.gms.drive.q;

import org.acra.ACRA;

/**
 * Callback that starts the Drive create-file intent.
 */
final class DriveFileCreateCallback implements u {

    /**
     * Handles the result of the Drive request. On success it opens the Drive create-file screen,
     * titled with activity.fileTitle.
     */
    final DatabaseActivity activity;

    DriveFileCreateCallback(DatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(t callbackResult) {
        h result = (h) callbackResult;
        // A failed status ends here quietly: no dialog appears and no intent is started.
        if (!result.b().e()) {
            return;
        }
        String mimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType("db");
        p changeSet = new q().b(
                activity.fileTitle).a(mimeType).a().b();
        /*
         * create a file
         * with changeSet for a
         * title
         * and mimeType
         */
        IntentSender intentSender = com.google.android.gms.drive.b_2.h.b()
                .a(changeSet)
                .a(result.a())
                .a(activity.apiClient);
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
