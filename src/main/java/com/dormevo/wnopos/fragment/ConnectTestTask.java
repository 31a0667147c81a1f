/*
 * Tests the printer connection in two steps. doWork calls the print service with the fragment's
 * current setting and records an error code. onWorkFinished reads that code, so doWork must run
 * first, and then shows either a success dialog that offers a test print or a dialog titled with
 * the mapped error message.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.receipt.ErrorMapper;

import org.acra.ACRA;

final class ConnectTestTask implements TaskCallback {
	final PrinterSettingFragment fragment;
	/**
	 * Zero means success; any other value is the ErrorMapper message id for the caught exception,
	 * and it becomes the dialog title.
	 */
	private int errorCode;

	ConnectTestTask(PrinterSettingFragment f) {
		fragment = f;
	}

	@Override
	public void doWork() {
		try {
			fragment.printService.testConnection(fragment.printerSetting);
			errorCode = 0;
		} catch (Exception e) {
			errorCode = ErrorMapper.getErrorMessageId(e);
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onWorkFinished() {
		if (errorCode == 0) {
			ConfirmDialog2 dialog = new ConfirmDialog2(fragment.activity);
			dialog.setTitle(R.string.msgTestConnSuccess);
			dialog.setConfirmText(R.string.btnTestPrint);
			dialog.setConfirmListener(new TestPrintPrompt(this));
			dialog.show();
		} else {
			MessageDialog dialog = new MessageDialog(fragment.activity);
			dialog.setTitle(errorCode);
			dialog.show();
		}
	}
}
