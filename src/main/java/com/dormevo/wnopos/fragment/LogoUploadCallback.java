/*
 * Uploads a newly cropped logo for the printer held by a PrinterLogoFragment. doWork first sets
 * the logo name from the printer id, then passes the id and name to uploadPrinterLogo and keeps
 * the returned map for onWorkFinished, which must run afterwards. On success refreshLogo finds a
 * non-empty name and so starts LoadLogoCallback to show the stored logo.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Uploads the printer logo and refreshes the logo screen.
 *
 */
final class LogoUploadCallback implements TaskCallback {

    final PrinterLogoFragment owner;
    private Map<String, Object> response;

    LogoUploadCallback(PrinterLogoFragment printerLogoFragment) {
        owner = printerLogoFragment;
    }

    @Override public final void doWork() {
        // Ids 11, 12 and 13 get logo.png, logo2.png and logo3.png. Any other id keeps its current
        // name.
        if (owner.printerSetting.getId() == 11) {
            owner.printerSetting.setLogoName("logo.png");
        } else if (owner.printerSetting.getId() == 12) {
            owner.printerSetting.setLogoName("logo2.png");
        } else if (owner.printerSetting.getId() == 13) {
            owner.printerSetting.setLogoName("logo3.png");
        }

        response = owner.printerService.uploadPrinterLogo(owner.printerSetting.getId(), owner.printerSetting.getLogoName());
    }

    @Override public final void onWorkFinished() {
        String status = (String) response.get("serviceStatus");
        if ("1".equals(status)) {
            owner.refreshLogo();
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
