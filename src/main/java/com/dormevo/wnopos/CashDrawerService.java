package com.dormevo.wnopos;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.receipt.ErrorMapper;
import com.dormevo.wnopos.receipt.PrinterManager;

import org.acra.ACRA;

public class CashDrawerService extends IntentService {

	private Handler handler = null;
	int errorCode=0;
	
	public CashDrawerService() {
		super("CashDrawerService");
		// The service constructor runs on the main thread, so this handler posts the error toast
		// there. The toast is not posted from the worker thread.
		handler = new Handler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		// An intent without extras is ignored.
		if (bundle != null) {
			PrinterManager pManager = new PrinterManager(this);
			POSPrinterSetting printerSetting = bundle.getParcelable("bundlePrinter");
			int code;
			try {
				pManager.openCashDrawer(printerSetting);
				// The local code is reset on success because the same service instance can handle
				// several intents; the field keeps the last failure for a pending toast.
				code = 0;
			} catch (Exception e) {
				e.printStackTrace();
				code = ErrorMapper.getErrorMessageId(e);
				errorCode = code;
				ACRA.getErrorReporter().handleException(e);
			}
		
			if(code!=0){
				handler.post(new CashDrawerToastRunnable(this));
			}
			
		}
	}

	
}
