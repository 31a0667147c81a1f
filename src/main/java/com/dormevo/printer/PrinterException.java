package com.dormevo.printer;

/**
 * Thrown when a printer cannot be reached or does not take what is sent to it.
 */
public class PrinterException extends Exception {

	private static final long serialVersionUID = 1L;

	public PrinterException(String message) {
		super(message);
	}

	public PrinterException(String message, Throwable cause) {
		super(message, cause);
	}
}
