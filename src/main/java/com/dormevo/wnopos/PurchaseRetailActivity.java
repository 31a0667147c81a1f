/*
 * Shows a shorter upgrade list of ten packages by replacing the parent's shared arrays before the
 * parent builds its rows.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.view.View;

public class PurchaseRetailActivity extends PurchaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These three arrays stay aligned by index. For example, index 1 pairs the receipt feature
        // with the receipt title and summary.
        packageNames = new String[] { "com.dormevo.wnopos.report.sales",
                "com.dormevo.wnopos.feature.receipt", "com.dormevo.wnopos.feature.price", "com.dormevo.wnopos.feature.payinout",
                "com.dormevo.wnopos.report.timeclock", "com.dormevo.wnopos.report.expense",
                "com.dormevo.wnopos.statistic.prepaid",
                "com.dormevo.wnopos.statistic.reward",
                "com.dormevo.wnopos.statistic.gift",
                "com.dormevo.wnopos.inventory.analyze"
        };

        titleIds = new int[] { R.string.purchaseReportSalesTitle,
                R.string.purchaseReceiptTitle, R.string.purchaseAdvanceTitle,
                R.string.purchaseCashTitle, R.string.purchaseTimeClockTitle,
                R.string.purchaseExpenseTitle,
                R.string.purchaseStatisticPrepaidTitle,
                R.string.purchaseStatisticRewardTitle,
                R.string.purchaseStatisticGiftTitle, R.string.purchaseInventoryAnalyzeTitle };

        summaryIds = new int[] { R.string.purchaseReportSalesSummary,
                R.string.purchaseReceiptSummary, R.string.purchaseAdvanceSummary,
                R.string.purchaseCashSummary, R.string.purchaseTimeClockSummary,
                R.string.purchaseExpenseSummary, R.string.purchaseStatisticPrepaidSummary,
                R.string.purchaseStatisticRewardSummary, R.string.purchaseStatisticGiftSummary,
                R.string.purchaseInventoryAnalyzeSummary };

        // This must come after the assignments, because the parent onCreate builds one row per
        // titleIds entry and reads the other arrays by the same index.
        super.onCreate(savedInstanceState);
    }

}
