/*
 * Connects a currency delete dialog to CurrencyActivity.deleteCurrency for one fixed activity and
 * currency.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.dialog.OnCurrencyDeleteListener;

final class CurrencyDeleteConfirm implements OnCurrencyDeleteListener {

	final CurrencyActivity activity;
	final Currency currency;

	/**
	 * The currency is fixed when the object is built, so each delete prompt needs its own
	 * instance.
	 */
	CurrencyDeleteConfirm(CurrencyActivity currencyActivity, Currency cu) {
		this.activity = currencyActivity;
		this.currency = cu;
	}

	@Override
	public final void onDelete() {
		CurrencyActivity.deleteCurrency(this.activity, this.currency);
	}

}
