/*
 * Prints an order's items on a background worker and reports any failure once the work is
 * finished. doWork picks the output by printType: 0 and 1 send item or bill receipts to the
 * order's receipt printer, and 2 sends to every configured printer and records the items' print
 * status, 0 on success and 1 on failure. Any exception is mapped to a message resource id and kept
 * in result, and onWorkFinished shows it as a toast. A result of 0 means no message.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.receipt.ErrorMapper;
import com.dormevo.wnopos.receipt.PrinterManager;

import java.util.List;

import org.acra.ACRA;

/**
 * Task to print receipts.
 *
 */
public final class OrderPrintTask implements TaskCallback {

  private Context               context;

  /**
   * If exception occurs, Print service return not blank result.
   */
  private int                   result;

  /**
   * printerService.
   */
  private PrinterManager        printerService;

  /**
   * application.
   */
  private POSApp            app;
  /**
   * item service.
   */
  private ItemService           repository;

  private Order                   order;
  private List<OrderItem>         items;
  /**
   * 0 is an item receipt, 1 a bill receipt and 2 all printers. Any other value prints nothing and
   * still leaves result at 0.
   */
  private int                     printType;
  /**
   * Passed only to printByPrinters, so it matters only when printType is 2.
   */
  private boolean                 copy;


  /**
   * Constructor.
   *
   * @param context {@link Context}
   * @param order  order
   * @param printType print type
   */
  public OrderPrintTask(Context context, Order order, List<OrderItem> items, int printType, boolean copy) {

    this.context = context;
    this.order = order;
    this.items = items;
    this.printType = printType;
    this.copy = copy;
    printerService = new PrinterManager(context);
    app = (POSApp) context.getApplicationContext();
    repository = new ItemService(context);
  }

  @Override
  public final void doWork() {
    // do print work
    try {

      if (printType == 0) {
        printerService.printItemReceipt(app.getPrinterSetting(order.getReceiptPrinterId()), order, items);
      } else if (printType == 1) {
        printerService.printBillReceipt(app.getPrinterSetting(order.getReceiptPrinterId()), order, items);
      } else if (printType == 2) {
        printerService.printByPrinters(app.getPrinterSettingList(), order, items, copy);
        // Runs only after printByPrinters returns, so items are marked 0 only when printing did
        // not throw. If this update throws, the catch marks them 1.
        setItemsPrintStatus(items, 0);
      }

      // Resets result, so a successful run shows no toast even if an earlier run of this task
      // stored an error id.
      result = 0;
    } catch (Exception e) {
      e.printStackTrace();
      result = ErrorMapper.getErrorMessageId(e);
      ACRA.getErrorReporter().handleException(e);    
     // For type 2 the failure is recorded by marking the items 1. If that update itself throws,
     // the exception leaves doWork.
     if(printType == 2)
      {      
    	setItemsPrintStatus(items, 1);
      }
    }
  }

  @Override
  public final void onWorkFinished() {
    if (result != 0) {
      // result is a string resource id, so the int overload of makeText looks up the text.
      Toast.makeText(context,  result, Toast.LENGTH_LONG).show();
    }
  }
  
  private void setItemsPrintStatus(List<OrderItem> items, int status) {
	  
	  // Collects every item's id in list order so that all statuses change in one repository call.
	  // An empty list gives an empty array.
	  long[] itemIds = new long[items.size()];
	  for (int i = 0; i < items.size(); i++) {
		  itemIds[i] = items.get(i).getId();
	  }
	  repository.updatePrintStatus(itemIds, status);

  }


}
