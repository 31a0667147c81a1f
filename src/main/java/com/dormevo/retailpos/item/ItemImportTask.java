/*
 * Imports items from a CSV file into the fragment's current category. doWork reads a header row
 * and all data rows, then checks column counts and formats, then compares barcodes with those of
 * the items already in the fragment's categories. Next it builds one Item per row and sends the
 * whole list in a single insertItems call. onWorkFinished turns errorType or the service status
 * into a dialog, toast or item reload. No item is sent unless every row passes both checks.
 */
package com.dormevo.retailpos.item;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.ImportError;
import com.dormevo.wnopos.bean.Item;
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
 * Imports items from a CSV file and sends them to the service.
 */
final class ItemImportTask implements TaskCallback {

  final MgrItemFragment fragment;

  private List<Item> importedItems;
  /**
   * Collects the messages from both checks; checkBarcodes only runs after checkColumns returned
   * true, so the list is empty when barcode checking starts.
   */
  private List<ImportError> importErrors;
  /**
   * Stays 0 when the rows were sent to the service; 1 is set on FileNotFoundException, 2 on any
   * other IOException, and 3 when either check added errors.
   */
  private int errorType;
  private Map<String, Object> serviceResult;
  /**
   * Comma-terminated list of existing barcodes, built by checkBarcodes and searched by
   * barcodeExists.
   */
  private String barcodeList;
  /**
   * Header row, passed with every data row to ImportError.checkColumn.
   */
  private String[] columnNames;
  private String filePath;

  public ItemImportTask(MgrItemFragment context, String path) {
    fragment = context;
    importErrors = new ArrayList<ImportError>();
    filePath = path;
  }

