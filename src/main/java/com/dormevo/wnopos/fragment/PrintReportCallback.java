/*
 * Prints the fragment's reports in the background with the drawer flag turned off, and afterwards
 * shows a toast only if printing threw.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.receipt.ErrorMapper;

import org.acra.ACRA;

final class PrintReportCallback implements TaskCallback {
	/**
	 * Zero means success. Any other value is a string resource id from ErrorMapper, which is
	 * passed straight to Toast.
	 */
	private int errorCode;
	final ReportListFragment fragment;

	private PrintReportCallback(ReportListFragment fragment) {
		this.fragment = fragment;
	}

	PrintReportCallback(ReportListFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public void doWork() {
		try {
			fragment.printerSetting.setOpenDrawer(false);
			fragment.reportPrinter.printReport(fragment.printerSetting,
					fragment.reports, fragment.getString(R.string.reportTitle),
					fragment.fromDate, fragment.toDate, fragment.printDate,
					fragment.staffAccount);
			errorCode = 0;
		} catch (Exception e) {
			errorCode = ErrorMapper.getErrorMessageId(e);
			// The exception is reported to ACRA as well as mapped, so the user sees a message and
			// the stack trace is still collected.
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onWorkFinished() {
		if (errorCode != 0) {
			Toast.makeText(fragment.activity, errorCode, Toast.LENGTH_LONG)
					.show();
		}
	}
}
