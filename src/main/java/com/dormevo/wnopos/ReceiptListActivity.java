/*
 * Shows the current day's receipts through a ReceiptListFragment and offers two menu actions:
 * deleting all receipts, and exporting the listed orders to a CSV file that is then sent by email.
 * onCreate fixes the date once, and exportCsv uses it to build the file name and path. It stores
 * both in fields so onOptionsItemSelected can attach the file and use the name in the subject.
 * Deletion goes straight to a confirm dialog unless the role permission read in
 * onCreateOptionsMenu requires manager approval, in which case a manager dialog is shown instead.
 */
package com.dormevo.wnopos;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.CsvWriter;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ManagerConfirmDialog;
import com.dormevo.wnopos.facade.OrderFacade;
import com.dormevo.wnopos.fragment.ReceiptListFragment;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

/**
 * deal receipt search and use CSV format to export file.
 */
public class ReceiptListActivity extends POSActivity {

	OrderFacade receiptService;
	ReceiptListFragment receiptFragment;
	private int sessionId;

	private FragmentManager fragmentManager;
	private String date;
	private String fileName;
	private String filePath;
	private RolePermission rolePermission;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt);
		setTitle(R.string.receiptTitle);

		// hide keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		receiptService = new OrderFacade(this);
		sessionId = settings.getSessionId();
		// Taken once at creation, so an export always names the file after the day the activity
		// was opened, not the moment of export.
		date = DateFormatUtil.getCurrentDate();

		fragmentManager = getSupportFragmentManager();

		// The list fragment comes from the layout, so it is looked up rather than added; exportCsv
		// reads its orders.
		receiptFragment = (ReceiptListFragment) fragmentManager.findFragmentById(R.id.fragment_receipt);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.receipt, menu);
		if (rolePermissions != null) {
			// rolePermission is set only here, and only when rolePermissions was loaded;
			// onOptionsItemSelected treats a null value as needing no manager approval.
			rolePermission = rolePermissions.get(202);
			if (!rolePermission.isShow()) {
				MenuItem item = menu.findItem(R.id.menu_delete);
				item.setVisible(false);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_delete) {
			// clear the view
			// if turn on security setting, we should prompt for manage password
			// or authorization code.
			if (rolePermission == null || !rolePermission.isManagerPermission()) {
				// Reached when no permission was loaded or it does not require a manager, so the
				// confirm dialog opens directly.
				showDeleteAllDialog();
			} else {
				// Manager approval comes first, and the dialog's result goes to a
				// ReceiptListRefreshListener.
				ManagerConfirmDialog dialog = new ManagerConfirmDialog(this);
				dialog.setListener(new ReceiptListRefreshListener(this));
				dialog.show();
			}

		} else if (item.getItemId() == R.id.menu_csv) {
			// export to a CSV format file
			if (exportCsv()) {
				// Runs only when exportCsv returned true, which needs at least one order and
				// writable external storage; fileName and filePath were just set by that call.
				String to = company.getEmail();
				String subject = company.getName() + " - " + fileName;
				IntentHelper.sendReportEmail(this, filePath, new String[] { to }, subject);
			}

		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Delete all receipt record data related to current.
	 */
	final void showDeleteAllDialog() {
		ConfirmDialog2 builder = new ConfirmDialog2(this);
		builder.setTitle(R.string.dlgTitleReceiptDeleteAll);
		builder.setConfirmListener(new ReceiptDeleteAllConfirmListener(this));
		builder.show();
	}

	/**
	 * export data to CSV format file.
	 */
	private boolean exportCsv() {

		boolean result = false;
		fileName = "Receipt_" + DateFormatUtil.format(date, "yyyy_MM_dd");
		filePath = StoragePaths.receiptDir + "/" + fileName + ".csv";
		List<Order> records = receiptFragment.getOrders();

		// With no orders, the user gets a message, and false is returned so no email is prepared.
		if (records.isEmpty() || records.size() <= 0) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessage(getString(R.string.exportNoRecordMsg));
			dialog.show();
			return result;
		}

		List<String[]> data = new ArrayList<String[]>();
		// Fifteen header columns, in the same order as the fifteen values built for each order
		// below.
		String[] header = new String[] { getString(R.string.lbTable), getString(R.string.lbOrderNum), getString(R.string.rpServer),
				getString(R.string.lbTime), getString(R.string.customer), getString(R.string.lbNote), getString(R.string.lbSubTotal),
				getString(R.string.lbDiscount), getString(R.string.lbSubcharge), getString(R.string.dlgTitleGratuity),
				getString(R.string.lbRounding), getString(R.string.rpTax1), getString(R.string.rpTax2), getString(R.string.rpTax3),
				getString(R.string.lbTotal), };
		data.add(header);

		for (Order item : records) {

			// Amounts become text through string concatenation, so each one is written in its
			// default Java string form.
			String[] s = new String[] { item.getTableName(), item.getOrderNum(), item.getCashierName(), item.getEndTime(),
					item.getCustomerName(), item.getReceiptNote(), item.getSubTotal() + "", item.getDiscountAmt() + "",
					item.getServiceAmt() + "", item.getGratuity() + "", item.getRounding() + "", item.getTax1Amt() + "",
					item.getTax2Amt() + "", item.getTax3Amt() + "", item.getAmount() + "" };

			data.add(s);
		}

		File sdCard = Environment.getExternalStorageDirectory();
		try {
			// Only the external storage root is checked for write access before the receipt
			// directory is created.
			if (sdCard.canWrite()) {

				// mkdirs also creates missing parent folders and just returns false when the
				// directory already exists, so repeated exports can still write.
				new File(StoragePaths.receiptDir).mkdirs();
				CsvWriter.write(filePath, null, data);
				result = true;

			} else {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setMessage(getString(R.string.SDFailMsg));
				dialog.show();
			}
		} catch (Resources.NotFoundException e) {
			Toast.makeText(this, getString(R.string.fileNotFoundMsg) + " " + filePath, Toast.LENGTH_LONG).show();
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		} catch (SQLException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		} catch (IOException e) {
			Toast.makeText(this, getString(R.string.fileNotFoundMsg) + " " + filePath, Toast.LENGTH_LONG).show();
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return result;

	}

}