  @Override
  public void doWork() {

    CSVReader reader = null;
    try {
      reader = new CSVReader(new FileReader(filePath));
      // The first row is treated as the header and never imported, so readAll returns only data
      // rows and row i of itemList is reported to the user as row i + 1.
      columnNames = reader.readNext();
      String defaultBg = fragment.getString(R.color.white);
      String defaultFont = fragment.getString(R.color.black);
      List<String[]> itemList = reader.readAll();
      reader.close();

      // Columns are checked first because checkBarcodes reads cells 5 to 7 and the loop below
      // reads cells 0 to 14, both of which need every row to have exactly 15 cells.
      if (!checkColumns(itemList)) {
        errorType = 3;
        return;
      }
      if (!checkBarcodes(itemList)) {
        errorType = 3;
        return;
      }

      importedItems = new ArrayList<Item>();

      // Cells map in order to name, price, three member prices, three barcodes, cost, quantity,
      // background, font color, sequence, Base64 image and enabled flag; each item gets the
      // fragment's categoryId whatever the file says.
      for (String[] stringArray : itemList) {
        Item i = new Item();
        i.setCategoryId(fragment.categoryId);
        i.setName(stringArray[0]);
        i.setPrice(NumberUtil.parsePrice(stringArray[1]));
        i.setMemberPrice1(NumberUtil.parsePrice(stringArray[2]));
        i.setMemberPrice2(NumberUtil.parsePrice(stringArray[3]));
        i.setMemberPrice3(NumberUtil.parsePrice(stringArray[4]));
        i.setBarCode1(stringArray[5]);
        i.setBarCode2(stringArray[6]);
        i.setBarCode3(stringArray[7]);
        i.setCost(NumberUtil.parsePrice(stringArray[8]));
        i.setQty(NumberUtil.parsePrice(stringArray[9]));
        i.setBackground(stringArray[10]);
        i.setFontColor(stringArray[11]);
        i.setSequence(NumberUtil.parseInt(stringArray[12]));
        // An empty image cell leaves the image unset; a cell that fails to decode is reported to
        // ACRA and the item is still imported, just without an image.
        if (!stringArray[13].equals("")) {
          try {
            byte[] image = Base64.decode(stringArray[13], Base64.DEFAULT);
            i.setImage(image);
          } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
          }
        }
        // Defaults are applied after the cells are copied, so only blank color cells get them.
        if (TextUtils.isEmpty(i.getBackground())) {
          i.setBackground(defaultBg);
        }
        if (TextUtils.isEmpty(i.getFontColor())) {
          i.setFontColor(defaultFont);
        }
        i.setEnable(NumberUtil.parseBoolean(stringArray[14]));
        importedItems.add(i);
      }
      serviceResult = MgrItemFragment.apiService.insertItems(importedItems);
      reader.close();
    } catch (FileNotFoundException e) {
      errorType = 1;
      e.printStackTrace();
      ACRA.getErrorReporter().handleException(e);
    } catch (IOException e) {
      errorType = 2;
      e.printStackTrace();
      ACRA.getErrorReporter().handleException(e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

  }

  @Override
  public void onWorkFinished() {

    // Branches are checked in order; serviceResult is only read in the final branch, where
    // errorType is still 0.
    if (errorType == 1) {
      MessageDialog messageDialog = new MessageDialog(fragment.activity);
      String msg = String.format(fragment.getString(R.string.msgFilenotFound),
          "item.csv", StoragePaths.exportImportDir);
      messageDialog.setMessage(msg);
      messageDialog.show();
    } else if (errorType == 2) {
      MessageDialog messageDialog = new MessageDialog(fragment.activity);
      String msg = String.format(fragment.getString(R.string.msgIOError),
          "item.csv");
      messageDialog.setMessage(msg);
      messageDialog.show();
    } else if (errorType == 3) {
      // error msg
      MessageDialog messageDialog = new MessageDialog(fragment.activity);
      // Each reason goes on its own line after the format-error text, e.g. two errors give
      // "\nreasonA\nreasonB\n".
      String messages = "\n";
      for (ImportError e : importErrors) {
        messages += e.reason + "\n";
      }
      messageDialog.setMessage(fragment.getString(R.string.msgFormatError) + messages);
      messageDialog.show();
    } else {
      String serviceStatus = (String) serviceResult.get("serviceStatus");
      if ("1".equals(serviceStatus)) {
        // After a successful insert the item list reloads and the import screen is popped off the
        // back stack.
        fragment.loadItems();
        fragment.getFragmentManager().popBackStack();
      } else if ("10".equals(serviceStatus)
          || "11".equals(serviceStatus)) {
        IntentHelper.openLogin(fragment.activity);
        Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
      } else if ("9".equals(serviceStatus)) {
        Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Gathers every nonempty barcode of all items in fragment.categories into barcodeList, then adds
   * one ImportError, with a 1-based row number, for each nonempty barcode cell of a data row that
   * is already in that list. It returns false if any error was added.
   */
  private boolean checkBarcodes(List<String[]> itemList) {
    boolean validate = true;

    // add all barcode to barcodeList
    List<Item> items = new ArrayList<Item>();
    for (Category c : fragment.categories) {
      items.addAll(c.getItemList());
    }
    StringBuilder sb = new StringBuilder();
    for (Item i : items) {
      if (!TextUtils.isEmpty(i.getBarCode1())) {
        sb.append(i.getBarCode1() + ",");
      }
      if (!TextUtils.isEmpty(i.getBarCode2())) {
        sb.append(i.getBarCode2() + ",");
      }
      if (!TextUtils.isEmpty(i.getBarCode3())) {
        sb.append(i.getBarCode3() + ",");
      }
    }
    barcodeList = sb.toString();

    for (int i = 0; i < itemList.size(); i++) {
      String[] item = itemList.get(i);
      String barcode1 = item[5];
      String barcode2 = item[6];
      String barcode3 = item[7];

      if (!TextUtils.isEmpty(barcode1)) {
        if (barcodeExists(barcode1)) {
          importErrors.add(new ImportError(i + 1, String.format(
              fragment.getString(R.string.msgErrorImportBarcodeSame), i + 1, barcode1)));
        }
      }
      if (!TextUtils.isEmpty(barcode2)) {
        if (barcodeExists(barcode2)) {
          importErrors.add(new ImportError(i + 1, String.format(
              fragment.getString(R.string.msgErrorImportBarcodeSame), i + 1, barcode2)));
        }
      }
      if (!TextUtils.isEmpty(barcode3)) {
        if (barcodeExists(barcode3)) {
          importErrors.add(new ImportError(i + 1, String.format(
              fragment.getString(R.string.msgErrorImportBarcodeSame), i + 1, barcode3)));
        }
      }
    }

    if (importErrors.size() > 0) {
      validate = false;
    }

    return validate;
  }

  /**
   * Wrapping in commas matches whole entries only: with barcodeList "A1,B2," the text ",A1,B2,"
   * contains ",B2," but not ",B,", so "B" is not counted as a match.
   */
  private boolean barcodeExists(String barcode) {
    return ("," + barcodeList).contains("," + barcode + ",");
  }

  /**
   * A row without exactly 15 cells gets a length error and none of its cells are checked further.
   * Rows of the right length have five column groups passed to ImportError.checkColumn with the
   * header. Any returned error is added. The method returns false if the list holds any error.
   */
  private boolean checkColumns(List<String[]> itemList) {
    int correctColumns = 15;

    for (int i = 0; i < itemList.size(); i++) {
      String[] item = itemList.get(i);
      if (item.length != correctColumns) {
        String msg = String.format(fragment.getString(R.string.msgErrorImportColumnLength), i + 1,
            item.length, correctColumns);
        importErrors.add(new ImportError(i, msg));
      } else {
        // The groups are cells 1 to 4, 8 and 9; cells 10 and 11; cell 14; no cells at all; and
        // cell 12.
        Integer[] doubleTypeCol = { 1, 2, 3, 4, 8, 9 };
        Integer[] stringTypeCol = { 10, 11 };
        Integer[] colorPickerCol = { 14 };
        Integer[] intTypeCol = {};
        Integer[] orderCol = { 12 };
        ImportError d = ImportError.checkColumn(fragment.activity, i + 1, doubleTypeCol,
            columnNames, item, 10);
        if (d != null) {
          importErrors.add(d);
        }
        ImportError c = ImportError.checkColumn(fragment.activity, i + 1, colorPickerCol,
            columnNames, item, 13);
        if (c != null) {
          importErrors.add(c);
        }
        ImportError n = ImportError.checkColumn(fragment.activity, i + 1, intTypeCol, columnNames,
            item, 12);
        if (n != null) {
          importErrors.add(n);
        }
        ImportError cc = ImportError.checkColumn(fragment.activity, i + 1, stringTypeCol,
            columnNames, item, 15);
        if (cc != null) {
          importErrors.add(cc);
        }
        ImportError o = ImportError.checkColumn(fragment.activity, i + 1, orderCol, columnNames,
            item, 12);
        if (o != null) {
          importErrors.add(o);
        }
      }
    }

    boolean validate = true;
    if (importErrors.size() > 0) {
      validate = false;
    }
    return validate;
  }
}
