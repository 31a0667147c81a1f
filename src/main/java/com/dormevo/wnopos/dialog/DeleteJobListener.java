/*
 * Deletes one print job when its detail dialog reports a delete. It removes the job from the store
 * and from the list dialog's printJobs, then redraws the list.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.PrintJob;

final class DeleteJobListener implements DismissListener {
	final PrintJobListDialog dialog;
	final PrintJob printJob;

	DeleteJobListener(PrintJobListDialog dialog, PrintJob printJob) {
		this.dialog = dialog;
		this.printJob = printJob;
	}

	@Override
	public void onDismiss() {
		dialog.printJobService.deletePrintJob(printJob.getPrintJobId());
		dialog.printJobs.remove(printJob);
		dialog.adapter.notifyDataSetChanged();
	}
}
