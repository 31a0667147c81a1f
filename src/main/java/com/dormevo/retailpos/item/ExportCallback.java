/*
 * Exports the items of the current category to a CSV file. doWork fetches them through the data
 * provider; on status 1, onWorkFinished builds a header row and one fifteen-column row per item
 * and writes them under the export/import directory. The written path is kept in
 * fragment.exportPath so the success dialog and the error toasts can show it. Other statuses are
 * handled as in the fragment's other callbacks: 10 or 11 opens login, and 9 and the rest show
 * error toasts.
 */
package com.dormevo.retailpos.item;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.CsvWriter;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

final class ExportCallback implements TaskCallback {
    final MgrItemFragment fragment;

    ExportCallback(MgrItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Filled by doWork and read by onWorkFinished, so the two must run in that order.
     */
    private Map<String, Object> serviceData;

    public void doWork() {
        // Fetch the items to export
        serviceData = MgrItemFragment.apiService.fetchItems(fragment.categoryId);
    }

    @SuppressWarnings("unchecked")
    public void onWorkFinished() {

        // Status returned by the service
        String status = (String) serviceData.get("serviceStatus");
        if ("1".equals(status)) {
            // When the status is 1, the service returns the item list under the "serviceData" key.
            List<Item> items = (List<Item>) serviceData.get("serviceData");
            // An empty category ends with the empty toast, and no file is written.
            if (items.size() > 0) {
                // only when external storage is writable
                if (Environment.getExternalStorageDirectory().canWrite()) {
                    // column headers
                    String lbCategoryName = fragment.getString(R.string.lbName);

                    String lbFood = fragment.getString(R.string.lbPrice);
                    String lbDrink = fragment.getString(R.string.memberPriceOne);
                    String lbOthers = fragment.getString(R.string.memberPriceTwo);
                    String lbOtherss = fragment.getString(R.string.memberPriceThree);
                    String lbCost = fragment.getString(R.string.lbCost);
                    String lbQuantity = fragment.getString(R.string.lbqty);
                    String lbBackground = fragment.getString(R.string.lbBackground);
                    String lbFontColor = fragment.getString(R.string.lbFontColor);
                    String lbSequence = fragment.getString(R.string.lbSequence);
                    String lbImage = fragment.getString(R.string.lbImage);
                    String lbBarCode = fragment.getString(R.string.lbBarCode);
                    String lbBarCode2 = fragment.getString(R.string.lbBarCode2);
                    String lbBarCode3 = fragment.getString(R.string.lbBarCode3);

                    String lbEnable = fragment.getString(R.string.lbEnable);

                    // This order fixes the CSV layout: name, price, three member prices, three bar
                    // codes, cost, quantity, background, font color, sequence, image, enable. Each
                    // data row below lists its values in the same order.
                    String[] headers = new String[] { lbCategoryName, lbFood, lbDrink, lbOthers,
                            lbOtherss, lbBarCode, lbBarCode2, lbBarCode3, lbCost, lbQuantity,
                            lbBackground, lbFontColor, lbSequence, lbImage, lbEnable };

                    List<String[]> data = new ArrayList<String[]>();
                    for (Item category : items) {
                        // Items without an image get an empty image column instead of a null.
                        String encodedImage = "";
                        if (category.getImage() != null) {
                            // Flag 0 is Base64.DEFAULT, which wraps the encoded text onto several
                            // lines.
                            encodedImage = Base64.encodeToString(category.getImage(), 0);
                        }
                        // Numbers and the enable flag become text by string concatenation, so a
                        // price of 2.5 is written as "2.5" and an enabled item as "true".
                        data.add(new String[] { category.getName(), category.getPrice() + "",
                                category.getMemberPrice1() + "", category.getMemberPrice2() + "",
                                category.getMemberPrice3() + "", category.getBarCode1(),
                                category.getBarCode2(), category.getBarCode3(),
                                category.getCost() + "", category.getQty() + "",
                                category.getBackground(), category.getFontColor(),
                                category.getSequence() + "", encodedImage,
                                category.isEnable() + "" });
                    }
                    // Produces names like item_<timestamp>.csv, which start with the prefix the
                    // import menu searches for.
                    fragment.exportPath = StoragePaths.exportImportDir + "/item_"
                            + DateUtil.getTimestamp() + ".csv";

                    // Creates the directory when it is missing; the return value is not checked,
                    // so an existing directory passes through.
                    new File(StoragePaths.exportImportDir).mkdirs();
                    try {
                        CsvWriter.write(fragment.exportPath, headers, data);
                        MessageDialog dialog = new MessageDialog(fragment.activity);
                        dialog.setMessage(fragment.getString(R.string.exportSucessMsg) + " "
                                + fragment.exportPath);
                        dialog.show();

                    } catch (Resources.NotFoundException e) {
                        // A missing string resource is handled like a write failure: a toast with
                        // the path, a stack trace and an ACRA report.
                        Toast.makeText(
                                fragment.activity,
                                fragment.getString(R.string.fileNotFoundMsg) + " "
                                        + fragment.exportPath, Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        ACRA.getErrorReporter().handleException(e);
                    } catch (IOException | java.sql.SQLException e) {
                        // An IOException is logged and reported through ACRA, and the user is
                        // told the export failed.
                        Toast.makeText(
                                fragment.activity,
                                fragment.getString(R.string.fileNotFoundMsg) + " "
                                        + fragment.exportPath, Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        ACRA.getErrorReporter().handleException(e);
                    }

                } else {

                    // there is no permission to write data to SD card
                    MessageDialog dialog = new MessageDialog(fragment.activity);
                    dialog.setTitle(R.string.SDFailMsg);
                    dialog.show();
                }
            } else {
                Toast.makeText(fragment.activity, R.string.empty, Toast.LENGTH_LONG).show();
            }

        } else if ("10".equals(status)
                || "11".equals(status)) {
            // Status 10 or 11 sends the user to the login screen and asks them to log in again.
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();

        } else if ("9".equals(status)) {

            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }

}
