package com.dormevo.wnopos;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.facade.SettingHelper;
import com.dormevo.wnopos.fragment.DatabaseBackupFragment;
import com.google.android.gms.common.e;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.h;

import java.util.Map;

import org.acra.ACRA;

public class DatabaseActivity extends POSActivity
        implements com.google.android.gms.common.api.p, com.google.android.gms.common.api.q {

    /**
     * 1 is set by backupToDrive and 2 by restoreFromDrive. a(Bundle) reads it to choose what to
     * do.
     */
    private int pendingAction;

    com.google.android.gms.common.api.n driveClient;
    String localPath;
    String driveFileName;

    private final com.google.android.gms.common.api.u<h> connectionCallback = new DriveFileCreateCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.titleData));
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new DatabaseBackupFragment())
                .commit();

        // Path of the local "restpos.db" database file.
        localPath = getDatabasePath("restpos.db").getAbsolutePath();
        // The Drive file name is the FileHelper prefix followed by "_restpos.db".
        driveFileName = FileHelper.getPrefix() + "_restpos.db";

    }

    @Override
    public final void a(Bundle bundle) {
        if (pendingAction == 1) {
            com.google.android.gms.drive.b_2.h.a(driveClient).a(connectionCallback);
        } else if (pendingAction == 2) {
            IntentSender intentSender = com.google.android.gms.drive.b_2.h.a().a(driveClient);
            try {
                // Request code 2 is handled in onActivityResult, which starts DatabaseRestoreTask
                // with the chosen DriveId.
                startIntentSenderForResult(intentSender, 2, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int i) {
    }

    //connect to GoogleDrive
    @Override
    public final void a(com.google.android.gms.common.a_2 connectionResult) {
        // When this check fails, a message is shown and no retry follows.
        if (!connectionResult.a()) {
            // unresolvable error, show message
            e.a(connectionResult.c(), this).show();
            return;
        }

        try {
            // Request code 1 comes back to onActivityResult, where RESULT_OK calls driveClient.b()
            // again.
            connectionResult.a(DatabaseActivity.this, 1);
        } catch (IntentSender.SendIntentException e) {
            // there was an error with the resolution intent, nothing new we can do
        }

    }

    //save the settings
    public final void backupSettings() {
        SettingHelper helper = new SettingHelper(this);
        Map<String, String> settings = helper.getAllSettings();
        // Takes every setting from SettingHelper as a single map and hands it to
        // PosSettings.saveSettings.
        PosSettings.saveSettings(settings);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The client is built only on the first resume and reused afterwards; onPause does not
        // clear it.
        if (driveClient == null) {
            driveClient = new com.google.android.gms.common.api.o(this)
                    .a((com.google.android.gms.common.api.a_2) com.google.android.gms.drive.b_2.f)
                    .a(com.google.android.gms.drive.b_2.b)
                    .a(com.google.android.gms.drive.b_2.c)
                    .a((com.google.android.gms.common.api.p) this)
                    .a((com.google.android.gms.common.api.q) this)
                    .a();
        }
    }

    //backup to Google Drive
    public final void backupToDrive() {
        // pendingAction must be set before driveClient.b(), since a(Bundle) reads it afterwards.
        pendingAction = 1;
        driveClient.b();
    }

    //choose a file on Google Drive to restore from
    public final void restoreFromDrive() {
        pendingAction = 2;
        driveClient.b();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // retry connection to Google Drive
                    driveClient.b();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    DriveId driveId = data.getParcelableExtra("response_drive_id");
                    // start a background task to restore a database from google drive
                    new DatabaseRestoreTask(DatabaseActivity.this, DatabaseActivity.this).execute(driveId);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    DriveId driveId = data.getParcelableExtra("response_drive_id");
                    // start a background task to create database backup in google drive
                    new DatabaseBackupTask(DatabaseActivity.this, DatabaseActivity.this).execute(driveId);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        // The null check keeps onPause from failing if the client was never built.
        if (driveClient != null) {
            driveClient.c();
        }
        super.onPause();
    }
}
