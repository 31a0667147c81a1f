/*
 * Turns the printer dialog's checked flags into a comma-separated name list shown in the printer
 * field and a comma-separated id string stored on the item. When nothing is checked, the item's
 * printer ids are cleared and a no-printer label is shown.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.R;

final class PrinterSelectListener implements ResultListener {
	final ItemEditFragment fragment;
	final String[] printerNames;
	PrinterSelectListener(ItemEditFragment fragment, String[] printerNames) {
		this.fragment = fragment;
		this.printerNames = printerNames;
	}

	@Override
	public final void onResult(Object result) {
		boolean[] checked = (boolean[]) result;
		String names = "";
		String ids = "";
		// The loop ends only through the return after the last printer name, so checked must be at
		// least as long as printerNames.
		for (int i = 0;; i++) {
			if (i >= printerNames.length){
				if (!"".equals(names)) {
					names = names.substring(0, names.lastIndexOf(","));
					ids = ids.substring(0, ids.lastIndexOf(","));
					fragment.item.setPrinterIds(ids);
				}else {
					fragment.item.setPrinterIds(null);
					names = fragment.activity.getString(R.string.lbNoPrint);
				}
				fragment.printerEdit.setText(names);
				return;
			}
			if (checked[i]) {
				names = names + this.printerNames[i] + ",";
				ids = ids + fragment.kitchenDisplayIds.get(i) + ",";
			}
		}
	}
}
