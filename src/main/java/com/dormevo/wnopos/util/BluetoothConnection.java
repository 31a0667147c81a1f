/*
 * Reads one numeric value from a bonded Bluetooth device, found by its name, over an RFCOMM
 * socket. readFromDevice is the public way to read: it makes a fresh instance, calls connect and
 * then readValue, and closes in a finally block, so each call opens and releases its own socket.
 * connect fills socket and inputStream, and readValue decodes the first two bytes that arrive
 * using parseReading. createBond is a separate static helper that starts pairing through
 * reflection.
 */
package com.dormevo.wnopos.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

public final class BluetoothConnection {
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private String deviceName;
    /**
     * The service UUID that connect passes to createRfcommSocketToServiceRecord.
     */
    public static String sppUuid = "00001101-0000-1000-8000-00805F9B34FB";

    /**
     * Looks up a public no-argument createBond method on btClass and invokes it on btDevice,
     * returning its Boolean result; reflection exceptions propagate to the caller.
     */
    public static boolean createBond(Class btClass, BluetoothDevice btDevice) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Method createBondMethod = btClass.getMethod("createBond");
        return (Boolean) createBondMethod.invoke(btDevice);
    }

    /**
     * Returns the decoded number as text, "-1" when connect left no input stream, or "" when
     * reading fails. Being static synchronized, it lets only one read run at a time.
     */
    public static synchronized String readFromDevice(String deviceName) {
        BluetoothConnection connection = new BluetoothConnection();
        String reading = "";

        try {
            connection.connect(deviceName);
            try {
                reading = connection.readValue();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } finally {
            connection.close();
        }

        return reading;
    }

    /**
     * Spins on available() until at least two bytes are buffered, then reads exactly that many
     * bytes; only the first two are used.
     */
    private static String parseReading(InputStream input) {
        String formattedTemperature = "";
        byte[] buffer;
        int availableBytes = 0;

        try {
            // wait until data arrives
            while (availableBytes < 2) {
                availableBytes = input.available();
            }

            buffer = new byte[availableBytes];

            int read = 0;
            while (read < availableBytes) {
                read += input.read(buffer, read, availableBytes - read);
            }

            // For example, bytes 0x41 and 0x2C give digits 65 and 44. The first is cut to its low
            // 5 bits (65 - 64 = 1), so the result is 1*256 + 44 = "300", and at most 8191.
            int[] digits = new int[buffer.length];

            for (int i = 0; i < buffer.length; i++) {
                // The hex round trip only yields the unsigned byte value, 0 to 255.
                String hex = Integer.toHexString(buffer[i] & 0xFF).toString();

                digits[i] = Integer.parseInt(hex, 16);
            }

            // low 5 bits of the first byte form the high part of the value
            formattedTemperature = String.valueOf(digits[1] + (digits[0] - (int) (32.0 * Math
                    .floor(digits[0] / 32.0))) * 256);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return formattedTemperature;
    }

    private synchronized String readValue() throws IOException {
        String reading;

        // The input stream is null when no bonded device matched or both socket attempts failed.
        if (inputStream != null) {
            reading = BluetoothConnection.parseReading(inputStream);
        } else {
            reading = "-1";
        }

        return reading;
    }

    private synchronized void connect(String deviceId) {
        deviceName = deviceId;

        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mDevice = null;
        Set<BluetoothDevice> paireDevices = mAdapter.getBondedDevices();

        if (paireDevices.size() > 0) {
            for (BluetoothDevice device : paireDevices) {
                // Names must match exactly, and the first match wins.
                if (device.getName() != null && device.getName().equals(deviceName)) {
                    mDevice = device;
                    break;
                }
            }
        }

        // With no match, socket and inputStream stay null.
        if (mDevice == null) {
            mAdapter.cancelDiscovery();
        }

        if (mDevice != null) {
            try {
                socket = mDevice.createRfcommSocketToServiceRecord(UUID.fromString(sppUuid));
            } catch (IOException e2) {
                e2.printStackTrace();
                // Returning here leaves inputStream null, so readValue returns "-1".
                return;
            }

            try {
                socket.connect();
                inputStream = socket.getInputStream();
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // fallback by reflection
                try {
                    // Retries on RFCOMM channel 1 through the device's createRfcommSocket method;
                    // if this also fails, inputStream stays null.
                    socket = (BluetoothSocket) mDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mDevice, 1);
                    socket.connect();
                    inputStream = socket.getInputStream();
                } catch (IOException e1) {
                    try {
                        socket.close();
                    } catch (IOException e2) {
                        e.printStackTrace();
                    }
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Errors while closing are only printed, so close never throws to readFromDevice's finally
     * block.
     */
    private synchronized void close() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
