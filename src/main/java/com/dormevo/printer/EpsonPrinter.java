package com.dormevo.printer;

import android.graphics.Bitmap;

import com.epson.epsonio.DevType;
import com.epson.epsonio.EpsonIo;
import com.epson.epsonio.EpsonIoException;

/**
 * Epson TM printers through Epson's I/O port (com.epson.epsonio). The interface codes the
 * callers pass are 0 for the network (the address is an IP), 1 for Bluetooth (a MAC address) and
 * 2 for USB (a device node). The printer gets ESC/POS data: the image and a cut per copy.
 */
public final class EpsonPrinter {

	private static final int WRITE_TIMEOUT = 10000;

	private EpsonPrinter() {
	}

	private static int toDeviceType(int deviceType) {
		if (deviceType == 1) {
			return DevType.BLUETOOTH;
		} else if (deviceType == 2) {
			return DevType.USB;
		}
		return DevType.TCP;
	}

	private static void send(String model, String address, int deviceType, byte[] data)
			throws PrinterException {
		EpsonIo port = new EpsonIo();
		try {
			port.open(toDeviceType(deviceType), address, null);
		} catch (EpsonIoException e) {
			throw new PrinterException("Epson printer " + model + " connect error " + e.getStatus(), e);
		}
		try {
			if (data != null) {
				port.write(data, 0, data.length, WRITE_TIMEOUT);
			}
		} catch (EpsonIoException e) {
			throw new PrinterException("Epson printer " + model + " write error " + e.getStatus(), e);
		} finally {
			try {
				port.close();
			} catch (EpsonIoException e) {
				// the port is given up either way
			}
		}
	}

	/**
	 * Opens and closes the printer's port.
	 */
	public static void testConnection(String model, String address, int deviceType)
			throws PrinterException {
		send(model, address, deviceType, null);
	}

	/**
	 * Prints the bitmap, copies times.
	 */
	public static void print(String model, String address, int deviceType, Bitmap bitmap,
			int copies) throws PrinterException {
		send(model, address, deviceType, EscPos.receipt(bitmap, null, null, copies));
	}

	/**
	 * Kicks the cash drawer.
	 */
	public static void sendCommand(String model, String address, int deviceType)
			throws PrinterException {
		send(model, address, deviceType, EscPos.OPEN_DRAWER);
	}
}
