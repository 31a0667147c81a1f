package com.dormevo.printer;

import android.graphics.Bitmap;

import com.dormevo.wnopos.bean.POSPrinterSetting;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A printer on the network that takes raw ESC/POS data on a TCP port (usually 9100).
 */
public class EthernetPrinter {

	private static final int CONNECT_TIMEOUT = 5000;

	private Socket socket;

	/**
	 * Opens a connection to ip:port.
	 */
	public void connect(String ip, int port) throws PrinterException {
		Socket connection = new Socket();
		try {
			connection.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
			socket = connection;
		} catch (IOException | IllegalArgumentException e) {
			try {
				connection.close();
			} catch (IOException ignored) {
				// not open
			}
			throw new PrinterException("Ethernet printer connect error " + ip + ":" + port, e);
		}
	}

	/**
	 * Closes the connection, if one is open.
	 */
	public void close() throws PrinterException {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				throw new PrinterException("Ethernet printer close error", e);
			} finally {
				socket = null;
			}
		}
	}

	private void write(byte[] data) throws PrinterException {
		try {
			OutputStream out = socket.getOutputStream();
			out.write(data);
			out.flush();
		} catch (IOException e) {
			throw new PrinterException("Ethernet printer write error", e);
		}
	}

	private static void send(String ip, int port, byte[] data) throws PrinterException {
		EthernetPrinter printer = new EthernetPrinter();
		try {
			printer.connect(ip, port);
			printer.write(data);
		} finally {
			printer.close();
		}
	}

	/**
	 * Prints the bitmap on the printer at the setting's IP and port, getPrintNum() copies.
	 */
	public static void print(Bitmap bitmap, POSPrinterSetting printerSetting) throws PrinterException {
		send(printerSetting.getIp(), printerSetting.getPort(), EscPos.receipt(bitmap,
				printerSetting.getCommInitial(), printerSetting.getCommCut(),
				printerSetting.getPrintNum()));
	}

	/**
	 * Sends a command typed in the printer setting, such as the drawer or beep command.
	 */
	public static void sendCommand(String ip, int port, String command) throws PrinterException {
		send(ip, port, EscPos.parseCommand(command));
	}
}
