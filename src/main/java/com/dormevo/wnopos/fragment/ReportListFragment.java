/*
 * Shows the loaded reports as a list kept fully expanded, headed by the range, the print date and
 * the staff account, and offers printing, emailing and CSV export from the options menu. The range
 * comes from the arguments read in onCreate. The reports, company and current user come from the
 * activity in onActivityCreated, which runs after onCreateView has found the views. Printing runs
 * PrintReportCallback under a progress dialog. CSV export builds rows in memory and writes them
 * under StoragePaths.reportDir, and the email intent opens only after a successful write.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.CsvWriter;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ReportListActivity;
import com.dormevo.wnopos.adapter.ReportExpandableAdapter;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.bean.ReportItem;
import com.dormevo.wnopos.receipt.PrinterManager;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.acra.ACRA;

public final class ReportListFragment extends Fragment {
	ReportListActivity activity;
	/**
	 * Holds the range text as passed in the arguments. It is shown and printed, fromDate names the
	 * CSV file, and toDate names the emailed report.
	 */
	String fromDate;
	String toDate;
	private View rootView;
	private ExpandableListView reportList;
	private TextView fromView;
	private TextView toView;
	private TextView dateView;
	private TextView staffView;
	private Company company;
	List<Report> reports;
	POSPrinterSetting printerSetting;
	PrinterManager reportPrinter;
	/**
	 * The current date is taken once in onCreate, so it stays fixed for the life of this fragment
	 * instance.
	 */
	String printDate;
	String staffAccount;
	/**
	 * exportCsv sets these, and the CSV email branch reads them right after it returns true.
	 */
	private String csvPath;
	private String csvFileName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments both dates stay null.
			this.fromDate = bundle.getString("fromDate");
			this.toDate = bundle.getString("toDate");
		}
		this.printDate = DateFormatUtil.getCurrentDate();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		POSApp app = (POSApp) this.activity.getApplicationContext();
		// Print and email share this one setting object.
		this.printerSetting = app
				.getPrinterSetting(11);
		this.reportPrinter = new PrinterManager(this.activity);
		this.company = this.activity.getCompany();
		this.staffAccount = this.activity.getCurrentUser().getAccount();
		this.reports = this.activity.getReports();
		// Removing the indicator, blocking group clicks and expanding each group together keep
		// every report's items visible.
		this.reportList.setGroupIndicator(null);
		this.reportList.setAdapter(new ReportExpandableAdapter
				(this.activity, this.reports));
		this.reportList.setOnGroupClickListener(new GroupClickBlocker(this));
		for (int i = 0; i < this.reports.size(); i+=1) {
			this.reportList.expandGroup(i);
		}
		this.dateView.setText(this.printDate);
		this.fromView.setText(this.fromDate);
		this.toView.setText(this.toDate);
		this.staffView.setText(this.staffAccount);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = ((ReportListActivity) activity);
		super.onAttach(activity);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		menuInflater.inflate(R.menu.report, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_print) {
			// A disabled printer only shows a toast. Otherwise the print runs on the thread pool
			// through PrintReportCallback.
			if (this.printerSetting.isEnable()) {
				ProgressDialogTask task = new ProgressDialogTask(
						new PrintReportCallback(this, (byte) 0),
						this.activity, (byte) 0);
				Executor pool = AsyncTask.THREAD_POOL_EXECUTOR;
				task.executeOnExecutor(pool, (Void[]) null);
			} else {
				Toast.makeText(this.activity, R.string.msgNoReceiptPrinter,
						Toast.LENGTH_LONG).show();
			}
		} else if (item.getItemId() == R.id.menu_email) {
			new File(StoragePaths.reportDir).mkdirs();
			// The attachment name is the report title, an underscore, then the end date text.
			String fileName = getString(R.string.reportTitle) + "_" + this.toDate;
			this.reportPrinter.emailReport(this.company.getEmail(),
					this.printerSetting, this.reports, fileName,
					this.fromDate, this.toDate, this.printDate,
					this.staffAccount);
		} else if ((item.getItemId() == R.id.menu_csv)
				&& (exportCsv())) {
			String companyName = company.getName();
			IntentHelper.sendReportEmail(this.activity, this.csvPath,
					new String[] { this.company.getEmail() }, companyName
							+ " - " + this.csvFileName);
		}
		// Every branch falls through to here, so even handled items return the superclass's
		// result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_report_detail,
				container, false);
		this.reportList = ((ExpandableListView) this.rootView
				.findViewById(R.id.end_report_list));
		this.fromView = ((TextView) this.rootView
				.findViewById(R.id.end_report_from));
		this.toView = ((TextView) this.rootView
				.findViewById(R.id.end_report_to));
		this.dateView = ((TextView) this.rootView
				.findViewById(R.id.end_report_date));
		this.staffView = ((TextView) this.rootView
				.findViewById(R.id.end_report_staff));
		return this.rootView;
	}

	/**
	 * Builds the report as CSV rows of up to three cells and writes them to csvPath, returning
	 * true only when the write completed. The rows are a title and range header, then for each
	 * report its name, its item rows and a blank separator. An empty report list shows a message
	 * and returns false before anything is written, though csvFileName and csvPath are still set.
	 */
	private boolean exportCsv() {
		List<String[]> list = new ArrayList<>();
		boolean flag = false;
		// The name is "Report_" followed by fromDate formatted as yyyy_MM_dd, and the path adds
		// the report folder in front and ".csv" after.
		this.csvFileName = ("Report_" + DateFormatUtil.formatDate(this.fromDate,
				"yyyy_MM_dd"));
		this.csvPath = (StoragePaths.reportDir + "/" + this.csvFileName + ".csv");
		if (this.reports.size() <= 0) {
			MessageDialog messageDialog = new MessageDialog(this.activity);
			messageDialog.setMessage(getString(R.string.exportNoRecordMsg));
			messageDialog.show();
			return flag;
		}
		list.add(new String[] { getString(R.string.reportTitle) });
		list.add(new String[] { getString(R.string.rpFrom) + this.fromDate });
		list.add(new String[] { getString(R.string.rpTo) + this.toDate });
		// This blank three-cell row separates the header from the first report.
		list.add(new String[]{ "", "", "" });
		Iterator<Report> iterator = this.reports.iterator();
		while (iterator.hasNext()) {
			Report report = (iterator.next());
			list.add(new String[] { report.getName() });
			// A report with no items gets a single row holding the "empty" string.
			if (report.getReportItems().isEmpty()) {
				list.add(new String[] { getString(R.string.empty) });
			} else {
				for (Iterator<ReportItem> items = report.getReportItems()
						.iterator(); items.hasNext();) {
					ReportItem reportItem = (items.next());
					if (reportItem != null) {
						// The report id picks the cell layout. 16 puts the count in the third cell
						// for item 1 and a formatted amount for the others. 19 gives name,
						// percentage and amount. 1 gives name, percentage and count. 22 gives
						// name, a blank and count.
						if (report.getId() == 16L) {
							if (reportItem.getId() == 1L) {
								list.add(new String[] {
										reportItem.getName(),
										"",
										String.valueOf(reportItem
												.getCount()) });

							} else {
								// Amounts are formatted with the activity's currency position,
								// decimal places and currency sign, the same way in each branch.
								String amountText = NumberFormatUtil.formatNumberWithLabel(this.activity.getCurrencyPosition(), this.activity.getDecimalPlace2(),
										reportItem.getAmount(), this.activity.getCurrencySign());
								list.add(new String[] {
										reportItem.getName(),
										"", amountText });
							}
						} else if (report.getId() == 19L) {
							String amountText = NumberFormatUtil.formatNumberWithLabel(this.activity.getCurrencyPosition(), this.activity.getDecimalPlace2(),
									reportItem.getAmount(), this.activity.getCurrencySign());
							list.add(new String[] {
									reportItem.getName(),
									reportItem.getPercentage() + "%",
									amountText });
						} else if (report.getId() == 1L) {
							list.add(new String[] {
									reportItem.getName(),
									reportItem.getPercentage() + "%",
									String.valueOf(reportItem
											.getCount()) });
						} else if (report.getId() == 22L) {
							list.add(new String[] {
									reportItem.getName(),
									"", String.valueOf(reportItem
											.getCount()) });
						} else {
							// All other reports skip items with an empty name. A zero count, or
							// report 13, leaves the count cell blank, and item id -1 in that case
							// gives a name-only row. For example, count 0 with id 5 yields name,
							// blank, amount, while count 3 yields name, count, amount.
							if (!TextUtils
									.isEmpty(reportItem.getName())) {
								if ((reportItem.getCount() == 0.0D)
										|| (report.getId() == 13L)) {
									if (reportItem.getId() == -1L) {
										list.add(new String[] {
												reportItem.getName(),
												"", "" });
									} else {
										String amountText = NumberFormatUtil.formatNumberWithLabel(this.activity.getCurrencyPosition(), this.activity.getDecimalPlace2(),
												reportItem.getAmount(), this.activity.getCurrencySign());
										list.add(new String[] {
												reportItem.getName(),
												"", amountText });
									}
								} else {
									String amountText = NumberFormatUtil.formatNumberWithLabel(this.activity.getCurrencyPosition(), this.activity.getDecimalPlace2(),
											reportItem.getAmount(), this.activity.getCurrencySign());
									list.add(new String[] {
											reportItem.getName(),
											String.valueOf(reportItem
													.getCount()), amountText });
								}

							}
						}
					} else {
						// A null item becomes a one-cell empty row, so it still holds its place in
						// the output.
						list.add(new String[] { "" });
					}
				}

			}
			// A blank row closes each report, including reports with no items.
			list.add(new String[] { "", "", "" });

		}
		// Only the writability of the external storage root is checked. The folder is created
		// again here because csvPath lies inside it.
		File file = Environment.getExternalStorageDirectory();
		try {
			if (file.canWrite()) {
				new File(StoragePaths.reportDir).mkdirs();
				CsvWriter.write(this.csvPath, null, list);
				// The flag becomes true only after the write returns without throwing.
				flag = true;
			} else {
				MessageDialog messageDialog = new MessageDialog(this.activity);
				messageDialog.setMessage(getString(R.string.SDFailMsg));
				messageDialog.show();
			}
		} catch (Resources.NotFoundException e) {
			// Each caught failure is logged and sent to ACRA, and the method returns false. The
			// resource and the write cases show a toast.
			Toast.makeText(this.activity,
					getString(R.string.fileNotFoundMsg) + " "
							+ this.csvPath, Toast.LENGTH_LONG).show();
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		} catch (SQLException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		} catch (IOException e) {
			Toast.makeText(this.activity,
					getString(R.string.fileNotFoundMsg) + " "
							+ this.csvPath, Toast.LENGTH_LONG).show();
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return flag;
	}
}
