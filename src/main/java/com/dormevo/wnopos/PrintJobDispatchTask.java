package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.PrintJob;

/**
 * Dispatch this task to the correct printer.
 * 
 */
final class PrintJobDispatchTask implements Runnable {

	PrintJobDispatchTask(PrintJobService printJobService, PrintJob job) {
		this.service = printJobService;
		this.job = job;
	}

	@Override
	public final void run() {
		// Job types other than 1, 2 and 3 are dropped without printing.
		if (job.getType() == 1 || job.getType() == 3) {
			// types 1 and 3 go to the service's receipt printer
			service.printJob(service.printerSetting, job.getPrintJobId());
			
		} else if (job.getType()== 2) {
			// type 2 goes to the printer given by the job
			service.printJob(service.findPrinterSetting(job.getPrinterId()), job.getPrintJobId());
		}
	}

	final PrintJobService service;
	final PrintJob job;
}
