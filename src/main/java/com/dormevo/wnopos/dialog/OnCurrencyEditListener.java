package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.bean.Currency;

/**
 * Edit operation interface.
 *
 */
public interface OnCurrencyEditListener {

	/**
	 * edit operation.
	 *
	 * @param currency
	 */
	void onEdit(Currency currency);
}
