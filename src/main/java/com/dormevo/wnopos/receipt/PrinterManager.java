/*
 * Turns orders, receipts and reports into bitmaps. It sends them, or drawer and beep commands, to
 * whichever printer driver the setting's numeric printer type selects. The same type dispatch is
 * repeated in testConnection, printBitmap, openCashDrawer and sendBeep, so a new type has to be
 * added to each of them. Every print goes through printBitmap, which stamps device details onto
 * the setting after a successful print and hands it to StatisticService. printOrQueue wraps
 * printBitmap for kitchen, item and bill tickets: on failure it stores a print job, saves the
 * image as printDir/<jobId>.wo (the name printCachedReceipt reads back) and starts
 * PrintJobService.
 */
package com.dormevo.wnopos.receipt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.printer.BluetoothPrinter;
import com.dormevo.printer.EpsonPrinter;
import com.dormevo.printer.EthernetPrinter;
import com.dormevo.printer.PcPrinter;
import com.dormevo.printer.PrinterException;
import com.dormevo.printer.StarPrinter;
import com.dormevo.printer.UsbPrinter;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.PrintJobService;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.StatisticService;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.PrintJob;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.facade.PrintJobFacade;
import com.dormevo.wnopos.util.BitmapSaver;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.StoragePaths;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.acra.ACRA;

/**
 * 
 * Manager to handle different type of printers.
 *
 */
public final class PrinterManager {

	/**
	 * Context used for string resources, the Android ID, starting StatisticService and
	 * PrintJobService, and showing toasts.
	 */
	private final Context context;

	public PrinterManager(Context context) {
		this.context = context;
	}

	/**
	 * Test printer for given settings.
	 * 
	 * @param printerSetting
	 *            printer setting
	 * @throws PrinterException
	 *             throw when meet error
	 */
	public void testConnection(final POSPrinterSetting printerSetting) throws PrinterException {
		Context ctx = this.context;
		// A null setting, or a type not listed in this chain, returns without any check and
		// without an exception.
		if (printerSetting != null) {
			// Types 10 to 13 all use the StarIO port API and differ only in the port name built
			// below: "TCP:" plus the IP for 10, "USB:" for 11, and "BT:" plus the Bluetooth name
			// for 12 and 13.
			if (printerSetting.getPrinterType() == 10
					|| printerSetting.getPrinterType() == 11
					|| printerSetting.getPrinterType() == 12
					|| printerSetting.getPrinterType() == 13) {
				String portName = "";
				StarIOPort port = null;
				try {
					// connect to Star printer
					if (printerSetting.getPrinterType() == 10) {
						portName = "TCP:" + printerSetting.getIp();
					} else if (printerSetting.getPrinterType() == 11) {
						portName = "USB:";
					} else if (printerSetting.getPrinterType() == 12
							|| printerSetting.getPrinterType() == 13) {
						portName = "BT:" + printerSetting.getBtName();
					}
					// Opens the port with an empty settings string and a timeout argument of
					// 10000. Once assigned, the port is released in the finally block even when
					// the status check throws.
					port = StarIOPort.getPort(portName, "", 10000, ctx);
					try {
						// Waits half a second before reading the status. An interrupt during the
						// wait becomes a StarIOPortException, so it leaves through the same
						// wrapping catch as a connect error.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						throw new StarIOPortException("A printer is offline");
					}

					StarPrinterStatus status = port.retreiveStatus();
					// An offline status throws PrinterException directly. That is not a
					// StarIOPortException, so it passes the catch below unchanged and still runs
					// the finally release.
					if (status.offline) {
						throw new PrinterException("Star printer connect error offline");
					}
				} catch (StarIOPortException e1) {
					throw new PrinterException("Star printer connect error", e1);
				} finally {
					if (port != null) {
						try {
							// If releasePort throws, its PrinterException replaces any exception
							// already leaving the try, so the caller sees the close error rather
							// than the earlier one.
							StarIOPort.releasePort(port);
						} catch (StarIOPortException e1) {
							throw new PrinterException("Star printer close error", e1);
						}
					}
				}
			} else if (printerSetting.getPrinterType() == 20) {
				// Epson printer
				EpsonPrinter.testConnection(printerSetting.getModel(), printerSetting.getIp(),
						0);
			} else if (printerSetting.getPrinterType() == 21) {
				// For Epson, the third argument pairs with the address given: 0 with the IP, 2
				// with the USB name and 1 with the Bluetooth name. The same pairing is used in
				// printBitmap, openCashDrawer and sendBeep.
				EpsonPrinter.testConnection(printerSetting.getModel(), printerSetting.getUsbName(),
						2);
			} else if (printerSetting.getPrinterType() == 22) {
				EpsonPrinter.testConnection(printerSetting.getModel(), printerSetting.getBtName(),
						1);
			} else if (printerSetting.getPrinterType() == 30) {
				PcPrinter.testConnection(printerSetting.getHostingIp(), printerSetting.getServiceName());
			} else if (printerSetting.getPrinterType() == 33) {
				UsbPrinter.testConnection(ctx, printerSetting.getUsbName());
			} else if (printerSetting.getPrinterType() == 32) { // 应用连接设备的Bluetooth  
				BluetoothPrinter.testConnection(printerSetting.getBtName());
			} else if (printerSetting.getPrinterType() == 31) { // 使用ethernet接口  
				// The Ethernet test only connects to the IP and port and closes again. close runs
				// in finally, so a failed connect still closes the object while its exception
				// propagates.
				String ip = printerSetting.getIp();
				int port = printerSetting.getPort();
				EthernetPrinter ethernetPrinter = new EthernetPrinter();
				try {
					ethernetPrinter.connect(ip, port);
				} finally {
					ethernetPrinter.close();
				}
			}
		}
	}

