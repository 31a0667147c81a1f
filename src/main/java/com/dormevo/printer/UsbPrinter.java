/*
 * Sends raw bytes to a USB printer. send looks the device up by name in UsbManager's device list,
 * takes the first bulk-out endpoint it finds, opens the device and claims that endpoint's
 * interface, then writes the data in chunks. testConnection, print and sendCommand all go through
 * send, with null, an ESC/POS receipt, or parsed command bytes. Each call opens and closes its own
 * connection, so no state is kept between calls. Every failing step ends in a PrinterException.
 */
package com.dormevo.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.dormevo.wnopos.bean.POSPrinterSetting;

/**
 * A printer attached over USB, found by its device name (as UsbManager lists it), taking raw
 * ESC/POS data on its bulk-out endpoint.
 */
public final class UsbPrinter {

	/**
	 * Milliseconds allowed for each bulk transfer, so each chunk gets this time of its own.
	 */
	private static final int TIMEOUT = 5000;

	private UsbPrinter() {
	}

	private static void send(Context context, String usbName, byte[] data) throws PrinterException {
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// A missing USB service or a null name is reported the same way as a device that is not
		// attached.
		UsbDevice device = manager == null || usbName == null ? null
				: manager.getDeviceList().get(usbName);
		if (device == null) {
			throw new PrinterException("USB printer not attached: " + usbName);
		}
		UsbInterface usbInterface = null;
		UsbEndpoint endpoint = null;
		// The break only leaves the inner loop; the endpoint == null condition then stops the
		// outer loop at the first interface with a bulk-out endpoint.
		for (int i = 0; i < device.getInterfaceCount() && endpoint == null; i++) {
			UsbInterface candidate = device.getInterface(i);
			for (int j = 0; j < candidate.getEndpointCount(); j++) {
				UsbEndpoint e = candidate.getEndpoint(j);
				if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
						&& e.getDirection() == UsbConstants.USB_DIR_OUT) {
					usbInterface = candidate;
					endpoint = e;
					break;
				}
			}
		}
		if (endpoint == null) {
			throw new PrinterException("USB device is no printer: " + usbName);
		}
		UsbDeviceConnection connection = manager.openDevice(device);
		if (connection == null) {
			throw new PrinterException("USB printer cannot be opened: " + usbName);
		}
		try {
			// Passing true forces the claim, detaching a kernel driver that may hold the
			// interface.
			if (!connection.claimInterface(usbInterface, true)) {
				throw new PrinterException("USB printer is busy: " + usbName);
			}
			int offset = 0;
			// With null data, as from testConnection, nothing is written, so the test is opening
			// and claiming the device.
			while (data != null && offset < data.length) {
				// For example, 40000 bytes go out as 16384, 16384 and 7232; bulkTransfer returns a
				// negative count on failure.
				int size = Math.min(16384, data.length - offset);
				byte[] chunk = new byte[size];
				System.arraycopy(data, offset, chunk, 0, size);
				if (connection.bulkTransfer(endpoint, chunk, size, TIMEOUT) < 0) {
					throw new PrinterException("USB printer write error: " + usbName);
				}
				offset += size;
			}
			connection.releaseInterface(usbInterface);
		} finally {
			// Runs on every path, including a failed claim or write.
			connection.close();
		}
	}

	/**
	 * Opens the printer's USB device and closes it.
	 */
	public static void testConnection(Context context, String usbName) throws PrinterException {
		send(context, usbName, null);
	}

	/**
	 * Prints the bitmap on the setting's USB printer, getPrintNum() copies.
	 */
	public static void print(Context context, Bitmap bitmap, POSPrinterSetting printerSetting)
			throws PrinterException {
		send(context, printerSetting.getUsbName(), EscPos.receipt(bitmap,
				printerSetting.getCommInitial(), printerSetting.getCommCut(),
				printerSetting.getPrintNum()));
	}

	/**
	 * Sends a command typed in the printer setting, such as the drawer or beep command.
	 */
	public static void sendCommand(Context context, String usbName, String command)
			throws PrinterException {
		send(context, usbName, EscPos.parseCommand(command));
	}
}
