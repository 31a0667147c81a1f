/*
 * Deletes the logo of the printer held by a PrinterLogoFragment and reports the result. doWork
 * removes the local logo file chosen by printer id, clears the logo name and calls
 * removePrinterLogo, keeping the returned map. onWorkFinished reads that map, so it must run after
 * doWork. On success refreshLogo finds the empty name and shows the placeholder without starting a
 * download.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.StoragePaths;

import java.util.Map;

/**
 * Update screen for success, or error
 *
 */
final class DeleteLogoCallback implements TaskCallback {

    final PrinterLogoFragment owner;
    private Map<String, Object> response;

    DeleteLogoCallback(PrinterLogoFragment printerLogoFragment) {
        owner = printerLogoFragment;
    }

    @Override public final void doWork() {
        // Ids 11, 12 and 13 each map to their own logo file. For any other id no file is deleted.
        if (owner.printerSetting.getId() == 11) {
            FileHelper.deleteFile(StoragePaths.logoPath);
        } else if (owner.printerSetting.getId() == 12) {
            FileHelper.deleteFile(StoragePaths.logo2Path);
        } else if (owner.printerSetting.getId() == 13) {
            FileHelper.deleteFile(StoragePaths.logo3Path);
        }

        owner.printerSetting.setLogoName("");
        response = owner.printerService.removePrinterLogo(owner.printerSetting.getId(), owner.printerSetting.getLogoName());
    }

    @Override public final void onWorkFinished() {
        String status = (String) response.get("serviceStatus");
        // The same status handling appears in LoadLogoCallback and LogoUploadCallback. A null
        // status matches no literal and falls to the generic server error.
        if ("1".equals(status)) {
            owner.refreshLogo();
            Toast.makeText(owner.activity, R.string.msgDeleteSuccess, Toast.LENGTH_LONG).show();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(owner.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }

}
