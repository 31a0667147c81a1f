/*
 * Manages printer settings and their logo images, routing each call by the server-enabled
 * preference to a remote printer-setting service or the local controller. Logo upload reads the
 * image file from storage and shrinks it when it exceeds 65535 bytes. It sends the image
 * Base64-encoded and records the logo name locally only after the server reports a status of "1".
 * Logo download decodes the server's Base64 image, flattens it onto white, writes it as a PNG
 * under the storage root, and replaces the returned data with that file path. The settings map and
 * list reads always use local data.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.service.PrinterSettingController;
import com.dormevo.wnopos.service2.RemotePrinterSettingService;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.BitmapUtils;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class PrinterSettingFacade {
    private AppPreferences settings;
    private Context context;
    private RemotePrinterSettingService printerSettingCrossService;
    private PrinterSettingController printerSettingService;

    public PrinterSettingFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.printerSettingCrossService = new RemotePrinterSettingService(context);
        this.printerSettingService = new PrinterSettingController();
    }

    /**
     * Always local data, keyed by an integer chosen by the controller.
     */
    public Map<Integer, POSPrinterSetting> loadPrinterSettingMap() {
        return printerSettingService.getPrinterSettingMap();
    }

    public List<POSPrinterSetting> listPrinterSettings() {
        return printerSettingService.listPrinterSettings();
    }

    public Map<String, Object> loadPrinterSettingById(int id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = printerSettingCrossService.fetchPrinterSetting(id);
        } else {
            result = printerSettingService.getPrinterSetting(id);
        }
        return result;
    }

    /**
     * Upload the logo to the server if enabled, shrinking it until it fits in 65535 bytes,
     * and update the local printer setting once the upload succeeds. Otherwise only the
     * local printer setting is updated.
     */
    public Map<String, Object> uploadPrinterLogo(int id, String logoName) {
        // The initial empty map is replaced by whichever branch runs.
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {

            // The file is read from the storage root joined with the logo name, the same path the
            // download writes to.
            byte[] img = FileHelper.readFileBytes(StoragePaths.storageRoot + "/" + logoName);
            // Images at or under the limit are sent as read, without decoding or recompression.
            if (img.length > 65535) {

                Drawable drawable = Drawable.createFromPath(StoragePaths.storageRoot + "/" + logoName);
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();

                // each pass scales the original image down by another 5%
                double multiplier = 0.95;
                // The loop runs at least once, and every pass scales the original drawable rather
                // than the previous result, so the factor compounds. Example: a 1000 by 800 logo
                // becomes 950 by 760, then 902 by 722, because each int cast truncates 902.5 down.
                do {
                    width = (int) (width * multiplier);
                    height = (int) (height * multiplier);

                    // The original size is reread on each pass, so the scale factor is always the
                    // new size divided by the first size.
                    int orgWidth = drawable.getIntrinsicWidth();
                    int orgHeight = drawable.getIntrinsicHeight();
                    Bitmap bitmapOrg = BitmapUtils.drawableToBitmap(drawable);
                    Matrix matrix = new Matrix();
                    float scaleWidth = ((float) width) / orgWidth;
                    float scaleHeight = ((float) height) / orgHeight;
                    matrix.postScale(scaleWidth, scaleHeight);
                    // Filtering is switched on so the scaled copy is smoothed rather than sampled
                    // pixel by pixel.
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                            orgWidth, orgHeight, matrix, true);
                    Bitmap bitmap = new BitmapDrawable(resizedBitmap).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    // PNG is lossless, so the quality argument has no effect and only the smaller
                    // pixel size lowers the byte count.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    img = stream.toByteArray();

                } while (img.length > 65535);
            }
            // Base64.DEFAULT output includes line breaks, and the server call receives them as
            // part of the string.
            String encodedLogo = Base64.encodeToString(img, Base64.DEFAULT);
            result = printerSettingCrossService.uploadLogo(id, encodedLogo);

            // Success is the string "1" under "serviceStatus". Any other value or a missing key
            // leaves local settings unchanged, and the server's map is returned either way.
            if ("1".equals((String) result.get("serviceStatus"))) {
                printerSettingService.updatePrinterSetting(id, logoName);
            }
        } else {
            // Offline, the local update alone produces the result.
            result = printerSettingService.updatePrinterSetting(id, logoName);
        }
        return result;
    }

    /**
     * Download the logo from the server if enabled and save it as a file on local storage;
     * the result's "serviceData" then holds the file path.
     */
    public Map<String, Object> downloadPrinterLogo(POSPrinterSetting printerSetting) {
        Map<String, Object> result;
        // Built before the branch because the server path writes to it and returns it. The local
        // branch asks the controller for the path instead.
        String localPath = StoragePaths.storageRoot + "/" + printerSetting.getLogoName();
        if (settings.isEnableServer()) {

            result = printerSettingCrossService.fetchLogo(printerSetting.getId());

            if ("1".equals((String) result.get("serviceStatus"))) {
                String image = (String) result.get("serviceData");
                try {
                    // Flag 0 is Base64.DEFAULT, the same mode used for the upload.
                    byte[] imageAsBytes = Base64.decode(image, 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Both offsets are zero, so the overlay has exactly the decoded image's size
                    // and no margin.
                    int y = 0;
                    int x = 0;
                    Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth() + x,
                            bitmap.getHeight() + y, bitmap.getConfig());
                    Canvas canvas = new Canvas(bmOverlay);
                    // Filling with white first turns any transparent pixels white in the saved
                    // file.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    // Again PNG, so a quality of 0 still gives a lossless file.
                    bmOverlay.compress(Bitmap.CompressFormat.PNG, 0, bytes);

                    File f = new File(localPath);
                    // try-with-resources closes the file stream even if the write throws, and an
                    // existing file at the path is overwritten.
                    try (FileOutputStream fo = new FileOutputStream(f)) {
                        fo.write(bytes.toByteArray());
                    }
                    bytes.close();

                    // On success the caller gets a file path where the Base64 data used to be.
                    result.put("serviceData", localPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        } else {
            result = printerSettingService.getLogoPath(printerSetting);
        }
        return result;
    }

    /**
     * Delete the logo on the server if enabled and update the local printer setting once
     * that succeeds. Otherwise only the local printer setting is changed.
     */
    public Map<String, Object> removePrinterLogo(int printerId, String logoName) {
        Map<String, Object> result;
        if (settings.isEnableServer()) {
            // The server-side deletion comes first; local state follows only on a "1" status.
            result = printerSettingCrossService.deleteLogo(printerId);

            if ("1".equals((String) result.get("serviceStatus"))) {
                printerSettingService.updatePrinterSetting(printerId, logoName);
            }
        } else {
            result = printerSettingService.updatePrinterField(printerId, logoName);
        }
        return result;
    }

    /**
     * savePrinterSetting and updatePrinterSetting call different remote methods but the same local
     * one.
     */
    public Map<String, Object> savePrinterSetting(POSPrinterSetting printerSetting) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = printerSettingCrossService.savePrinterSetting(printerSetting);
        } else {
            result = printerSettingService.savePrinterSetting(printerSetting);
        }
        return result;
    }

    public Map<String, Object> updatePrinterSetting(POSPrinterSetting printerSetting) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = printerSettingCrossService.updatePrinterSetting(printerSetting);
        } else {
            // the local save updates the stored row of this id
            result = printerSettingService.savePrinterSetting(printerSetting);
        }
        return result;
    }
}
