/*
 * Moves the activity's current order to a chosen table through orderFacade.transferOrder, recorded
 * under bv.account. On status "1" it takes the returned order as the current one, shows a success
 * toast, retitles the screen with its table name and refreshes the views.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Transfer order to another table.
 * 
 */
final class TransferToTableTask implements TaskCallback {

	final TakeOrderActivity bv;
	private Map<String, Object> result;
	/**
	 * Target table from the selection dialog.
	 */
	private Table table;

	public TransferToTableTask(TakeOrderActivity bv, Table table) {
		this.bv = bv;
		this.table = table;
	}

	@Override
	public void doWork() {
		result = bv.orderFacade.transferOrder(bv.order, table, bv.account);

	}

	@Override
	public void onWorkFinished() {
		String serviceStatus = (String) result.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			// Replaced first, so setTitle, refreshFragments and showOrdered all see the order at
			// its new table.
			bv.order = (Order) result.get("serviceData");
			Toast.makeText(bv, R.string.msgTransferOrderSuccess,
					Toast.LENGTH_LONG).show();
			bv.setTitle(bv.order.getTableName());
			bv.refreshFragments();
			bv.showOrdered();
		} else if ("10".equals(serviceStatus)
				|| "11".equals(serviceStatus)) {
			IntentHelper.openLogin(bv);
			Toast.makeText(bv, R.string.msgLoginAgain, Toast.LENGTH_LONG)
					.show();
		} else if ("9".equals(serviceStatus)) {
			Toast.makeText(bv, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(bv, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}

}
