package com.dormevo.printer;

import android.graphics.Bitmap;

import com.dormevo.wnopos.bean.POSPrinterSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A printer of a PC, reached through the PC printer adapter (see PrinterAdapterUtil) by the PC's
 * IP (the hosting IP) and the printer's service name.
 */
public final class PcPrinter {

	private PcPrinter() {
	}

	/**
	 * Checks that the adapter on hostIp answers and offers serviceName.
	 */
	public static void testConnection(String hostIp, String serviceName) throws PrinterException {
		String[] names;
		try {
			names = PrinterAdapterUtil.getServiceNames(hostIp);
		} catch (Exception e) {
			throw new PrinterException("printer adapter error " + hostIp, e);
		}
		if (!Arrays.asList(names).contains(serviceName)) {
			throw new PrinterException("printer adapter has no printer " + serviceName);
		}
	}

	/**
	 * Sends the bitmap as a PNG image, once per copy.
	 */
	public static void print(Bitmap bitmap, POSPrinterSetting printerSetting) throws PrinterException {
		if (bitmap == null) {
			throw new PrinterException("no image to print");
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		try {
			for (int i = 0; i < Math.max(printerSetting.getPrintNum(), 1); i++) {
				PrinterAdapterUtil.request(printerSetting.getHostingIp(), "/print"
						+ PrinterAdapterUtil.nameParameter(printerSetting.getServiceName()),
						png.toByteArray());
			}
		} catch (IOException e) {
			throw new PrinterException("printer adapter error " + printerSetting.getHostingIp(), e);
		}
	}

	/**
	 * Sends a command typed in the printer setting, such as the drawer or beep command.
	 *
	 * @return whether the adapter took it
	 */
	public static boolean sendCommand(String hostIp, String serviceName, String command)
			throws PrinterException {
		byte[] data = EscPos.parseCommand(command);
		try {
			PrinterAdapterUtil.request(hostIp, "/command"
					+ PrinterAdapterUtil.nameParameter(serviceName), data);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
