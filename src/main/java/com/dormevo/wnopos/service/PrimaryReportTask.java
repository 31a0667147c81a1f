/*
 * Builds one report for a ReportService run, chosen by the task index: getResult maps indexes 0 to
 * 14 onto ReportBuilder methods. Each call gets this task's own key plus values ReportService
 * stored on itself before submitting work: the dates, the shared report key, paramsMap entries and
 * the detailed flag. The salesSummary, waiter and averageCheck calls get false as their last
 * argument, where SecondaryReportTask passes true. An index outside 0 to 14 matches no case and
 * getResult returns null.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.database.ReportBuilder;
import com.dormevo.wnopos.database.ResultProvider;

final class PrimaryReportTask implements ResultProvider {
	final ReportService owner;
	/**
	 * Index of the selected slot in ReportService's selection array; it picks the switch case.
	 */
	final int taskType ;
	final ReportBuilder reportDao;
	/**
	 * Per-report name taken from paramsMap entry 30 at this index and passed first to every
	 * builder call; owner.reportKey is the single key shared by every task of the run.
	 */
	final String reportKey;

	PrimaryReportTask( ReportService serviceValue,  int taskTypeValue ,final ReportBuilder reportDaoValue,  String reportKeyValue) {
		this.owner = serviceValue;
		this.taskType = taskTypeValue;
		this.reportDao = reportDaoValue;
		this.reportKey = reportKeyValue;
	}

	@Override
	public final Object getResult() {
		Report report= null;
		// Example: a ReportCallable built for index 6 reaches case 6 and calls profitLossReport
		// with paramsMap entry 14.
		switch (this.taskType) {
		case 0:
			// The paramsMap arrays are passed as looked up, so a missing key reaches the builder
			// as null.
			report= this.reportDao.salesSummaryReport(
					this.reportKey,
					this.owner.paramsMap
							.get(10),
					this.owner.startDate, this.owner.endDate, false);
			break;
		case 1:
			report= this.reportDao.paymentMethodReport(
					this.reportKey, this.owner.reportKey, this.owner.startDate,
					this.owner.endDate);
			break;
		case 2:
			report= this.reportDao.discountReport(this.reportKey,
					this.owner.reportKey, this.owner.startDate,
					this.owner.endDate);
			break;
		case 3:
			report= this.reportDao.serviceChargeReport(this.reportKey,
					this.owner.paramsMap
							.get(12),
					this.owner.startDate, this.owner.endDate);
			break;
		case 4:
			report= this.reportDao.waiterReport(
					this.reportKey,
					this.owner.paramsMap
							.get(13),
					this.owner.paramsMap
							.get(10),
					this.owner.startDate, this.owner.endDate, false);
			break;
		case 5:
			report= this.reportDao.deliveryReport(this.reportKey,
					this.owner.reportKey, this.owner.startDate,
					this.owner.endDate);
			break;
		case 6:
			report= this.reportDao
					.profitLossReport(
							this.reportKey,
							this.owner.paramsMap
									.get(14),
							this.owner.startDate, this.owner.endDate);
			break;
		case 7:
			report= this.reportDao.tableReport(
					this.reportKey,
					this.owner.reportKey,
					this.owner.paramsMap
							.get(15),
					this.owner.startDate, this.owner.endDate);
			break;
		case 8:
			report= this.reportDao.averageCheckReport(
					this.reportKey,
					this.owner.paramsMap
							.get(16),
					this.owner.startDate, this.owner.endDate, false);
			break;
		case 9:
			report= this.reportDao
					.categoryReport(
							this.reportKey,
							this.owner.reportKey,
							this.owner.startDate,
							this.owner.endDate,
							19);
			break;
		// Cases 9 and 10 call categoryReport identically except for the final integer argument.
		case 10:
			report= this.reportDao
					.categoryReport(
							this.reportKey,
							this.owner.reportKey,
							this.owner.startDate,
							this.owner.endDate,
							1);
			break;
		case 11:
			report= this.reportDao.itemSalesReport(this.reportKey,
					this.owner.reportKey, this.owner.startDate,
					this.owner.endDate, false);
			break;
		// Cases 11 and 12 differ only in the final flag, false versus true.
		case 12:
			report= this.reportDao.itemSalesReport(this.reportKey,
					this.owner.reportKey, this.owner.startDate,
					this.owner.endDate, true);
			break;
		case 13:
			report= this.reportDao.modifierReport(this.reportKey,
					this.owner.reportKey, this.owner.startDate,
					this.owner.endDate);
			break;
		// The detailed flag comes from the generateReports argument and selects between two
		// builder methods.
		case 14:
			if (this.owner.detailed) {
				report= this.reportDao.inventoryAnalysisReport(
						this.reportKey, this.owner.reportKey);
			} else {
				report= this.reportDao.itemQuantityReport(
						this.reportKey, this.owner.reportKey);
			}
			break;
		// Unknown indexes leave report null.
		default:
			break;
		}
		return report;
	}
}
