/*
 * Copies the backup file picked from the SD-card list over the live database. The chosen index is
 * resolved against the name array from RestoreChoiceListener and StoragePaths.dbDir.
 * DatabaseManager is force-closed before the copy into the fragment's dbPath, and on success a
 * non-cancelable message sends OK to RestoreDoneListener. A missing file only shows a not-found
 * message; a copy failure goes to ACRA and then also ends in RestoreDoneListener.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.ResultListener;
import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.database.DatabaseManager;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.io.IOException;

import org.acra.ACRA;

final class RestoreFileChoiceListener implements ResultListener {
    final RestoreChoiceListener parent;
    final String[] names;

    RestoreFileChoiceListener(RestoreChoiceListener parent, String[] names) {
        this.parent = parent;
        this.names = names;
    }

    @Override
    public void onResult(Object args) {
        int selectedIndex = (int) args;
        // Uses the same folder string as the listing, so the stored names resolve to the listed
        // files.
        String backupFilePath = StoragePaths.dbDir + "/" + names[selectedIndex];
        DatabaseBackupFragment fragment = parent.fragment;
        try {
            File backUp = new File(backupFilePath);
            if (backUp.exists()) {
                // Force-closes the database manager before the file under it is replaced.
                DatabaseManager.getInstance().forceClose();
                FileHelper.copyFile(backupFilePath, fragment.dbPath);
                MessageDialog inactiveDialog = new MessageDialog(fragment.activity);
                inactiveDialog.setMessage(fragment.activity.getString(R.string.dbRestoreSucessMsg));
                // Non-cancelable, so the only way out is OK, which restarts the app.
                inactiveDialog.setCancelable(false);
                inactiveDialog.setListener(new RestoreDoneListener(fragment));
                inactiveDialog.show();
            } else {
                // Nothing was closed on this path, so a plain message with the missing path is
                // enough.
                MessageDialog inactiveDialog = new MessageDialog(fragment.activity);
                inactiveDialog
                        .setMessage(
                                fragment.getString(R.string.msgFileNotFound) +
                                        " " + backupFilePath);
                inactiveDialog.show();
            }
        } catch (IOException e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
            // The connections are already closed, so the app must restart rather than carry on.
            MessageDialog errorDialog = new MessageDialog(fragment.activity);
            // Shows the exception's own text.
            errorDialog.setMessage(e.toString());
            errorDialog.setCancelable(false);
            errorDialog.setListener(new RestoreDoneListener(fragment));
            errorDialog.show();
        }
    }
}
