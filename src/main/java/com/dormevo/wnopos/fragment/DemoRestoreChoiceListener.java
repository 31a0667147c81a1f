/*
 * Overwrites the app database with a bundled demo database chosen in a SingleChoiceDialog. The
 * chosen position indexes the raw resource id list given by DatabaseBackupFragment, and that
 * resource is streamed into restpos.db in 1 KB chunks. On success a non-cancelable message hands
 * off to RestoreDemoDoneListener, which restarts the app. On failure a long toast appears and the
 * error goes to ACRA; the choice dialog is dismissed in both cases.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.ResultListener;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.wnopos.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.acra.ACRA;

final class DemoRestoreChoiceListener implements ResultListener {
    final DatabaseBackupFragment fragment;
    /**
     * Raw resource ids as Integers, in the same order as the dialog's item labels.
     */
    final List items;
    final SingleChoiceDialog dialog;

    DemoRestoreChoiceListener(DatabaseBackupFragment fragment, List items,
            SingleChoiceDialog dialog) {
        this.fragment = fragment;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object args) {
        int position = (int) args;
        // Unboxes the Integer resource id; a position outside the list throws
        // IndexOutOfBoundsException, which is not caught here.
        int demoDb = (int) items.get(position);
        String databasePath =
                fragment.activity.getDatabasePath("restpos.db")
                        .getAbsolutePath();
        try {
            InputStream dataBase = fragment.resources.openRawResource(demoDb);
            // FileOutputStream truncates the existing database file, so the demo data replaces it
            // rather than being appended.
            OutputStream os = new FileOutputStream(databasePath);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = dataBase.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            dataBase.close();
            MessageDialog mc = new MessageDialog(fragment.activity);
            mc.setMessage(fragment.activity.getString(R.string.dbRestoreSucessMsg));
            // Non-cancelable, so the dialog is left only through OK, which triggers the restart.
            mc.setCancelable(false);
            mc.setListener(new RestoreDemoDoneListener(fragment));
            mc.show();
        } catch (FileNotFoundException fe) {
            Toast.makeText(fragment.activity,
                    fragment.activity.getString(R.string.msgRestoreDemoFail),
                    Toast.LENGTH_LONG).show();
            ACRA.getErrorReporter().handleException(fe);
            fe.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(fragment.activity,
                    fragment.activity.getString(R.string.msgRestoreDemoFail),
                    Toast.LENGTH_LONG).show();
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
        // Runs after success or after a caught I/O failure.
        dialog.dismiss();
    }
}
