/*
 * Writes the local database file at activity.localPath into an existing Drive file, given as the
 * DriveId passed to execute, and tells the user whether it worked. The background step opens the
 * Drive file for writing, streams the local bytes into its contents and then commits them. Each
 * Drive call blocks on await. onPostExecute shows a success or failure dialog, unless the activity
 * is finishing.
 */
package com.dormevo.wnopos;

import android.content.Context;

import com.dormevo.product.b.GmsAsyncTask;
import com.dormevo.product.c.MessageDialog;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.acra.ACRA;

/**
 * AsyncTask to back up app database to Google Drive.
 */
final class DatabaseBackupTask extends GmsAsyncTask {



    /**
     * Copies the local database file at activity.localPath into the Drive file whose id is passed as
     * the first parameter.
     */
    final DatabaseActivity activity;

    public DatabaseBackupTask(DatabaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        // execute(driveId) on this raw task hands over an Object[], not a DriveId[]
        return backupToDrive((DriveId) params[0]);
    }

    /**
     * Returns false when the open fails or an IOException occurs; in the IOException case any
     * opened contents are discarded. Otherwise it returns whether the commit succeeded.
     */
    private Boolean backupToDrive(DriveId... params) {
    	
        DriveFile file = Drive.DriveApi.getFile(getClient(), params[0]);
        DriveContents driveContents = null;

        try {
            DriveApi.DriveContentsResult result =
                file.open(getClient(), DriveFile.MODE_WRITE_ONLY).await();
            if (!result.getStatus().isSuccess()) {
                return false;
            }
            driveContents = result.getDriveContents();
            OutputStream outputStream = driveContents.getOutputStream();
            
            FileInputStream dbstream = new FileInputStream(activity.localPath);

            BufferedInputStream is = new BufferedInputStream(dbstream);
            BufferedOutputStream outstream = new BufferedOutputStream(outputStream);
            // The file is copied in 8192-byte chunks until read stops returning a positive count,
            // which happens at end of file.
            byte[] buffer = new byte[8192];
            int bytes = 0;
            
            try {
            	
				while ((bytes = is.read(buffer)) > 0) {
					outstream.write(buffer, 0, bytes);
				}
				outstream.flush();
				
				outstream.close();
				is.close();
			} finally {
				is.close();
				outstream.close();
			}

			// The bytes written above are sent to Drive only by this commit, so a failed commit
			// makes the backup fail.
			com.google.android.gms.common.api.Status status =
				driveContents.commit(getClient()).await();
			return status.getStatus().isSuccess();
            
        } catch (IOException e) {
        	if (driveContents != null) {
        		driveContents.discard(getClient());
        	}
        	ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Object isSuccess) {
      
        // No dialog is built for an activity that is finishing, since the dialog needs a live
        // activity window.
        if (activity.isFinishing()) {
            return;
        }
        // This is the Boolean returned by backupToDrive; both messages insert the menuGoogleDrive
        // text into their format string.
        if ((Boolean) isSuccess) {
        	MessageDialog  dialog = new MessageDialog(activity);
        	dialog.setMessage(String.format(activity.getString(R.string.dbBackupSucessMsg), activity.getString(R.string.menuGoogleDrive)));
        	dialog.show();
        } else {
        	
        	MessageDialog  dialog = new MessageDialog(activity);
        	dialog.setMessage(String.format(activity.getString(R.string.dbBackupFailMsg), activity.getString(R.string.menuGoogleDrive)));
        	dialog.show();
        }
       
    }

    
}