	/**
	 * print order.
	 * 
	 * @param printerSetting
	 *            printer setting
	 * @param order
	 *            order
	 * @param orderItems
	 *            order items
	 * @throws PrinterException
	 *             throws when meet error
	 */
	public void printOrder(POSPrinterSetting printerSetting, Order order,
			List<OrderItem> orderItems) throws PrinterException {
		// Print type 1 renders the full customer receipt and any other value renders a kitchen
		// ticket. The bitmap goes straight to printBitmap, so unlike the ticket methods a failure
		// here is not queued as a print job.
		if (printerSetting != null) {
			Bitmap bitmap;
			// Checking print type
			if (printerSetting.getPrintType() == 1) {

				bitmap = ReceiptBitmap.createReceipt(
						context, order, orderItems, printerSetting, false);
			} else {
				bitmap = KitchenReceiptRenderer.render(context, order, orderItems, printerSetting);
			}
			printBitmap(printerSetting, bitmap);
		}
	}

	/**
	 * print cached receipt with receiptId.
	 * 
	 * @param printerSetting
	 *            printer setting
	 * @param receiptId
	 *            order id
	 * @throws PrinterException
	 *             throws when meet error
	 */
	public void printCachedReceipt(POSPrinterSetting printerSetting, long receiptId) throws PrinterException {
		if (printerSetting != null) {
			// Builds the path printOrQueue uses when saving a failed job; for id 42 it is printDir
			// + "/42.wo".
			String imgName = receiptId + ".wo";
			String imgPath = StoragePaths.printDir + "/" + imgName;
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			printBitmap(printerSetting, bitmap);
		}
	}

