package com.dormevo.wnopos;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.facade.SettingHelper;
import com.dormevo.wnopos.fragment.DatabaseBackupFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveId;

import java.util.Map;

import org.acra.ACRA;

public class DatabaseActivity extends POSActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * 1 is set by backupToDrive and 2 by restoreFromDrive. onConnected reads it to choose what
     * to do.
     */
    private int pendingAction;

    GoogleApiClient driveClient;
    String localPath;
    String driveFileName;

    private final ResultCallback<DriveApi.DriveContentsResult> connectionCallback = new DriveFileCreateCallback(this);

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
        driveFileName = FileHelper.getFileNamePrefix() + "_restpos.db";

    }

    @Override
    public final void onConnected(Bundle bundle) {
        if (pendingAction == 1) {
            Drive.DriveApi.newDriveContents(driveClient).setResultCallback(connectionCallback);
        } else if (pendingAction == 2) {
            IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder().build(driveClient);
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
    public final void onConnectionSuspended(int i) {
    }

    //connect to GoogleDrive
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // When this check fails, a message is shown and no retry follows.
        if (!connectionResult.hasResolution()) {
            // unresolvable error, show message
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this).show();
            return;
        }

        try {
            // Request code 1 comes back to onActivityResult, where RESULT_OK calls driveClient.connect()
            // again.
            connectionResult.startResolutionForResult(DatabaseActivity.this, 1);
        } catch (IntentSender.SendIntentException e) {
            // there was an error with the resolution intent, report it and tell the user
            ACRA.getErrorReporter().handleException(e);
            Toast.makeText(this, "Unable to connect to Google Drive", Toast.LENGTH_LONG).show();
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


    //the restored database replaces every cached list
    public final void onDatabaseRestored() {
        app.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client is built only on the first resume and reused afterwards; onPause does not
        // clear it.
        if (driveClient == null) {
            driveClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    //backup to Google Drive
    public final void backupToDrive() {
        // pendingAction must be set before driveClient.connect(), since onConnected reads it afterwards.
        pendingAction = 1;
        driveClient.connect();
    }

    //choose a file on Google Drive to restore from
    public final void restoreFromDrive() {
        pendingAction = 2;
        driveClient.connect();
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
                    driveClient.connect();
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
            driveClient.disconnect();
        }
        super.onPause();
    }
}
