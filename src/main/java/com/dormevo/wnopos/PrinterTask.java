/*
 * Opens the cash drawer through PrinterManager and shows a message only when that fails. doWork
 * records 0 on success or a message id on failure, and onWorkFinished reads it afterwards.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.receipt.ErrorMapper;
import com.dormevo.wnopos.receipt.PrinterManager;

import org.acra.ACRA;

/**
 * Opens the cash drawer in the background and shows an error message if it fails.
 */
public final class PrinterTask implements TaskCallback {

	private Context context;
	private POSPrinterSetting printerSetting;
	private PrinterManager printer;
	private int errorCode;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            context
	 * @param printerSetting
	 *            printer
	 */
	public PrinterTask(Context context, POSPrinterSetting printerSetting) {
		this.context = context;
		printer = new PrinterManager(context);
		this.printerSetting = printerSetting;
	}
	
	@Override
	public final void doWork() {
		try {
			printer.openCashDrawer(printerSetting);
			// errorCode stays at 0 only when openCashDrawer returns normally, and 0 means nothing
			// is shown.
			errorCode = 0;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception is mapped to a message id, and the same exception is also sent to
			// ACRA's error reporter.
			errorCode = ErrorMapper.getErrorMessageId(e);
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public final void onWorkFinished() {
		if (errorCode != 0) {
			// The int overload of makeText treats errorCode as a string resource id.
			Toast.makeText(context, errorCode, Toast.LENGTH_LONG).show();
		}
	}
}