	/**
	 * start print bitmap.
	 * 
	 * @param printerSetting
	 *            set of receipt info and printer info
	 * @param bitmap
	 *            image
	 * @throws PrinterException
	 *             print exception
	 */
	private void printBitmap(POSPrinterSetting printerSetting, Bitmap bitmap) throws
			PrinterException {
		if (printerSetting != null) {

			// print bitmap to receipt printer
			Context ctx = this.context;
			if (printerSetting != null) {
				// Star, PC, USB, Bluetooth and Ethernet drivers take the whole setting. Epson
				// takes the model, an address, the connection code and the copy count from
				// getPrintNum.
				if (printerSetting.getPrinterType() == 10
						|| printerSetting.getPrinterType() == 11
						|| printerSetting.getPrinterType() == 12
						|| printerSetting.getPrinterType() == 13) {
					StarPrinter.print(ctx, printerSetting, bitmap);
				} else if (printerSetting.getPrinterType() == 20) {
					EpsonPrinter.print(printerSetting.getModel(),
							printerSetting.getIp(), 0,
							bitmap, printerSetting.getPrintNum());
				} else if (printerSetting.getPrinterType() == 21) {
					EpsonPrinter.print(printerSetting.getModel(),
							printerSetting.getUsbName(), 2,
							bitmap, printerSetting.getPrintNum());
				} else if (printerSetting.getPrinterType() == 22) {
					EpsonPrinter.print(printerSetting.getModel(),
							printerSetting.getBtName(), 1,
							bitmap, printerSetting.getPrintNum());
				} else if (printerSetting.getPrinterType() == 30) {
					PcPrinter.print(bitmap, printerSetting);
				} else if (printerSetting.getPrinterType() == 33) {
					UsbPrinter.print(ctx, bitmap, printerSetting);
				} else if (printerSetting.getPrinterType() == 32) { // 应用连接设备的Bluetooth  
					BluetoothPrinter.print(bitmap, printerSetting);
				} else if (printerSetting.getPrinterType() == 31) { // 使用ethernet接口  
					EthernetPrinter.print(bitmap, printerSetting);
				}
			}

			// Reached only after the driver call returns, since a PrinterException above leaves
			// the method first. Any failure in this block is reported to ACRA and swallowed, so
			// gathering statistics never turns a completed print into an error.
			try {
				// Stamps the caller's setting object in place with the Android ID, the current
				// time and a "model SDK locale" string, such as a model name, then 34, then en_US.
				// These values stay on the object after the call returns.
				printerSetting.setDeviceId(Settings.Secure.getString(this.context.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
				printerSetting.setUpdateDate(DateFormatUtil.getCurrentDateTime());
                printerSetting.setLocale(Build.MODEL + " " + Build.VERSION.SDK_INT+" "
                        +Locale
                        .getDefault());
				// Only types 10, 11, 20, 21, 30, 31, 32 and 33 get a type name here. For 12, 13
				// and 22 the setting keeps whatever type name it already had.
				if (printerSetting.getPrinterType() == 10) {
					printerSetting.setPrinterTypeName(context
							.getString(R.string.printerTypeStarLan));
				} else if (printerSetting.getPrinterType() == 11) {
					printerSetting.setPrinterTypeName(context
							.getString(R.string.printerTypeStarUsb));
				} else if (printerSetting.getPrinterType() == 20) {
					printerSetting.setPrinterTypeName(context
							.getString(R.string.printerTypeEponLan));
				} else if (printerSetting.getPrinterType() == 21) {
					printerSetting.setPrinterTypeName(context
							.getString(R.string.printerTypeEponUsb));
				} else if (printerSetting.getPrinterType() == 30) {
					printerSetting.setPrinterTypeName(context.getString(R.string.printerTypePC));
				} else if (printerSetting.getPrinterType() == 33) {
					printerSetting.setPrinterTypeName(context
							.getString(R.string.printerTypeOtherUsb));
				} else if (printerSetting.getPrinterType() == 32) { // 应用连接设备的Bluetooth  
					printerSetting.setPrinterTypeName(context
							.getString(R.string.printerTypeOtherBT));
				} else if (printerSetting.getPrinterType() == 31) { // 使用ethernet接口  
					printerSetting.setPrinterTypeName(context
							.getString(R.string.printerTypeOtherLan));
				}
				Intent siteIntent = new Intent(context, StatisticService.class);
				// The whole setting, including the fields just stamped, is passed to
				// StatisticService under the extra key "bundlePrinter".
				siteIntent.putExtra("bundlePrinter", printerSetting);
				context.startService(siteIntent);
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
				e.printStackTrace();
			}

		}
	}

	/**
	 * Prints the bitmap; when that fails, keeps it as a waiting print job (type 1 order, 2
	 * kitchen, 3 receipt), starts PrintJobService to retry it, and throws the error on.
	 */
	private void printOrQueue(POSPrinterSetting printerSetting, Bitmap bitmap, Order order,
			int type) throws PrinterException {
		try {
			// Only PrinterException is caught, so a runtime exception from the driver passes
			// through without a job being queued.
			printBitmap(printerSetting, bitmap);
		} catch (PrinterException e) {
			try {
				// Status 0 is given to every new job. The id returned by savePrintJob names the
				// image file, so the job must be saved before the bitmap is written.
				PrintJob printJob = new PrintJob();
				printJob.setTableName(order.getTableName());
				printJob.setOrderNumber(order.getOrderNum());
				printJob.setPrinterId(printerSetting.getId());
				printJob.setPrinterName(printerSetting.getPrinterName());
				printJob.setTime(DateFormatUtil.getCurrentDateTime());
				printJob.setType(type);
				printJob.setStatus(0);
				PrintJobFacade printJobFacade = new PrintJobFacade();
				long printJobId = printJobFacade.savePrintJob(printJob);
				// Creates printDir if it does not exist yet; the bitmap save below needs the
				// folder to exist.
				new File(StoragePaths.printDir).mkdirs();
				BitmapSaver.saveBitmap(bitmap, StoragePaths.printDir + "/" + printJobId + ".wo");
				context.startService(new Intent(context, PrintJobService.class));
			} catch (Exception saveError) {
				ACRA.getErrorReporter().handleException(saveError);
			}
			throw e;
		}
	}

	/**
	 * start printing by printers.
	 * 
	 * @param printerSettings
	 *            printer settings
	 * @param order
	 *            order
	 * @param orderItems
	 *            order items
	 * @param isReprint
	 *            is reprint
	 * @throws PrinterException
	 *             throw when printing meet error
	 */
	public void printByPrinters(List<POSPrinterSetting> printerSettings, Order order,
			List<OrderItem> orderItems, boolean isReprint) throws PrinterException {

		// Maps each printer id to the items routed to it. printerList holds each enabled printer
		// once, in the order its id is first met while walking the items.
		Map<Integer, List<OrderItem>> printerItemMap = new HashMap<Integer, List<OrderItem>>();

		List<POSPrinterSetting> printerList = new ArrayList<POSPrinterSetting>();
		// With an empty settings list nothing is printed and no error is raised.
		if (!printerSettings.isEmpty()) {
			for (OrderItem orderItem : orderItems) {

				// getPrinterIds holds comma-separated ids, so one item can go to several printers.
				// Example: item A with "1,2" and item B with "2", both printers enabled, give
				// printer 1 [A] and printer 2 [A, B], printed 1 then 2. A repeated id such as
				// "2,2" adds the item twice.
				String printerIds = orderItem.getPrinterIds();
				if (printerIds != null) {
					String[] printerIdArray = printerIds.split(",");
					if (printerIdArray != null) {
						for (String pId : printerIdArray) {
							// Empty pieces from ",," or a trailing comma are skipped. Any other
							// piece must be digits only, since parseInt throws
							// NumberFormatException on " 2" or "x" and ends the call before
							// anything prints.
							if (!TextUtils.isEmpty(pId)) {
								int id = Integer.parseInt(pId);
								// Ids with no enabled matching setting are dropped silently, along
								// with the item's routing to them.
								POSPrinterSetting printer = findEnabledPrinter(printerSettings, id);
								if (printer != null) {
									List<OrderItem> items = printerItemMap.get(Integer
											.parseInt(pId));
									if (items == null) {
										items = new ArrayList<OrderItem>();
										printerList.add(printer);
										printerItemMap.put(Integer.parseInt(pId), items);
									}
									items.add(orderItem);
								}
							}
						}
					}
				}

			}

			PrinterException firstError = null;
			for (POSPrinterSetting printerSetting : printerList) {

				// The setting's id is the same key stored above, because findEnabledPrinter
				// matched on that id.
				List<OrderItem> items = printerItemMap.get(printerSetting.getId());
				Bitmap bitmap;
				// Separate mode prints one ticket per item, reusing one cleared list, and beeps
				// after each ticket. Otherwise one ticket holds all items and beeps once. An
				// exception on one printer does not stop the others; the first is thrown at the end.
				if (printerSetting.isPrintSeparate()) {
					List<OrderItem> list = new ArrayList<OrderItem>();
					for (OrderItem orderItem : items) {
						list.clear();
						list.add(orderItem);

						bitmap = KitchenReceiptRenderer.render(
								context, order, list, printerSetting, isReprint);
						try {
							// Type 2 queues a failed ticket as a kitchen job. The beep follows
							// only a successful print, and a beep failure is collected the same
							// way as a print failure.
							printOrQueue(printerSetting, bitmap, order, 2);

							if (printerSetting.isEnableBeep()) {
								sendBeep(printerSetting);
							}
						} catch (PrinterException e) {
							if (firstError == null) {
								firstError = e;
							}
						}
					}
				} else {
					bitmap = KitchenReceiptRenderer.render(
							context, order, items, printerSetting, isReprint);
					try {
						printOrQueue(printerSetting, bitmap, order, 2);
						if (printerSetting.isEnableBeep()) {
							sendBeep(printerSetting);
						}
					} catch (PrinterException e) {
						if (firstError == null) {
							firstError = e;
						}
					}
				}
			}
			// Thrown only after every printer has been tried. Later errors are dropped, and the
			// failed tickets were already queued by printOrQueue.
			if (firstError != null) {
				throw firstError;
			}
		}
	}

	/**
	 * print receipt.
	 * 
	 * @param printerSetting
	 *            printer setting
	 * @param order
	 *            order
	 * @param orderItems
	 *            order item
	 * @throws PrinterException
	 *             throw when meet error
	 */
	public void printItemReceipt(POSPrinterSetting printerSetting, Order order,
			List<OrderItem> orderItems) throws PrinterException {
		if (printerSetting != null) {
			// Renders the same receipt that printOrder draws for print type 1. It goes through
			// printOrQueue, so a failure is saved as a type 3 job.
			Bitmap receipt = ReceiptBitmap.createReceipt(
					context, order, orderItems, printerSetting, false);
			printOrQueue(printerSetting, receipt, order, 3);
		}
	}

	/**
	 * print bill receipt.
	 * 
	 * @param printerSetting
	 *            printer setting
	 * @param order
	 *            order
	 * @param orderItems
	 *            order items
	 * @throws PrinterException
	 *             throw when meet error
	 */
	public void printBillReceipt(POSPrinterSetting printerSetting, Order order,
			List<OrderItem> orderItems) throws PrinterException {
		if (printerSetting != null) {
			// The bill slip comes from OrderSlipRenderer instead of ReceiptBitmap and is queued as
			// type 1 on failure.
			OrderSlipRenderer r = new OrderSlipRenderer(context, order,
					orderItems, printerSetting);
			printOrQueue(printerSetting, r.render(), order, 1);
		}
	}

	/**
	 * send cash drawer command.
	 * 
	 * @param printerSetting
	 *            printer setting
	 * @throws PrinterException
	 *             throw when meet error
	 */
	public void openCashDrawer(POSPrinterSetting printerSetting) throws PrinterException {
		if (printerSetting != null) {
			Context ctx = this.context;
			// open cash drawer by sending command
			if (printerSetting != null && !TextUtils.isEmpty(printerSetting.getCommDrawer())) {
				if (printerSetting.getPrinterType() == 10
						|| printerSetting.getPrinterType() == 11
						|| printerSetting.getPrinterType() == 12
						|| printerSetting.getPrinterType() == 13) {
					StarPrinter.sendCommand(ctx, printerSetting);
				} else if (printerSetting.getPrinterType() == 20) {
					EpsonPrinter.sendCommand(printerSetting.getModel(),
							printerSetting.getIp(), 0);
				} else if (printerSetting.getPrinterType() == 21) {
					EpsonPrinter.sendCommand(printerSetting.getModel(),
							printerSetting.getUsbName(), 2);
				} else if (printerSetting.getPrinterType() == 22) {
					EpsonPrinter.sendCommand(printerSetting.getModel(),
							printerSetting.getBtName(), 1);
				} else if (printerSetting.getPrinterType() == 33) {
					UsbPrinter.sendCommand(ctx, printerSetting.getUsbName(),
							printerSetting.getCommDrawer());
				} else if (printerSetting.getPrinterType() == 31) { // 使用ethernet接口  
					EthernetPrinter.sendCommand(printerSetting.getIp(), printerSetting
							.getPort(), printerSetting.getCommDrawer());
				} else if (printerSetting.getPrinterType() == 32) { // 应用连接设备的Bluetooth  
					BluetoothPrinter.sendCommand(printerSetting.getBtName(),
							printerSetting.getCommDrawer());
				} else if (printerSetting.getPrinterType() == 30) {
					// The PC path reports failure by a boolean, which is turned into a
					// PrinterException here.
					boolean succOpenCashDrawer = PcPrinter.sendCommand(printerSetting
									.getHostingIp(), printerSetting.getServiceName(),
							printerSetting.getCommDrawer());
					if (!succOpenCashDrawer) {
						throw new PrinterException("printer adapter error");
					}
				}
			}
		}
	}

	/**
	 * send beep command.
	 *
	 * @param printerSetting
	 *            printer setting
	 * @throws PrinterException
	 *             throw when meet error
	 */
	private void sendBeep(POSPrinterSetting printerSetting) throws PrinterException {
		if (printerSetting != null) {
			Context ctx = this.context;
			// beep by sending command
			if (printerSetting != null && !TextUtils.isEmpty(printerSetting.getCommBeep())) {
				if (printerSetting.getPrinterType() == 10
						|| printerSetting.getPrinterType() == 11
						|| printerSetting.getPrinterType() == 12
						|| printerSetting.getPrinterType() == 13) {
					StarPrinter.sendCommand(ctx, printerSetting);
				} else if (printerSetting.getPrinterType() == 20) {
					EpsonPrinter.sendCommand(printerSetting.getModel(),
							printerSetting.getIp(), 0);
				} else if (printerSetting.getPrinterType() == 21) {
					EpsonPrinter.sendCommand(printerSetting.getModel(),
							printerSetting.getUsbName(), 2);
				} else if (printerSetting.getPrinterType() == 22) {
					EpsonPrinter.sendCommand(printerSetting.getModel(),
							printerSetting.getBtName(), 1);
				} else if (printerSetting.getPrinterType() == 33) {
					UsbPrinter.sendCommand(ctx, printerSetting.getUsbName(),
							printerSetting.getCommBeep());
				} else if (printerSetting.getPrinterType() == 31) { // 使用ethernet接口
					EthernetPrinter.sendCommand(printerSetting.getIp(), printerSetting
							.getPort(), printerSetting.getCommBeep());
				} else if (printerSetting.getPrinterType() == 32) { // 应用连接设备的Bluetooth
					BluetoothPrinter.sendCommand(printerSetting.getBtName(),
							printerSetting.getCommBeep());
				} else if (printerSetting.getPrinterType() == 30) {
					boolean succOpenCashDrawer = PcPrinter.sendCommand(printerSetting
									.getHostingIp(), printerSetting.getServiceName(),
							printerSetting.getCommBeep());
					if (!succOpenCashDrawer) {
						throw new PrinterException("printer adapter error");
					}
				}
			}
		}
	}

	/**
	 * print report.
	 * 
	 * @param printerSetting
	 *            printer setting
	 * @param reports
	 *            report list
	 * @param title
	 *            report title
	 * @param from
	 *            from date
	 * @param to
	 *            to date
	 * @param date
	 *            report date
	 * @param userName
	 *            user name
	 * @throws PrinterException
	 *             throw when meet error
	 */
	public void printReport(POSPrinterSetting printerSetting, List<Report>
			reports, String title, String from, String to, String date, String userName) throws PrinterException
	{
		if (printerSetting != null) {
			// Report printing goes straight to printBitmap, so a failed report is thrown to the
			// caller and is not queued.
			Bitmap bitmap = ReportReceipt.render(
					context, printerSetting, reports, title, from, to, date, userName);
			printBitmap(printerSetting, bitmap);
		}
	}

	/**
	 * email receipt Image.
	 * 
	 * @param printerSetting
	 *            printer setting
	 * @param order
	 *            order
	 * @param orderItems
	 *            order items
	 * @param tag
	 *            email tag
	 * @param fromReceipt
	 *            is from receipt
	 */
	public void emailReceipt(POSPrinterSetting printerSetting, Order order,
			List<OrderItem> orderItems, String tag, boolean fromReceipt) {

		try {
			if (printerSetting != null) {
				Bitmap bitmap = ReceiptBitmap.createReceipt(context, order, orderItems,
						printerSetting, fromReceipt);
				// Without a customer, the recipient array stays null and is passed to IntentHelper
				// as null.
				Customer customer = order.getCustomer();
				String email[] = null;
				if (customer != null) {
					email = new String[] { customer.getEmail() };
				}

				new File(StoragePaths.reportDir).mkdirs();
				// The file is named after the localized receipt label, so each call overwrites the
				// previous receipt image in reportDir.
				String reportImage = StoragePaths.reportDir + "/"
						+ FileHelper.toFileName(context.getString(R.string.lbReceipt))
						+ ".png";
				File image = BitmapSaver.saveBitmap(bitmap, reportImage);
				IntentHelper.sendReceiptEmail(context, image, email, tag);
			} else {
				Toast.makeText(context, R.string.msgCashPrintNotFound, Toast.LENGTH_LONG).show();
			}
		} catch (IOException e) {
			// Only IOException from saving or sending is caught and reported; the method itself
			// never throws it on.
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		}
	}

	/**
	 * receipt email Report Image.
	 * 
	 * @param to
	 *            send to
	 * @param posSetting
	 *            receipt setting
	 * @param reportList
	 *            report list
	 * @param title
	 *            report title
	 * @param from
	 *            from date
	 * @param to1
	 *            to date
	 * @param date
	 *            report date
	 * @param userName
	 *            user name
	 */
	public void emailReport(String to, POSPrinterSetting posSetting, List<Report> reportList,
			String title, String from, String to1, String date, String userName) {
		try {
			if (posSetting != null) {
				Bitmap bitmap = ReportReceipt.render(context, posSetting,
								reportList, title, from, to1, date, userName);
				new File(StoragePaths.reportDir).mkdirs();
				// The file is named from the title through FileHelper.toFileName, so reports with
				// the same title share one file.
				String reportImage = StoragePaths.reportDir + "/"
						+ FileHelper.toFileName(title) + ".png";
				File image = BitmapSaver.saveBitmap(bitmap, reportImage);
				// The title also serves as the tag passed to sendReceiptEmail, and the single
				// address is wrapped in a one-element array.
				IntentHelper.sendReceiptEmail(context, image, new String[] { to }, title);
			} else {
				Toast.makeText(context, R.string.msgCashPrintNotFound, Toast.LENGTH_LONG).show();
			}
		} catch (IOException e) {
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first setting that has this id and is enabled, so a disabled entry is passed
	 * over for a later enabled one with the same id. Null tells printByPrinters to ignore the id.
	 */
	private static POSPrinterSetting findEnabledPrinter(List<POSPrinterSetting> printerSettings,
			int printerId) {
		for (POSPrinterSetting printerSetting : printerSettings) {
			if (printerSetting.getId() == printerId && printerSetting.isEnable()) {
				return printerSetting;
			}
		}
		return null;
	}
}
