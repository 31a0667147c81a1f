package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.bean.Currency;

/**
 * Receives a validated currency from a save in any mode other than 2.
 */
public interface OnCurrencySelectListener {

	/**
	 * select operation.
	 *
	 * @param currency
	 */
	void onSelect(Currency currency);
}
