/*
 * Summary-mode counterpart of PrimaryReportTask, used by ReportCallable when the owner's
 * summaryMode is true. Its indexes run 0 to 9 over a shorter set of builder calls, so one index
 * can name a different report than in PrimaryReportTask. For example, index 3 is waiterReport here
 * but serviceChargeReport there. The salesSummary, waiter and averageCheck calls pass true as
 * their last flag; indexes outside 0 to 9 return null.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.database.ReportBuilder;
import com.dormevo.wnopos.database.ResultProvider;

final class SecondaryReportTask implements ResultProvider {
	final ReportService owner;
	final int taskType;
	final ReportBuilder reportDao;
	final String reportKey;

	SecondaryReportTask( ReportService ownerValue,
			 int taskTypeValue,
			final ReportBuilder reportDaoValue,  String reportKeyValue) {
		this.owner = ownerValue;
		this.taskType = taskTypeValue;
		this.reportDao = reportDaoValue;
		this.reportKey = reportKeyValue;
	}

	@Override
	public final Object getResult() {
		Report report=null;
		switch (this.taskType) {
		// Same call as PrimaryReportTask case 0 except the final flag is true.
		case 0:
			report= this.reportDao.salesSummaryReport(
					this.reportKey,
					this.owner.paramsMap
							.get(10),
					this.owner.startDate, this.owner.endDate, true);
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
			// Index 3 here corresponds to PrimaryReportTask case 4, with the final flag true.
			report= this.reportDao.waiterReport(
					this.reportKey,
					this.owner.paramsMap
							.get(13),
					this.owner.paramsMap
							.get(10),
					this.owner.startDate, this.owner.endDate, true);
			break;
		case 4:
			report= this.reportDao
					.profitLossReport(
							this.reportKey,
							this.owner.paramsMap
									.get(14),
							this.owner.startDate, this.owner.endDate);
			break;
		case 5:
			report= this.reportDao.averageCheckReport(
					this.reportKey,
					this.owner.paramsMap
							.get(16),
					this.owner.startDate, this.owner.endDate, true);
			break;
		// Cases 6 and 7 make the same categoryReport call with final argument 19.
		case 6:
			report= this.reportDao
					.categoryReport(
							this.reportKey,
							this.owner.reportKey,
							this.owner.startDate,
							this.owner.endDate,
							19);
			break;
		case 7:
			report= this.reportDao
					.categoryReport(
							this.reportKey,
							this.owner.reportKey,
							this.owner.startDate,
							this.owner.endDate,
							19);
			break;
		// itemSalesReport is called only with false here.
		case 8:
			report= this.reportDao.itemSalesReport(this.reportKey,
					this.owner.reportKey, this.owner.startDate,
					this.owner.endDate, false);
			break;
		// Chooses between the two builder methods on the owner's detailed flag.
		case 9:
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
