/*
 * Imports items for the fragment's current category from a CSV file. doWork reads a header row and
 * all data rows, validates them, builds Item objects and inserts them through the data manager,
 * and onWorkFinished then reports the outcome. Validation runs in two stages: column counts and
 * formats first, then barcodes checked against existing items. The barcode stage is skipped when
 * the first stage fails. Problems are recorded in errorCode and the errors list; doWork fills them
 * and onWorkFinished reads them, so both calls must run in that order on the same instance.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

final class ItemImportTask implements TaskCallback {
	final ItemMgrFragment fragment;
	/**
	 * This is set only when the items are inserted, and onWorkFinished reads it only when
	 * errorCode is still 0.
	 */
	private Map result;
	private String filePath;
	/**
	 * Holds the ImportError entries from both validation stages; their reasons make up the format
	 * error message.
	 */
	private List errors;
	/**
	 * The header row, passed to every column check as the column names.
	 */
	private String columnNames[];
	/**
	 * Holds the existing non-empty barcodes, each followed by a comma, for example "A1,B2,".
	 */
	private String barcodeList;
	// 1: file not found, 2: read error, 3: invalid rows
	private int errorCode;

	public ItemImportTask(ItemMgrFragment fragment, String s) {
		super();
		this.fragment = fragment;
		// errors is created here and only ever appended to afterwards.
		errors = new ArrayList();
		filePath = s;
	}

	@Override
	public final void doWork() {
		try {
			// A missing file makes FileReader throw FileNotFoundException, which the first catch
			// turns into errorCode 1.
			CSVReader reader = new CSVReader(new FileReader(filePath));
			List list;
			try {
				String header[] = reader.readNext();
				columnNames = header;
				list = reader.readAll();
			} finally {
				reader.close();
			}
			// These are the fallback colors for rows that leave the background or font color cell
			// empty.
			String s = fragment.getString(R.color.white);
			String s1 = fragment.getString(R.color.black);
			// checkColumns runs first, so when it passes every row has exactly 22 cells before
			// checkDuplicateBarcodes reads cell 16 and the loop reads cells 0 to 21. A file with
			// no data rows passes both checks and sends an empty list to insertItems.
			if (checkColumns(list)) {
				if (checkDuplicateBarcodes(list)) {
					ArrayList importItems = new ArrayList();
					Iterator iterator = list.iterator();
					while (iterator.hasNext()) {
						String row[] = (String[]) iterator.next();
						Item item = new Item();
						// Imported items always go into the fragment's current category; no column
						// in the row sets the category.
						long l = fragment.categoryId;
						item.setCategoryId(l);
						String s2 = row[0];
						item.setName(s2);
						String s3 = row[1];
						item.setKitchenItemName(s3);
						String s4 = row[2];
						// Columns 2 to 7 and column 15 are parsed as numbers; checkColumns tested
						// these columns together as one group.
						double d = NumberUtil.parseDouble(s4);
						item.setPrice(d);
						String s5 = row[3];
						double d1 = NumberUtil.parseDouble(s5);
						item.setTakeOutPrice(d1);
						String s6 = row[4];
						double d2 = NumberUtil.parseDouble(s6);
						item.setMemberPrice1(d2);
						String s7 = row[5];
						double d3 = NumberUtil.parseDouble(s7);
						item.setMemberPrice2(d3);
						String s8 = row[6];
						double d4 = NumberUtil.parseDouble(s8);
						item.setMemberPrice3(d4);
						String s9 = row[7];
						double d5 = NumberUtil.parseDouble(s9);
						item.setCost(d5);
						String s10 = row[8];
						// Columns 8 to 11 and column 21 go through parseFlag; checkColumns tested
						// these columns together as one group.
						int i = NumberUtil.parseFlag(s10);
						item.setAskPrice(i);
						String s11 = row[9];
						int j = NumberUtil.parseFlag(s11);
						item.setScale(j);
						String s12 = row[10];
						int k = NumberUtil.parseFlag(s12);
						item.setModifierMust(k);
						String s13 = row[11];
						int l1 = NumberUtil.parseFlag(s13);
						item.setKitchenNoteMust(l1);
						String s14 = row[12];
						item.setModifierGroupIds(s14);
						String s15 = row[13];
						item.setKitchenNoteGroupIds(s15);
						String s16 = row[14];
						item.setPrinterIds(s16);
						String s17 = row[15];
						int i2 = NumberUtil.parseInt(s17);
						item.setTax1Id(i2);
						String s18 = row[16];
						item.setBarCode1(s18);
						String s19 = row[17];
						item.setBackground(s19);
						String s20 = row[18];
						item.setFontColor(s20);
						String s21 = row[19];
						int j2 = NumberUtil.parseInt(s21);
						item.setSequence(j2);
						String s22 = row[20];
						// Column 20 holds Base64 image data. An empty cell leaves the item without
						// an image. A decode failure is reported through ACRA, and the row is
						// still imported, just without the image.
						boolean flag = s22.equals("");
						if (!flag) {
							try {
								String s24 = row[20];
								byte image[] = Base64.decode(s24, 0);
								item.setImage(image);
							} catch (Exception exception) {
								ACRA.getErrorReporter().handleException(
										exception);
							}
						}
						// Empty background or font color cells take the white and black resource
						// strings read above.
						String s25 = item.getBackground();
						boolean flag1 = TextUtils.isEmpty(s25);
						if (flag1)
							item.setBackground(s);
						String s26 = item.getFontColor();
						boolean flag2 = TextUtils.isEmpty(s26);
						if (flag2)
							item.setFontColor(s1);
						String s27 = row[21];
						int k2 = NumberUtil.parseFlag(s27);
						item.setEnable(k2);
						importItems.add(item);
					}
					// This is reached only when both checks pass, and every row goes to the data
					// manager in a single call.
					result = fragment.dataManager.insertItems(importItems);
				} else {
					errorCode = 3;
				}
			} else {
				errorCode = 3;
			}
		} catch (FileNotFoundException filenotfoundexception) {
			errorCode = 1;
			filenotfoundexception.printStackTrace();
			ACRA.getErrorReporter().handleException(filenotfoundexception);
		} catch (IOException ioexception) {
			errorCode = 2;
			ioexception.printStackTrace();
			ACRA.getErrorReporter().handleException(ioexception);
		}
	}

	@Override
	public final void onWorkFinished() {
		MessageDialog messagedialog;
		// Branches on errorCode first. Only code 0 reaches the service status check, because
		// result is set only on that path.
		if (errorCode == 1) {
			MessageDialog notFoundDialog = new MessageDialog(fragment.activity);
			// The message is filled with the fixed name item.csv and the export/import directory.
			String s18 = String.format(fragment.getString(R.string.msgFilenotFound), "item.csv", StoragePaths.exportImportDir);
			notFoundDialog.setMessage(s18);
			notFoundDialog.show();
		} else {
			int i = errorCode;

			if (i == 2) {
				messagedialog = new MessageDialog(fragment.activity);
				String s16 = String.format(fragment.getString(R.string.msgIOError), "item.csv");
				messagedialog.setMessage(s16);
				messagedialog.show();
			} else {
				int j = errorCode;
				if (j == 3) {
					messagedialog = new MessageDialog(fragment.activity);
					// Starts with a newline and appends each reason followed by another newline,
					// so reasons A and B give "\nA\nB\n" after the format message.
					String s = "\n";
					for (Iterator iterator = errors.iterator(); iterator.hasNext();) {
						ImportError importerror = (ImportError) iterator.next();
						StringBuilder stringbuilder2 = new StringBuilder();
						String s1 = stringbuilder2.append(s).append(importerror.reason).append("\n").toString();
						s = s1;
					}

					String s16 = fragment.getString(R.string.msgFormatError) + s;
					messagedialog.setMessage(s16);
					messagedialog.show();
				} else {
					String s2 = (String) result.get("serviceStatus");
					// Status "1" reloads the categories before leaving the screen through the back
					// stack.
					if ("1".equals(s2)) {
						fragment.loadCategories();
						fragment.getFragmentManager().popBackStack();
					} else if ("10".equals(s2) || "11".equals(s2)) {
						IntentHelper.openLogin(fragment.activity);
						Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
					} else if ("9".equals(s2)) {
						Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	// Rejects rows whose barcode is already used by an existing item
	private boolean checkDuplicateBarcodes(List list) {
		ArrayList itemList = new ArrayList();
		// Gathers the items of every category the fragment holds, not only the current one, so a
		// barcode used in any category rejects the row.
		for (Iterator iterator = fragment.categories.iterator(); iterator.hasNext();) {
			Category category = (Category) iterator.next();
			itemList.addAll(category.getItemList());
		}

		StringBuilder stringbuilder1 = new StringBuilder();
		for (Iterator iterator1 = itemList.iterator(); iterator1.hasNext();) {
			Item item = (Item) iterator1.next();
			String s1 = item.getBarCode1();
			boolean flag = TextUtils.isEmpty(s1);
			if (!flag)
				stringbuilder1.append(item.getBarCode1() + ",");
		}

		String s3 = stringbuilder1.toString();
		barcodeList = s3;
		for (int i = 0; i < list.size(); i++) {
			String s4 = ((String[]) list.get(i))[16];
			boolean flag1 = TextUtils.isEmpty(s4);
			// Putting a comma before both strings matches whole entries only. With barcodeList
			// "12,345,", the cell "34" becomes ",34," and does not match ",12,345,", while "345"
			// does. Rows are compared only with existing items, not with each other.
			if (!flag1 && ("," + barcodeList).contains("," + s4 + ",")) {
				// The reported row number is the zero-based data index plus one.
				String s5 = String.format(fragment.getString(R.string.msgErrorImportBarcodeSame), Integer.valueOf(i + 1), s4);
				ImportError importerror = new ImportError(i + 1, s5);
				errors.add(importerror);
			}
		}

		// Returns false as soon as errors holds anything, including entries left by checkColumns.
		return errors.size() <= 0;
	}

	// Checks the column count and the column formats of every row
	private boolean checkColumns(List list) {
		// Every row is checked and errors accumulate instead of stopping at the first bad row, so
		// the final message lists all the problems found.
		for (int index = 0; index < list.size(); index++) {
			String row[] = (String[]) list.get(index);
			int i = row.length;
			// Exactly 22 cells are required, matching indices 0 to 21 read during import. A row of
			// the wrong length skips the format checks, so those checks never index past its end.
			if (i != 22) {
				String s = String.format(fragment.getString(R.string.msgErrorImportColumnLength), Integer.valueOf(index + 1),
						Integer.valueOf(row.length), Integer.valueOf(22));
				ImportError importerror = new ImportError(index, s);
				errors.add(importerror);
			} else {
				// Each checkColumn call tests one group of column indices and returns null when
				// that group passes. The groups match how doWork reads them: 2 to 7 and 15 as
				// numbers, 8 to 11 and 21 as flags, 17 and 18 as colors, and 19 as the sequence.
				ImportError importerror1 = ImportError.checkColumn(fragment.activity, index + 1, (new Integer[] {

				Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer
						.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), Integer
						.valueOf(15)
				}), columnNames, row, 10);
				if (importerror1 != null)
					errors.add(importerror1);

				ImportError importerror2 = ImportError.checkColumn(fragment.activity, index + 1, (new Integer[] {

				Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10), Integer
						.valueOf(11), Integer.valueOf(21)
				}), columnNames, row, 13);
				if (importerror2 != null)
					errors.add(importerror2);

				ImportError importerror4 = ImportError.checkColumn(fragment.activity, index + 1, (new Integer[] {

				Integer.valueOf(17), Integer.valueOf(18)
				}), columnNames, row, 15);
				if (importerror4 != null)
					errors.add(importerror4);

				ImportError importerror5 = ImportError.checkColumn(fragment.activity, index + 1, (new Integer[] { Integer
						.valueOf(19)
				}), columnNames, row, 12);
				if (importerror5 != null)
					errors.add(importerror5);
			}
		}
		// Returns true only when no row added an error.
		return errors.size() <= 0;
	}
}
