package com.dormevo.wnopos;

import android.content.Context;

import com.dormevo.product.b.GmsAsyncTask;
import com.dormevo.product.c.MessageDialog;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.j;
import com.google.android.gms.drive.k;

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
     * Copies the local database file at activity.dbPath into the Drive file whose id is passed as
     * the first parameter.
     */
    final DatabaseActivity activity;

    public DatabaseBackupTask(DatabaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        return backupToDrive((DriveId[]) params);
    }

    private Boolean backupToDrive(DriveId... params) {
    	
        // Only params[0] is used, so at least one DriveId must be supplied.
        k file = com.google.android.gms.drive.b_2.h.a(getClient(), params[0]);

        try {
            h result =
                (h) file.a(getClient(), 536870912).a();
            // A failed status returns false before the local database file is opened.
            if (!result.b().e()) {
                return false;
            }
            j driveContents = result.a();
            OutputStream outputStream = driveContents.d();
            
            // A missing database file throws FileNotFoundException, an IOException, so it ends in
            // the catch below and returns false.
            FileInputStream dbstream = new FileInputStream(activity.dbPath);

            BufferedInputStream is = new BufferedInputStream(dbstream);
            BufferedOutputStream outstream = new BufferedOutputStream(outputStream);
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

			// The outcome depends on this final call on driveContents. Copying every byte still
			// counts as failure if this status is not successful.
			com.google.android.gms.common.api.Status status =
				(com.google.android.gms.common.api.Status) driveContents.a(getClient()).a();
			return status.b().e();
            
        } catch (IOException e) {
        	ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Object isSuccess) {
      
        // backupToDrive never returns null, so unboxing here cannot fail.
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
