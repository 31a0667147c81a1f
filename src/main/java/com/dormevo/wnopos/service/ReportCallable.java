/*
 * Wraps one report index for ReportService's thread pool. call builds a PrimaryReportTask, or a
 * SecondaryReportTask when the owner's summaryMode is set, each with a fresh ReportBuilder from a
 * new DaoFactory. It hands that task to DaoFactory.execute and casts the result to Report.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.database.DaoFactory;

import java.util.concurrent.Callable;

/**
 * Execute predefined report per thread
 */
final class ReportCallable implements Callable {
   final ReportService owner;
    private String reportKey;
    private int index;

    @Override
    public final Object call() {
        // summaryMode is read when call runs on the pool thread, not when the callable is built.
        return owner.summaryMode ? (Report) DaoFactory
                .execute(
                        new SecondaryReportTask(
                                owner, index, (new DaoFactory())
                                .getReportBuilder(), reportKey)
                )
                : (Report) DaoFactory
                .execute(
                        new PrimaryReportTask(
                                owner, index, (new DaoFactory())
                                .getReportBuilder(), reportKey)
                );
    }

	/**
	 * ReportService assigns this raw Callable to Callable<Report>, so the cast in call is the only
	 * type check on the result.
	 */
	public ReportCallable(ReportService owner, String reportKey, int index) {
		super();
		this.owner = owner;
		this.reportKey = reportKey;
		this.index = index;
	}

}
