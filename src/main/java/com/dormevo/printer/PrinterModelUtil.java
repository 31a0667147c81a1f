package com.dormevo.printer;

/**
 * Epson printer names as found on the network, turned into the model the printer setting keeps.
 */
public final class PrinterModelUtil {

	private PrinterModelUtil() {
	}

	/**
	 * @param printerName the name an Epson printer reports, such as "TM-T88V" or "TM-T20II  "
	 * @return the model: the name without surrounding spaces, or "" when there is none
	 */
	public static String getModelName(String printerName) {
		if (printerName == null) {
			return "";
		}
		return printerName.trim();
	}
}
