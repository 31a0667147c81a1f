/*
 * Imports categories from the CSV file at filePath and sends them to the activity's
 * categoryService in one addCategories call. doWork reads the first row as the header and the rest
 * as data, then validates every row. Only when all rows pass does it build Category objects. It
 * records failures in errorCode rather than throwing: 1 for file not found, 2 for other I/O
 * errors, 3 for invalid rows. onWorkFinished shows a dialog for each error code; when errorCode
 * stays 0, it reacts to the serviceStatus in result.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.ImportError;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

final class CategoryImportTask implements TaskCallback {

    final MgrCategoryActivity activity;
    /**
     * Filled by validateRows. A row of the wrong length adds one entry, and any other row can add
     * up to three.
     */
    List<ImportError> importErrors;
    private String filePath;
    private String[] header;
    /**
     * Stays 0 unless a failure is recorded, and onWorkFinished reads result only in that case.
     */
    private int errorCode;
    private Map<String, Object> result;

    public CategoryImportTask(MgrCategoryActivity activity, String filePath) {
        this.activity = activity;
        importErrors = new ArrayList<ImportError>();
        this.filePath = filePath;
    }

    @Override
    public void doWork() {
        // These color strings are used when a row leaves its background or font color cell empty.
        String defaultColor = activity.getString(R.color.white);
        String fontColor = activity.getString(R.color.black);
        try {
            CSVReader reader = new CSVReader(new FileReader(filePath));
            List<String[]> data;
            try {
                // The first row is kept in header, which validateRows passes to every checkColumn
                // call; readAll then returns only the remaining rows.
                header = reader.readNext();
                data = reader.readAll();
            } finally {
                // Closing in finally releases the file even when readNext or readAll throws.
                reader.close();
            }
            // If any row fails, nothing is sent to the service, so a file is imported whole or not
            // at all.
            if (validateRows(data)) {
                List<Category> categories = new ArrayList<Category>();
                for (String[] columns : data) {
                    Category c = new Category();
                    c.setName(columns[0]);
                    c.setSequence(NumberUtil.toInt(columns[1]));
                    c.setBackgroundColor(columns[2]);
                    c.setFontColor(columns[3]);
                    // Empty color cells take the defaults read at the start of doWork.
                    if (TextUtils.isEmpty(c.getBackgroundColor())) {
                        c.setBackgroundColor(defaultColor);
                    }
                    if (TextUtils.isEmpty(c.getFontColor())) {
                        c.setFontColor(fontColor);
                    }
                    c.setEnable(NumberUtil.toBoolean(columns[4]));

                    categories.add(c);
                }
                result = activity.categoryService.addCategories(categories);
            } else {
                errorCode = 3;
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so this catch must stay before
            // the IOException one for code 1 to be set; in both cases the exception also goes to
            // ACRA's error reporter.
            errorCode = 1;
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        } catch (IOException e) {
            errorCode = 2;
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

    }

    @Override
    public void onWorkFinished() {
        if (errorCode == 1) {
            MessageDialog diag = new MessageDialog(activity);
            diag.setMessage(String.format(
                    activity.getString(R.string.msgFilenotFound),
                    "category.csv"
                    , StoragePaths.exportImportDir));
            diag.show();
        } else if (errorCode == 2) {
            MessageDialog diag = new MessageDialog(activity);
            diag.setMessage(String.format(
                    activity.getString(R.string.msgIOError),
                    "category.csv"));
            diag.show();
        } else if (errorCode == 3) {
            MessageDialog diag = new MessageDialog(activity);
            // Starts with a newline so that each reason appears on its own line after the
            // msgFormatError text.
            String content = "\n";
            for (ImportError err : importErrors) {
                content += err.reason + "\n";
            }
            diag.setMessage(activity.getString(R.string.msgFormatError) + content);
            diag.show();
        } else {
            String status = (String) result.get("serviceStatus");
            if ("1".equals(status)) {
                activity.categories = (List<Category>) result.get("serviceData");
                activity.initListAndSettings();
            } else if ("10".equals(status) || "11".equals(status)) {
                IntentHelper.openLogin(activity);
                Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
            } else if ("9".equals(status)) {
                Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, R.string.errorServer,
                        Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Checks every data row and returns true only when importErrors is empty. A row whose length
     * is not 5 gets one column-length error and no further checks. Otherwise checkColumn runs
     * three times: on column 1 with code 12, on column 4 with code 13, and on columns 2 and 3 with
     * code 15. The row number passed into messages is 1-based over the data rows, so the first row
     * after the header is row 1.
     */
    private boolean validateRows(List<String[]> data) {
        for (int i = 0; i < data.size(); i++) {
            String[] columns = data.get(i);
            if (columns.length != 5) {
                String err = String.format(
                        activity.getString(R.string.msgErrorImportColumnLength)
                        , (i + 1), columns.length, 5);
                importErrors.add(new ImportError(i, err));
            } else {
                Integer[] hexKeys = new Integer[]{2, 3};
                Integer[] numberKeys = new Integer[]{1};
                Integer[] boolKeys = new Integer[]{4};

                // if error occur, add into import error list
                ImportError err = ImportError.checkColumn(activity, i + 1, numberKeys, header, columns,
                        12);
                if (err != null) {
                    importErrors.add(err);
                }

                err = ImportError.checkColumn(activity, i + 1, boolKeys, header, columns,
                        13);
                if (err != null) {
                    importErrors.add(err);
                }

                err = ImportError.checkColumn(activity, i + 1, hexKeys, header, columns,
                        15);
                if (err != null) {
                    importErrors.add(err);
                }
            }

        }
        if (importErrors.size() > 0) {
            return false;
        } else {
            return true;
        }

    }
}
