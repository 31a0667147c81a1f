/*
 * Reads an inventory CSV file, checks every row, turns valid rows into inventory items assigned to
 * the owner fragment's selected category and location, and saves them through the owner's service.
 * doWork does the reading and saving and records the outcome in errorCode and result.
 * onWorkFinished must run after it and turns that outcome into a dialog, a toast or a refresh of
 * the owner's list and activity data. The owner fragment is shared state: its items are used to
 * reject duplicate names and are replaced after a successful save.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ImportError;
import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * Imports inventory items from a CSV file and shows the import result.
 * 
 */
final class InventoryImporter implements TaskCallback {

    /**
     * Fragment whose selected category and location, service, items, activity and adapter this
     * importer reads and updates.
     */
    final InventoryListFragment3 owner;
    private String filePath;
    private String[] header;
    private List<InventoryItem> items;

    /** Every un import line will store in the variable. */
    private List<ImportError> errors;

    /**
     * 0, the default, after success; 1 when the file is missing, 2 on other I/O errors, 3 when a
     * row fails validation. onWorkFinished branches on it.
     */
    private int errorCode;
    /**
     * Service response map read by onWorkFinished; it is set only when every row passes validation
     * and the save call returns.
     */
    private Map<String, Object> result;

    public InventoryImporter(InventoryListFragment3 fragment, String importFilePath) {
        owner = fragment;
        errors = new ArrayList<ImportError>();
        this.filePath = importFilePath;
    }

    @Override
    public void doWork() {
        // The first line is taken as the header and every following line as data; the reader is
        // closed in finally even if reading fails.
        try {
            CSVReader reader = new CSVReader(new FileReader(filePath));
            List<String[]> resultList;
            try {
                header = reader.readNext();
                resultList = reader.readAll();
            } finally {
                reader.close();
            }
            // If any row is invalid nothing is saved, and the messages stay in errors for
            // onWorkFinished.
            if (!validateRows(resultList)) {
                this.errorCode = 3;
            } else {
                items = new ArrayList<InventoryItem>();
                // Column 0 is the name, 1 the stock unit, 2 the purchase unit, 3 the
                // purchase-to-stock rate and 4 the value for setWarmQty; columns 3 and 4 are
                // parsed as doubles, so "12.5" becomes 12.5.
                for (String[] row : resultList) {
                    InventoryItem item = new InventoryItem();
                    item.setItemName(row[0]);
                    item.setStockUnit(row[1]);
                    item.setPurchaseUnit(row[2]);
                    item.setPurchaseStockRate(Double.parseDouble(row[3]));
                    item.setWarmQty(Double.parseDouble(row[4]));
                    // Category and location come from the owner's current selections, not from the
                    // file, so every item in one import shares them.
                    item.setCategoryId(owner.selectedCategory.getId());
                    item.setCategory(owner.selectedCategory.getName());
                    item.setLocationId(owner.selectedLocation.getId());
                    item.setLocation(owner.selectedLocation.getName());
                    items.add(item);
                }
                result = owner.service.saveInventoryItems(items);
                reader.close();
            }
        } catch (FileNotFoundException e) {
            this.errorCode = 1;
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        } catch (IOException e) {
            this.errorCode = 2;
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
    }

    @Override
    public void onWorkFinished() {
        // The missing-file and I/O messages use the fixed name item.csv and the export/import
        // directory rather than filePath.
        if (errorCode == 1) {
            MessageDialog messageDialog = new MessageDialog(owner.activity);
            messageDialog.setMessage(String.format(owner.getString(R.string.msgFilenotFound),
                    "item.csv", StoragePaths.exportImportDir));
            messageDialog.show();
        } else if (errorCode == 2) {
            MessageDialog messageDialog = new MessageDialog(owner.activity);
            messageDialog.setMessage(
                    String.format(owner.getString(R.string.msgIOError), "item.csv"));
            messageDialog.show();
        } else if (errorCode == 3) {
            MessageDialog messageDialog = new MessageDialog(owner.activity);
            // Validation messages are listed one per line after the format-error text.
            String message = "\n";
            for (ImportError error : errors) {
                message = message + error.reason + "\n";
            }
            messageDialog.setMessage(owner.getString(R.string.msgFormatError) + message);
            messageDialog.show();
        } else {
            // Status "1" is success, "10" or "11" sends the user to log in again, "9" is a server
            // exception and any other value is a general server error.
            String status = (String) result.get("serviceStatus");
            if ("1".equals(status)) {
                InventoryAnalysisDTO invantoryAnalysisDto = (InventoryAnalysisDTO) result.get(
                        "serviceData");
                List<InventoryItem> itemAnalysis =
                        invantoryAnalysisDto.getItems();
                // A success response without items is reported as a failed save; the adapter is
                // still given whatever item list came back.
                if (itemAnalysis != null) {
                    owner.activity.setAnalysisList(invantoryAnalysisDto.getAnalysis());
                    owner.activity.setInventoryItems(itemAnalysis);
                    // Replacing owner.items means a later import checks duplicate names against
                    // the saved list.
                    owner.items = itemAnalysis;
                    Toast.makeText(owner.activity, owner.getString(R.string.setSave), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(owner.activity, owner.getString(R.string.setFail), Toast.LENGTH_SHORT)
                            .show();
                }
                owner.adapter.setItems(itemAnalysis);
                owner.adapter.notifyDataSetChanged();
            } else if ("10".equals(status) ||
                    "11".equals(status)) {
                IntentHelper.openLogin(owner.activity);
                Toast.makeText(owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
            } else if ("9".equals(status)) {
                Toast.makeText(owner.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(owner.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Validate the row data.
     * 
     * @param rows line data of files
     * @return true if all lines are valid.
     */
    private boolean validateRows(List<String[]> rows) {
        // Every row is checked rather than stopping at the first problem, so all messages can be
        // shown together; message row numbers count data rows from 1, not counting the header.
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            // Example: a data row at index 2 with 4 cells adds a message built from the numbers 3,
            // 4 and 5.
            if (row.length != 5) {
                String message = String.format(owner.getString(R.string.msgErrorImportColumnLength),
                        i + 1, row.length, 5);
                errors.add(new ImportError(i, message));
            } else {
                Integer[] doubleColumns = new Integer[] { 3, 4};
                // A row whose name equals that of an item already in the owner's list is rejected,
                // with one message per matching item.
                for (InventoryItem itemAnalysis : owner.items) {
                    if(row[0].equals(itemAnalysis.getItemName())) {
                        errors.add(new ImportError(i + 1,
                                String.format(owner.getString(R.string.error_repeat_import), i  + 1, itemAnalysis.getItemName())));
                    }
                }

                // Columns 3 and 4 are checked by ImportError.checkColumn with the header row
                // passed along; a null result means they passed.
                ImportError error = ImportError.checkColumn(owner.activity, i + 1, doubleColumns, header, row, 10);
                if (error != null) {
                    errors.add(error);
                }
            }
        }
        // True only when no row produced an error.
        return errors.size() <= 0;
    }

}
