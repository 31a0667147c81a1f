package com.dormevo.wnopos;

/**
 * Thread that runs the print job processing of the service.
 * 
 */
final class PrintJobThread extends Thread {

	private PrintJobThread(PrintJobService service) {
		this.service = service;
	}

	PrintJobThread(PrintJobService service, byte marker) {
		this(service);
	}

	@Override
	public final void run() {
		// Runs the service's job processing off the calling thread. The thread ends when
		// processPrintJobs returns.
		service.processPrintJobs();
	}

	final PrintJobService service;
}
