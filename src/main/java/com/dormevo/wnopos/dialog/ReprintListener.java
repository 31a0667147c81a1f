/*
 * Handles a reprint request for a failed job. It stops auto refresh, marks the job as printing in
 * memory, redraws the list and starts the print on a printer chosen by the job type.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.PrintJob;

final class ReprintListener implements ResultListener {
	final PrintJobListDialog dialog;
	final PrintJob printJob;

	ReprintListener(PrintJobListDialog dialog, PrintJob printJob) {
		this.dialog = dialog;
		this.printJob = printJob;
	}

	@Override
	public void onResult(Object result) {
		// Only status 2 jobs are reprinted; a job in any other status is left alone.
		if (printJob.getStatus() == 2) {
			if (dialog.refreshTimer != null)
				dialog.refreshTimer.cancel();
			// Set locally so the row shows printing at once, while the print itself runs in the
			// background.
			printJob.setStatus(1);
			dialog.adapter = new PrintJobAdapter(dialog, dialog.dialogContext);
			dialog.listView.setAdapter(dialog.adapter);
			// Types 1 and 3 go to defaultPrinter, and type 2 goes to the printer matching the
			// job's printer id.
			if (printJob.getType() == 1) {
				PrintJobListDialog.print(dialog, dialog.defaultPrinter,
						printJob);
			} else if (printJob.getType() == 3) {
				PrintJobListDialog.print(dialog, dialog.defaultPrinter,
						printJob);
			} else if (printJob.getType() == 2) {
				PrintJobListDialog.print(dialog, PrintJobListDialog
						.findPrinter(dialog, printJob.getPrinterId()),
						printJob);
			}
		}
	}
}
