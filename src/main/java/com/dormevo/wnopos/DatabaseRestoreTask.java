package com.dormevo.wnopos;

import android.content.Context;

import com.dormevo.product.b.GmsAsyncTask;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.database.DatabaseManager;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.j;
import com.google.android.gms.drive.k;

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
     * Overwrites the local database file at activity.dbPath with the contents of the Drive file
     * passed as the first parameter.
     */
    final DatabaseActivity activity;

    public DatabaseRestoreTask(DatabaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        return restoreFromDrive((DriveId[]) params);
    }

    private Boolean restoreFromDrive(DriveId... params) {
    	
        k file = com.google.android.gms.drive.b_2.h.a(getClient(), params[0]);

        h result =
            (h) file.a(getClient(), 268435456).a();
        // A failed status returns false before the database is closed or the local file is
        // touched.
        if (!result.b().e()) {
            return false;
        }
        
        j mDriveContents = result.a();
        try
		{
			// The database is closed before its file is replaced underneath it.
			DatabaseManager.getInstance().forceClose();
			InputStream sourceStream = mDriveContents.c();
			// Opening this stream truncates the existing file. If the copy fails partway, the
			// local database is left incomplete.
			OutputStream curfileStream = new FileOutputStream(activity.dbPath);
			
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
			// The same call on mDriveContents is made on the failure path here and on the success
			// path below.
			mDriveContents.b(getClient());
			return false;
		}

        mDriveContents.b(getClient());

        return true;
    }

    @Override
    protected void onPostExecute(Object isSuccess) {
        super.onPostExecute(isSuccess);
        
        // No dialog is shown if the activity is already finishing. On success, pressing OK
        // refreshes the activity and restarts the app.
        if (!activity.isFinishing()) {
        	if ((Boolean) isSuccess) {
        		MessageDialog  dialog = new MessageDialog(activity);
        		dialog.setMessage(activity.getString(R.string.dbRestoreSucessMsg));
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
