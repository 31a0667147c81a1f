/*
 * Downloads the logo of the printer held by a PrinterLogoFragment and shows it scaled to the
 * screen. doWork asks the printer service for the logo and keeps the returned map. onWorkFinished
 * reads a local file path from that map. If no file exists there, it shows the placeholder and
 * hides the delete button. Otherwise it scales the image to fit the display and shows the delete
 * button. In dual-pane mode the receipt preview is redrawn after either case.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.BitmapUtils;
import com.dormevo.wnopos.util.IntentHelper;

import java.io.File;
import java.util.Map;

/**
 * Loads the printer logo and shows it.
 *
 */
final class LoadLogoCallback implements TaskCallback {

    final PrinterLogoFragment owner;
    private Map<String, Object> response;

    LoadLogoCallback(PrinterLogoFragment printerLogoFragment) {
        owner = printerLogoFragment;
    }

    @Override public final void doWork() {
        response = owner.printerService.downloadPrinterLogo(owner.printerSetting);
    }

    @Override public final void onWorkFinished() {
        String status = (String) response.get("serviceStatus");
        if ("1".equals(status)) {
            String path = (String) response.get("serviceData");
            // A success status with no file at the returned path is treated as having no logo.
            if (!new File(path).exists()) {
                owner.deleteButton.setVisibility(View.GONE);
                owner.logoView.setImageResource(R.drawable.camera);
            } else {
                Drawable logoImage = Drawable.createFromPath(path);
                // resize image
                Display display = owner.activity.getWindowManager().getDefaultDisplay();
                // The display size in pixels bounds the scaled logo in both directions.
                float maxSize = display.getWidth();
                float maxHeight = display.getHeight();
                float scale;
                // The intrinsic size is used as the source rectangle for createBitmap, so it has
                // to match the bitmap returned by drawableToBitmap.
                int width = logoImage.getIntrinsicWidth();
                int height = logoImage.getIntrinsicHeight();
                Bitmap image = BitmapUtils.drawableToBitmap(logoImage);

                Matrix matrix = new Matrix();
                // The smaller of the two factors is used. On a 1080x1920 display, a 540x480 logo
                // gives 2.0 and 4.0, so scale 2.0 and a 1080x960 result.
                float scaleWidth = maxSize / ((float) width);
                float scaleHeight = maxHeight / ((float) height);
                scale = scaleWidth <= scaleHeight ? scaleWidth : scaleHeight;
                // One factor for both axes keeps the aspect ratio. A factor below 1 shrinks the
                // logo: a 2160x1000 logo on a 1080x1920 display gives 0.5 and 1.92, so 0.5 and a
                // 1080x500 result.
                matrix.postScale(scale, scale);
                // The final true asks createBitmap to filter while scaling.
                Bitmap resizedImage = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
                Drawable img = new BitmapDrawable(resizedImage);
                owner.logoView.setImageDrawable(img);
                // show delete logo button as logo image has been downloaded
                owner.deleteButton.setVisibility(View.VISIBLE);
            }

            // Runs for both the placeholder and the loaded logo, so the receipt preview follows
            // the current state.
            if (owner.activity.isDualPane()) {
                Bitmap bitmap = owner.activity.createReceiptBitmap();
                owner.activity.showBitmapPreview(bitmap);
            }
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
