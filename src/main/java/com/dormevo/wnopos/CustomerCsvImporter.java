/*
 * Imports customers from a CSV file and reports the outcome to the user. doWork reads the first
 * line as a header and the rest as data rows, validates them, and sends the built Customer list to
 * activity.helper.importCustomers. doWork leaves its outcome in resultCode, errors and response,
 * and onWorkFinished reads those three fields, so it must run after doWork. checkPhoneRepeats runs
 * only once checkColumns has passed every row. Validation problems are collected and shown
 * together in one dialog rather than stopping at the first bad row.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.ImportError;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * A importer to import Customer from CSV file.
 * 
 */
final class CustomerCsvImporter implements TaskCallback {
	/**
	 * Error code of importing processing: </br>
	 * 1 -- Check file existence fail </br>
	 * 2 -- IOException happen </br>
	 * 3 -- Check column, length or phone repeat fail
	 */
	private int resultCode;
	/**
	 * Server result from importCustomers, set only on the success path; onWorkFinished reads its
	 * serviceStatus and serviceData keys.
	 */
	private Map<String, Object> response;
	private String filePath;

	/**
	 * First CSV line, read in doWork before validation because checkColumns passes it to
	 * ImportError.checkColumn.
	 */
	private String[] csvHeader;
	/**
	 * Failures from both check methods, in the order found; a non-empty list makes a check return
	 * false and becomes the text of the resultCode 3 dialog.
	 */
	private List<ImportError> errors;

	final CustomerActivity activity;

	public CustomerCsvImporter(CustomerActivity activity, String filePath) {
		this.activity = activity;
		errors = new ArrayList<ImportError>();
		this.filePath = filePath;
		errors = new ArrayList<ImportError>();
	}

	@Override
	public final void doWork() {

		try {
			CSVReader reader = new CSVReader(new FileReader(filePath));
			List<String[]> dataArray;
			try {
				// readNext consumes the header, so data row numbers in messages start at 1 with
				// the line after it.
				csvHeader = reader.readNext();
				dataArray = reader.readAll();
			} finally {
				// Closing in finally releases the file even when reading throws; that IOException
				// still reaches the outer catch and sets resultCode 2.
				reader.close();
			}
			// Phone checks wait until every row has exactly 7 columns, because checkPhoneRepeats
			// reads buf[5] and the mapping below reads buf[0] to buf[6].
			if (!checkColumns(dataArray)) {
				resultCode = 3;
			} else if (!checkPhoneRepeats(dataArray, activity.allCustomers)) {
				resultCode = 3;
			} else {
				List<Customer> tItems = new ArrayList<Customer>();
				Customer tCustomer;
				for (String[] buf : dataArray) {
					tCustomer = new Customer();
					// Column order in the file: name, three address lines, zip code, phone, email.
					tCustomer.setName(buf[0]);
					tCustomer.setAddress1(buf[1]);
					tCustomer.setAddress2(buf[2]);
					tCustomer.setAddress3(buf[3]);
					tCustomer.setZipCode(buf[4]);
					tCustomer.setTel(buf[5]);
					tCustomer.setEmail(buf[6]);
					tItems.add(tCustomer);
				}
				// resultCode stays 0 on this path, which onWorkFinished treats as success and so
				// reads response.
				response = activity.helper.importCustomers(tItems);
			}
		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it has to be caught first to
			// yield code 1 instead of 2.
			resultCode = 1;
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		} catch (IOException e) {
			resultCode = 2;
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}

	}

