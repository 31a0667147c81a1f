/*
 * Handles the restore-source choice and records it in the fragment's backupMode. For index 0 it
 * lists the entries of StoragePaths.dbDir, sorted, and offers them in a SingleChoiceDialog whose
 * listener copies the chosen one over the database; an empty or unreadable folder gives a toast
 * instead. Any other index asks for confirmation, after which RestoreConfirmListener starts a
 * Drive restore when the mode is 1.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.util.Arrays;

final class RestoreChoiceListener implements ResultListener {
    final DatabaseBackupFragment fragment;

    RestoreChoiceListener(DatabaseBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object args) {
        fragment.backupMode = (int) args;
        if (fragment.backupMode == 0) {
            File dbDirPath = new File(StoragePaths.dbDir);
            File[] files = dbDirPath.listFiles();
            // the backup folder may be missing or unreadable
            if (files == null) {
                files = new File[0];
            }
            String[] dbList = new String[files.length];
            // File sorts by pathname, and since all entries share one folder this orders them by
            // name; the last name becomes the preselected choice.
            Arrays.sort(files);
            // listFiles also returns subfolders, and they are offered like files.
            for (int i = 0; i < files.length; i++) {
                String path = files[i].getName();
                // Only bare names are kept; RestoreFileChoiceListener rebuilds the full path from
                // dbDir.
                dbList[i] = path;
            }

            // check whether any backup files were found
            if (dbList.length > 0) {
                SingleChoiceDialog listDialog = new SingleChoiceDialog(fragment.activity,
                        dbList,dbList.length-1);
                listDialog.setTitle(fragment.activity.getString(R.string.msgRestoreSdConfirm));
                listDialog.setListener(new RestoreFileChoiceListener(this, dbList));
                listDialog.show();
            } else {
                Toast.makeText(fragment.activity,
                        fragment.activity.getString(R.string.msgNoBackupDatabase),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            final ConfirmDialog2 confirmationDialog =
                    new ConfirmDialog2(fragment.activity);
            confirmationDialog.setTitle(fragment.activity.getString(R.string.msgRestoreConfirm));
            confirmationDialog.setConfirmListener(
                    new RestoreConfirmListener(this, confirmationDialog));
            confirmationDialog.show();

        }

    }
}
