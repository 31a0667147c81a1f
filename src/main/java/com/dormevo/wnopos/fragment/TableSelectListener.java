/*
 * Applies the table chosen in the dialog to the fragment's reservation, using the loader's
 * clickedId to pick the mode.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Table;

final class TableSelectListener implements ResultListener {
	final TableLoadTask loader;

	TableSelectListener(TableLoadTask tableLoadTask) {
		loader = tableLoadTask;
	}

	@Override
	public void onResult(Object result) {
		Table table = (Table) result;
		// Started from the table button: only the button text and the reservation's table fields
		// change, and the save button stores them later.
		if (loader.clickedId == R.id.reservationTable) {
			loader.fragment.tableButton.setText(table.getName());
			loader.fragment.reservation.setTableId((int) table.getId());
			loader.fragment.reservation.setTableName(table.getName());
		} else {
			// Started from the transfer button: the reservation gets the table, is handed to the
			// activity and is transferred at once by id.
			loader.fragment.reservation.setTableId((int) table.getId());
			loader.fragment.reservation.setTableName(table.getName());
			loader.fragment.activity.setReservation(loader.fragment.reservation);
			// assign to table
			loader.fragment.transferToTable(loader.fragment.reservation.getId());
		}
	}
}