	/**
	 * Check phone for repeated records in the import CSV file and against the
	 * existing customers.
	 * 
	 * @param dataArray
	 *            array of CSV file data.
	 * @param dataAll
	 *            existing customers.
	 */
	private boolean checkPhoneRepeats(List<String[]> dataArray, List<Customer> dataAll) {
		// Holds each phone seen so far in the file; only the key is looked up, the value is the
		// same string.
		Map<String, String> dataPosCheckMap = new HashMap<String, String>();
		String key;
		int index = 0;
		for (index = 0; index < dataArray.size(); index++) {
			String[] buf = dataArray.get(index);
			key = buf[5];
			// The first row with a phone is kept and each later row with the same phone is an
			// error. Example: phones A, B, A give one error, for row 3 (index 2 plus 1).
			if (dataPosCheckMap.containsKey(key)) {
				errors.add(new ImportError(index + 1,
					String.format(activity.getString(R.string.msgErrorImportCSVPhoneRepeat), index + 1)));
			} else {
				dataPosCheckMap.put(key, key);
			}
		}
		// Existing customers are checked against the file's phones only, so two existing customers
		// without a phone do not stop an import. Row numbers here are 1-based positions in the
		// existing customer list, not in the file.
		for (index = 0; index < dataAll.size(); index++) {
			Customer cTemp = dataAll.get(index);
			String key2 = cTemp.getTel();
			new StringBuilder("key2=").append(key2);
			if (dataPosCheckMap.containsKey(key2)) {
				errors.add(new ImportError(index + 1,
					String.format(activity.getString(R.string.msgErrorImportPhoneRepeat), index + 1)));
			}
		}
		if (errors.size() > 0) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	public final void onWorkFinished() {
		// Codes 1 to 3 come from doWork's failure paths and each shows a MessageDialog; any other
		// value means importCustomers was called.
		if (resultCode == 1) {
			MessageDialog dialog = new MessageDialog(activity);
			// Only the file name is shown, together with StoragePaths.exportImportDir.
			dialog.setMessage(String.format(activity.getString(R.string.msgFilenotFound), new File(filePath).getName(),
				StoragePaths.exportImportDir));
			dialog.show();
		} else if (resultCode == 2) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setMessage(String.format(activity.getString(R.string.msgIOError), new File(filePath).getName()));
			dialog.show();
		} else if (resultCode == 3) {
			MessageDialog dialog = new MessageDialog(activity);
			// The list starts with a line break, so the msgFormatError text is followed by each
			// reason on its own line.
			String message = "\n";
			for (ImportError e : errors) {
				message += e.reason + "\n";
			}
			dialog.setMessage(activity.getString(R.string.msgFormatError) + message);
			dialog.show();
		} else {
			String status = (String) response.get("serviceStatus");
			// Status 1: the server's list replaces allCustomers, and filteredCustomers is refilled
			// from it, so no filter stays applied.
			if ("1".equals(status)) {
				activity.allCustomers.clear();
				activity.filteredCustomers.clear();
				activity.allCustomers = (List<Customer>) response.get("serviceData");
				activity.filteredCustomers.addAll(activity.allCustomers);
				CustomerActivity.showAllCustomers(activity);
			} else if ("10".equals(status)
				|| "11".equals(status)) {
				// Status 10 or 11 sends the user to the login screen.
				IntentHelper.openLogin(activity);
				Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
			} else if ("9".equals(status)) {
				Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Check columns length in the CSV.
	 * 
	 * @param data
	 *            data array of csv file.
	 * @return true if column length of all record are OK.
	 */
	private boolean checkColumns(List<String[]> data) {
		// Column 6 is the only index handed to ImportError.checkColumn, together with the header
		// and the number 16.
		Integer[] notNullCheck = { 6 };
		for (int index = 0; index < data.size(); index++) {
			String[] buf = data.get(index);
			if (buf.length != 7) {
				// Example: a 6-field row at data index 4 records row 5 with the values 6 and 7 in
				// the msgErrorImportColumnLength text.
				String reason = String.format(activity.getString(R.string.msgErrorImportColumnLength), index + 1, buf.length, 7);
				ImportError errorInfo = new ImportError(index + 1, reason);
				errors.add(errorInfo);
			} else if (!TextUtils.isEmpty(buf[6])) {
				ImportError error = ImportError.checkColumn(activity, index + 1, notNullCheck, csvHeader, buf, 16);
				if (error != null)
					errors.add(error);
			}
		}

		if (errors.size() > 0) {
			return false;
		} else {
			return true;
		}
	}

}
