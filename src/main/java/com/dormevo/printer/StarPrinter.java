package com.dormevo.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

import java.io.ByteArrayOutputStream;

/**
 * Star printers through StarIO: type 10 on the network ("TCP:" and the IP), 11 over USB ("USB:"),
 * 12 and 13 by Bluetooth ("BT:" and the device name). Receipts go as Star raster graphics.
 */
public final class StarPrinter {

	private static final int PORT_TIMEOUT = 10000;

	/** BEL: opens the drawer on Star printers. */
	private static final byte[] OPEN_DRAWER = { 0x07 };

	private StarPrinter() {
	}

	private static String getPortName(POSPrinterSetting printerSetting) {
		if (printerSetting.getPrinterType() == 11) {
			return "USB:";
		} else if (printerSetting.getPrinterType() == 12 || printerSetting.getPrinterType() == 13) {
			return "BT:" + printerSetting.getBtName();
		}
		return "TCP:" + printerSetting.getIp();
	}

	private static void send(Context context, POSPrinterSetting printerSetting, byte[] data)
			throws PrinterException {
		StarIOPort port = null;
		try {
			port = StarIOPort.getPort(getPortName(printerSetting), "", PORT_TIMEOUT, context);
			port.writePort(data, 0, data.length);
		} catch (StarIOPortException e) {
			throw new PrinterException("Star printer error", e);
		} finally {
			if (port != null) {
				try {
					StarIOPort.releasePort(port);
				} catch (StarIOPortException e) {
					// the port is given up either way
				}
			}
		}
	}

	/**
	 * The bitmap in Star raster mode, getPrintNum() copies, each ending in a cut.
	 */
	static byte[] rasterReceipt(Bitmap bitmap, int copies) throws PrinterException {
		byte[] escPos = EscPos.rasterImage(bitmap);
		int bytesPerLine = (escPos[4] & 0xFF) | ((escPos[5] & 0xFF) << 8);
		int height = bitmap.getHeight();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int copy = 0; copy < Math.max(copies, 1); copy++) {
			// ESC * r R: initialize raster mode; ESC * r A: enter it; ESC * r P 0 NUL: page length
			// follows the data
			write(out, new byte[] { 0x1B, 0x2A, 0x72, 0x52, 0x1B, 0x2A, 0x72, 0x41,
					0x1B, 0x2A, 0x72, 0x50, 0x30, 0x00 });
			for (int y = 0; y < height; y++) {
				// b n1 n2 d1..dk: one raster line
				write(out, new byte[] { 0x62, (byte) (bytesPerLine & 0xFF),
						(byte) ((bytesPerLine >> 8) & 0xFF) });
				out.write(escPos, 8 + y * bytesPerLine, bytesPerLine);
			}
			// ESC * r e 13 NUL: feed and cut at the end; ESC * r B: leave raster mode
			write(out, new byte[] { 0x1B, 0x2A, 0x72, 0x65, 0x31, 0x33, 0x00,
					0x1B, 0x2A, 0x72, 0x42 });
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, byte[] data) {
		out.write(data, 0, data.length);
	}

	/**
	 * Prints the bitmap.
	 */
	public static void print(Context context, POSPrinterSetting printerSetting, Bitmap bitmap)
			throws PrinterException {
		send(context, printerSetting, rasterReceipt(bitmap, printerSetting.getPrintNum()));
	}

	/**
	 * Opens the drawer connected to the printer.
	 */
	public static void sendCommand(Context context, POSPrinterSetting printerSetting)
			throws PrinterException {
		send(context, printerSetting, OPEN_DRAWER);
	}
}
