/*
 * Prints the fragment's sample order and items with the current printer setting as a test. doWork
 * records zero on success, or an ErrorMapper message id for any exception. onWorkFinished reads
 * that code, so doWork must run first, and shows a toast on success or a dialog titled with the
 * error.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.receipt.ErrorMapper;

import org.acra.ACRA;

final class TestPrintTask implements TaskCallback {
	final PrinterSettingFragment fragment;

	/**
	 * Zero means the print succeeded; otherwise a message id used as the dialog title.
	 */
	private int errorCode;

	TestPrintTask(PrinterSettingFragment f) {
		fragment = f;
	}

	@Override
	public void doWork() {
		try {
			fragment.printerSetting.getPrintType();
			fragment.printService.printOrder(fragment.printerSetting, fragment.order, 
					fragment.orderItems);
			errorCode = 0;
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
			errorCode = ErrorMapper.getErrorMessageId(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onWorkFinished() {
		if (errorCode == 0) {
			Toast.makeText(fragment.activity, R.string.msgTestPrintSuccess, Toast.LENGTH_LONG).show();
		} else {
			MessageDialog dialog = new MessageDialog(fragment.activity);
			dialog.setTitle(errorCode);
			dialog.show();
		}
	}
}
