package com.dormevo.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * ESC/POS bytes shared by the printers that take raw data: the user's command settings and the
 * receipt bitmap as a raster image.
 */
final class EscPos {

	/** ESC p 0 25 250: drawer kick on pin 2, for the printers whose command is not set by the user. */
	static final byte[] OPEN_DRAWER = { 0x1B, 0x70, 0x00, 0x19, (byte) 0xFA };

	/** GS V 66 0: feed and cut. */
	static final byte[] CUT = { 0x1D, 0x56, 0x42, 0x00 };

	/** ESC @: initialize. */
	static final byte[] INITIALIZE = { 0x1B, 0x40 };

	private EscPos() {
	}

	/**
	 * Turns a command typed in the printer setting into bytes. The command is a list of byte
	 * values separated by commas or spaces, decimal ("27,112,0,25,250") or hex with 0x
	 * ("0x1B 0x70 0x00"). An empty command gives no bytes.
	 */
	static byte[] parseCommand(String command) throws PrinterException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (command != null) {
			for (String token : command.trim().split("[,\\s]+")) {
				if (token.length() == 0) {
					continue;
				}
				try {
					int value;
					if (token.startsWith("0x") || token.startsWith("0X")) {
						value = Integer.parseInt(token.substring(2), 16);
					} else {
						value = Integer.parseInt(token);
					}
					if (value < 0 || value > 255) {
						throw new PrinterException("command byte out of range: " + token);
					}
					out.write(value);
				} catch (NumberFormatException e) {
					throw new PrinterException("invalid printer command: " + command, e);
				}
			}
		}
		return out.toByteArray();
	}

	/**
	 * The bitmap as one GS v 0 raster image: dark pixels print, transparent and light ones do
	 * not.
	 */
	static byte[] rasterImage(Bitmap bitmap) throws PrinterException {
		if (bitmap == null) {
			throw new PrinterException("no image to print");
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int bytesPerLine = (width + 7) / 8;
		byte[] data = new byte[8 + bytesPerLine * height];
		data[0] = 0x1D;
		data[1] = 0x76;
		data[2] = 0x30;
		data[3] = 0x00;
		data[4] = (byte) (bytesPerLine & 0xFF);
		data[5] = (byte) ((bytesPerLine >> 8) & 0xFF);
		data[6] = (byte) (height & 0xFF);
		data[7] = (byte) ((height >> 8) & 0xFF);
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			bitmap.getPixels(row, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				int pixel = row[x];
				int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587
						+ Color.blue(pixel) * 114) / 1000;
				if (Color.alpha(pixel) > 127 && luminance < 128) {
					data[8 + y * bytesPerLine + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return data;
	}

	/**
	 * What a raw printer gets for one receipt: the initial command (ESC @ when none is set), the
	 * image once per copy, each followed by the cut command (GS V when none is set).
	 */
	static byte[] receipt(Bitmap bitmap, String commInitial, String commCut, int copies)
			throws PrinterException {
		byte[] initial = parseCommand(commInitial);
		byte[] cut = parseCommand(commCut);
		byte[] image = rasterImage(bitmap);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(initial.length > 0 ? initial : INITIALIZE, 0,
				initial.length > 0 ? initial.length : INITIALIZE.length);
		for (int i = 0; i < Math.max(copies, 1); i++) {
			out.write(image, 0, image.length);
			out.write(cut.length > 0 ? cut : CUT, 0, cut.length > 0 ? cut.length : CUT.length);
		}
		return out.toByteArray();
	}
}
