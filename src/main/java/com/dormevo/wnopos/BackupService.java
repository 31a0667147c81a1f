/*
 * Copies the app database restpos.db into StoragePaths.dbDir. Each start hands the service to a
 * new BackupThread. The static backup method reads the service's backupPrefs, which onCreate has
 * already filled because Android calls onCreate before onStart. Clock mode 1 writes one file per
 * run and prunes old ones; every other mode overwrites a single auto_backup file.
 */
package com.dormevo.wnopos;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.util.StoragePaths;
import com.dormevo.wnopos.util.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Service that copies the database to the backup folder.
 */
public class BackupService extends Service {

    AppPreferences backupPrefs;
    String backupFilePath;

    /**
     * Copies the database file and records the backup time; in clock mode old backups are pruned.
     */
    static void backup(BackupService service) {
        int backupModel = service.backupPrefs.getBackupModel();
        // Only mode 1 gets a prefix-named file for each run; any other mode reuses the same file
        // name.
        if (backupModel == 1) {
            service.backupFilePath = StoragePaths.dbDir + "/" + FileHelper.getFileNamePrefix() + "_restpos.db";
        } else {
            service.backupFilePath = StoragePaths.dbDir + "/auto_backup_restpos.db";
        }
        String dbPath = service.getDatabasePath("restpos.db").getAbsolutePath();
        // When the external storage root is not writable, nothing is copied and the latest backup
        // time stays unchanged.
        if (Environment.getExternalStorageDirectory().canWrite()) {
            try {
                new File(StoragePaths.dbDir).mkdirs();
                FileHelper.copyFile(dbPath, service.backupFilePath);
                if (backupModel == 1) {
                    // Pruning uses the keep-day count saved by the settings screen.
                    FileHelper.deleteOldFiles(StoragePaths.dbDir,
                            Integer.valueOf(service.backupPrefs.getKeepDay()).intValue());
                }
                // The time is recorded only after the copy succeeds; an IOException skips this
                // step.
                String backupTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                service.backupPrefs.setBackupLatestTime(backupTime);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        backupPrefs = new AppPreferences(getApplicationContext());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        BackupThread backThread = new BackupThread(this);
        backThread.start();
    }

   
}
