package com.dormevo.wnopos;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.receipt.ErrorMapper;
import com.dormevo.wnopos.receipt.PrinterManager;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.List;

import org.acra.ACRA;

/**
 * IntentService handles one intent at a time on a worker thread, so the per-job fields are
 * overwritten on each intent.
 */
public class PrinterService extends IntentService {
	
	private PrinterManager receiptPrinter;	
	private Order order;

	private List<OrderItem> orderItems;
	
	private Handler handler = null;
	private AppPreferences settingsStore;
	
	private boolean reprint;

	
	private ItemService printItemStore;

	private int actionType;

	// print error code
	int errorCode = 0;
	/**
	 * Constructs an IntentService instance.
	 */
	public PrinterService() {
		super("PrintService");
		// The Handler is created when the service is constructed, so the error toast is posted
		// back to that thread and not the worker.
		handler = new Handler();
	}

	protected void onHandleIntent(Intent workIntent) {
		Bundle bundle = workIntent.getExtras();
		// Without extras nothing is printed. A bundle without "bundleOrder" fails when the
		// printer reads the order.
		if (bundle != null) {
			// A missing actionType reads as 0, which prints the item receipt.
			actionType = bundle.getInt("actionType");
			
			order = bundle.getParcelable("bundleOrder");
			reprint=bundle.getBoolean("isReprint");
			// only the items handed over are printed (and marked), not the whole order again
			orderItems = bundle.getParcelableArrayList("bundleOrderItem");
			
			// Printer helper

			receiptPrinter = new PrinterManager(this);
			POSApp app=(POSApp)getApplicationContext();
			// Item store
			printItemStore = new ItemService(this);
			
			settingsStore = new AppPreferences(this);
			
			int code;
			try {
				if (actionType == 0) {
					receiptPrinter.printItemReceipt(
							app.getPrinterSetting(order.getReceiptPrinterId()), order, orderItems);
				}else if (actionType == 1) {
					receiptPrinter.printBillReceipt(
							app.getPrinterSetting(order.getReceiptPrinterId()), order, orderItems);
		    		
				}else if (actionType == 2) {
					/**
					 * print with action type = auto .
					 */
					receiptPrinter.printByPrinters(app.getPrinterSettingList(), order, orderItems,reprint);
					
					// mark the items as printed
					markItemsPrinted(orderItems, 0);
					
				}
				// The local code is reset on success so an error from a previous intent does not
				// raise a toast; the field keeps the last failure for a pending toast.
				code = 0;
			} catch (Exception e) {
				e.printStackTrace();
				code = ErrorMapper.getErrorMessageId(e);
				errorCode = code;
				
				ACRA.getErrorReporter().handleException(e);
				
				// Only auto printing (action 2) changes the stored print state: 0 after success, 1
				// after a failure.
				if (actionType == 2) {
					// mark the items as NOT PRINT
					markItemsPrinted(orderItems, 1);
				}
			} 
			

			if (code != 0) {
				handler.post(new PrinterToastRunnable(this));
			}
			
		}

	}

	/**
	 * Sets the print state of every item in one call. An empty list passes an empty id array.
	 */
	private void markItemsPrinted(List<OrderItem> orderItems, int state) {
		long[] itemIds = new long[orderItems.size()];
		for (int i = 0; i < orderItems.size(); i++) {
			itemIds[i] = orderItems.get(i).getId();
		}
		// Update printed state
		printItemStore.updatePrintState(itemIds, state);
	}

}
