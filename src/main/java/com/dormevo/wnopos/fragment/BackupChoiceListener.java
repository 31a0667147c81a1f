/*
 * Handles the user's pick in the backup-destination list that DatabaseBackupFragment shows,
 * storing the index in the fragment's backupMode field, which RestoreChoiceListener also writes
 * and RestoreConfirmListener reads. Index 0 copies the database file at the fragment's dbPath to
 * its backupFilePath on external storage and reports the outcome in a MessageDialog. Index 1 hands
 * the work to the activity's backupToDrive. Paths and the activity come from the fragment, so its
 * onAttach and onCreatePreferences must already have run.
 */
package com.dormevo.wnopos.fragment;

import android.os.Environment;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.ResultListener;
import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.R;

import java.io.File;
import java.io.IOException;

import org.acra.ACRA;

final class BackupChoiceListener implements ResultListener {
    final DatabaseBackupFragment fragment;

    BackupChoiceListener(DatabaseBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object args) {
        // The result is the list position boxed as an Integer, matching backupChoices: 0 for the
        // SD card and 1 for Google Drive; any other value is stored and nothing else happens.
        fragment.backupMode = (int) args;
        if (fragment.backupMode == 0) {
            try {
                File db = new File(fragment.dbPath);
                // A missing database file shows the no-database message and skips the copy.
                if (db.exists()) {
                    // An unwritable external storage root skips the copy and reports failure with
                    // the target path in the message.
                    if (Environment.getExternalStorageDirectory().canWrite()) {
                        // Creates the backup folder if it is absent; the result of mkdirs is
                        // ignored.
                        new File(fragment.backupFilePath).getParentFile().mkdirs();
                        FileHelper.copyFile(fragment.dbPath, fragment.backupFilePath);
                        if (fragment.backupMode == 0) {
                            MessageDialog mc = new MessageDialog(fragment.activity);
                            // The success string is a format pattern whose placeholder receives
                            // the backup file path.
                            mc.setMessage(String.format(fragment.getString(
                                    R.string.dbBackupSucessMsg),
                                    fragment.backupFilePath));
                            mc.show();
                        }
                    } else {
                        MessageDialog inactiveDialog = new MessageDialog(fragment.activity);
                        inactiveDialog.setMessage(String.format(
                                fragment.getString(R.string.dbBackupFailMsg),
                                fragment.backupFilePath));
                        inactiveDialog.show();
                    }
                } else {
                    MessageDialog inactiveDialog = new MessageDialog(fragment.activity);
                    inactiveDialog.setMessage(fragment.getString(R.string.dbNoDatabaseMsg));
                    inactiveDialog.show();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
                ACRA.getErrorReporter().handleException(e3);
                MessageDialog failDialog = new MessageDialog(fragment.activity);
                failDialog.setMessage(String.format(
                        fragment.getString(R.string.dbBackupFailMsg),
                        fragment.backupFilePath));
                failDialog.show();
            }
        } else if (fragment.backupMode == 1) {
            // Drive backup is left entirely to the hosting DatabaseActivity.
            fragment.activity.backupToDrive();
        }
    }
}
