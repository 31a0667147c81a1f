/*
 * Replaces the local database file at activity.localPath with the contents of a Drive file, given
 * as the DriveId passed to execute. The background step opens the Drive file read-only, closes the
 * database through DatabaseManager and copies the bytes over the local file. The Drive contents
 * are discarded afterwards on both the success and the IOException path, since they were only
 * read. onPostExecute shows the result, and on success the dialog's OK is handled by
 * RestoreCompleteCallback.
 */
package com.dormevo.wnopos;

import android.content.Context;

import com.dormevo.product.b.GmsAsyncTask;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.database.DatabaseManager;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.acra.ACRA;

/**
 * AsyncTask to restore app database from Google Drive.
 */
final class DatabaseRestoreTask extends GmsAsyncTask {


    /**
     * Overwrites the local database file at activity.localPath with the contents of the Drive file
     * passed as the first parameter.
     */
    final DatabaseActivity activity;

    public DatabaseRestoreTask(DatabaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        // execute(driveId) on this raw task hands over an Object[], not a DriveId[]
        return restoreFromDrive((DriveId) params[0]);
    }

    private Boolean restoreFromDrive(DriveId... params) {
    	
        DriveFile file = Drive.DriveApi.getFile(getClient(), params[0]);

        DriveApi.DriveContentsResult result =
            file.open(getClient(), DriveFile.MODE_READ_ONLY).await();
        // A failed open returns false before the database is closed or the local file is touched.
        if (!result.getStatus().isSuccess()) {
            return false;
        }
        
        DriveContents mDriveContents = result.getDriveContents();
        try
		{
			// forceClose runs before FileOutputStream opens the path, because opening it truncates
			// the existing database file.
			DatabaseManager.getInstance().forceClose();
			InputStream sourceStream = mDriveContents.getInputStream();
			OutputStream curfileStream = new FileOutputStream(activity.localPath);
			
			byte[] buffer = new byte[8192];
			int len = 0;
			try
			{				
				while ((len = sourceStream.read(buffer)) > 0)
				{
					curfileStream.write(buffer, 0, len);
				}
				curfileStream.flush();				
			}
			finally
			{
				if (sourceStream != null)
				{
					sourceStream.close();
				}
				curfileStream.close();				
			}
			
		}
		catch (IOException e)
		{
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
			mDriveContents.discard(getClient());
			return false;
		}

        mDriveContents.discard(getClient());

        return true;
    }

    @Override
    protected void onPostExecute(Object isSuccess) {
        super.onPostExecute(isSuccess);
        
        // The result dialog is skipped when the activity is finishing.
        if (!activity.isFinishing()) {
        	if ((Boolean) isSuccess) {
        		MessageDialog  dialog = new MessageDialog(activity);
        		dialog.setMessage(activity.getString(R.string.dbRestoreSucessMsg));
        		// On success, OK goes to RestoreCompleteCallback rather than just closing the
        		// dialog.
        		dialog.setListener(new RestoreCompleteCallback(this));
        		dialog.show();
        	}else{

        		MessageDialog  dialog = new MessageDialog(activity);
        		dialog.setMessage(activity.getString(R.string.dbRestoreFailMsg));
        		dialog.show();
        	}
		}
        
    }

   
}
