/*
 * Takes a picked date-time string and stores its date and time parts on the transfer list
 * fragment, either as the range start (mode 1) or as the range end (any other mode). It then shows
 * the formatted value in the given field and calls the fragment's loadTransfers. For an end value
 * it first parses both ends of the range. When the start is later than the end, it shows a
 * non-cancelable message instead, and its OK reopens the end picker through
 * StartTimeConfirmListener.
 */
package com.dormevo.wnopos.fragment;

import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.ResultListener;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

final class DateTimeCallback implements ResultListener {
	final InventoryTransferFragment fragment;
	/**
	 * Mode 1 selects the start fields; every other value selects the end fields.
	 */
	final int mode;
	final EditText display;
	
	DateTimeCallback(final InventoryTransferFragment f, 
            final int pickerMode, final EditText editText) {
		super();
		fragment = f;
		mode = pickerMode;
		display = editText;
	}

	@Override
	public final void onResult(final Object result) {
		final String value = result.toString();
		if (mode == 1) {
			fragment.fromDate = DateUtil.extractDate(value);
			fragment.defaultTimeIn = DateUtil.extractTime(value);
			// The parts are trimmed after extraction, so no stray spaces remain when they are
			// later joined with a single space, as in the parse calls below and in
			// TransferListTask.
			fragment.fromDate = fragment.fromDate.trim();
			fragment.defaultTimeIn = fragment.defaultTimeIn.trim();
			display.setText(DateUtil.formatDate(fragment.fromDate,
					fragment.dateFormat) + " "
                    + DateFormatUtil.formatTime(fragment.defaultTimeIn, fragment.timeFormat));
		} else {
			fragment.toDate = DateUtil.extractDate(value);
			fragment.defaultTimeOut = DateUtil.extractTime(value);
			fragment.toDate = fragment.toDate.trim();
			fragment.defaultTimeOut = fragment.defaultTimeOut.trim();

			try {
				final Calendar endDateTime = DateUtil.parseDateTime(fragment.toDate + " "
						+ fragment.defaultTimeOut);
				final Calendar startDateTime = DateUtil.parseDateTime(fragment.fromDate + " "
						+ fragment.defaultTimeIn);
				// Equal start and end pass; only a start strictly after the end is rejected. By
				// this point the end values are already stored on the fragment, even when they are
				// rejected.
				if (startDateTime.after(endDateTime)) {
					final MessageDialog dialog = new MessageDialog(fragment.activity);
					dialog.setMessage(fragment.getString(R.string.errMsgStartTime)
							+ fragment.fromDate + " " + fragment.defaultTimeIn);
					dialog.setCancelable(false);
					dialog.setListener(new StartTimeConfirmListener(this));
					dialog.show();
				} else {
					display.setText(DateUtil.formatDate(fragment.toDate, fragment.dateFormat)
							+ " "
							+ DateFormatUtil.formatTime(fragment.defaultTimeOut, fragment.timeFormat));
				}
			} catch (ParseException e) {
				// On a parse failure the display field keeps its old text.
				e.printStackTrace();
			}
		}
		// This runs for both modes and also after the error dialog is shown, so it always sees the
		// values now stored on the fragment.
		fragment.loadTransfers();

	}
}
