/*
 * Reprints one cached print job and reports the outcome. doWork prints and records an error code,
 * then onWorkFinished shows a toast on failure or deletes the job on success. In both cases it
 * restarts the list dialog's refresh timer while the dialog is showing.
 */
package com.dormevo.wnopos.dialog;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.PrintJob;
import com.dormevo.wnopos.receipt.ErrorMapper;

import java.util.Timer;

import org.acra.ACRA;

final class PrintTask implements TaskCallback {
	/**
	 * 0 means success; any other value is what ErrorMapper returned for the caught exception.
	 */
	private int errorCode;
	final PrintJobListDialog dialog;
	final POSPrinterSetting printerSetting;
	final PrintJob printJob;

	PrintTask(PrintJobListDialog dialog, POSPrinterSetting printerSetting,
			PrintJob printJob) {
		this.dialog = dialog;
		this.printerSetting = printerSetting;
		this.printJob = printJob;
	}

	@Override
	public void doWork() {
		try {
			dialog.printerService.printCachedReceipt(printerSetting,
					printJob.getPrintJobId());
			errorCode = 0;
		} catch (Exception e) {
			// Every exception is caught, so onWorkFinished still runs. The exception is also
			// printed and handed to ACRA's error reporter.
			errorCode = ErrorMapper.getErrorMessageId(e);
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void onWorkFinished() {
		if (errorCode != 0) {
			// errorCode is a string resource id.
			Toast.makeText(dialog.dialogContext, errorCode, Toast.LENGTH_LONG).show();
		} else {
			// On success the job is deleted from the store, and the next refresh reloads the list
			// without it.
			dialog.printJobService.deletePrintJob(printJob.getPrintJobId());
		}
		// A fresh Timer is needed because the old one was cancelled before printing; none once the
		// list is closed.
		if (dialog.isShowing()) {
			dialog.refreshTimer = new Timer();
			dialog.refreshTimer.schedule(new RefreshTask(dialog, (byte) 0), 0L,
					5000L);
		}
	}
}
