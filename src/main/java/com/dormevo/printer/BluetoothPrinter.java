package com.dormevo.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.dormevo.wnopos.bean.POSPrinterSetting;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A paired Bluetooth printer found by its name, taking raw ESC/POS data over the serial port
 * profile.
 */
public final class BluetoothPrinter {

	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothPrinter() {
	}

	private static BluetoothDevice findDevice(String btName) throws PrinterException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			throw new PrinterException("Bluetooth is off");
		}
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			if (device.getName() != null && device.getName().equals(btName)) {
				return device;
			}
		}
		throw new PrinterException("Bluetooth printer not paired: " + btName);
	}

	private static void send(String btName, byte[] data) throws PrinterException {
		BluetoothSocket socket = null;
		try {
			socket = findDevice(btName).createRfcommSocketToServiceRecord(SERIAL_PORT);
			socket.connect();
			if (data != null) {
				OutputStream out = socket.getOutputStream();
				out.write(data);
				out.flush();
			}
		} catch (IOException | SecurityException e) {
			throw new PrinterException("Bluetooth printer error " + btName, e);
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					// the socket is given up either way
				}
			}
		}
	}

	/**
	 * Connects to the printer and hangs up.
	 */
	public static void testConnection(String btName) throws PrinterException {
		send(btName, null);
	}

	/**
	 * Prints the bitmap on the setting's Bluetooth printer, getPrintNum() copies.
	 */
	public static void print(Bitmap bitmap, POSPrinterSetting printerSetting) throws PrinterException {
		send(printerSetting.getBtName(), EscPos.receipt(bitmap, printerSetting.getCommInitial(),
				printerSetting.getCommCut(), printerSetting.getPrintNum()));
	}

	/**
	 * Sends a command typed in the printer setting, such as the drawer or beep command.
	 */
	public static void sendCommand(String btName, String command) throws PrinterException {
		send(btName, EscPos.parseCommand(command));
	}
}
