package com.dormevo.product.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dormevo.product.R;

import java.io.File;

/**
 * Helper for sending mail through the device's mail app.
 */
public class MailUtils {

    /**
     * Mail a file.
     *
     * @param context the Activity
     * @param address recipient; empty to let the user enter one
     * @param path path of the file to attach
     */
    public static void sendEmail(Context context, String address, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        if (address != null && address.length() > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, new File(path).getName());
        // A content URI of the app's file provider: another app may not read a file URI.
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Open a mail to support.
     *
     * @param context the Activity
     */
    public static void sendEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.companyEmail)));
        context.startActivity(intent);
    }
}
