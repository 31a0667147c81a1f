/*
 * Stand-in for EpsonIo of Epson's ePOS-Print SDK for Android (com.epson.epsonio; a vendor jar with
 * native libraries, not served on Maven Central): the port print data is written to. This one
 * supports TCP only: open connects to port 9100 of the address given, write sends the bytes as
 * they are, close hangs up.
 */
package com.epson.epsonio;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class EpsonIo {

    private Socket socket;
    private OutputStream out;

    /**
     * Opens the port of one printer.
     *
     * @param deviceType DevType.TCP
     * @param deviceName the printer's IP address
     * @param option not used
     */
    public void open(int deviceType, String deviceName, String option) throws EpsonIoException {
        if (socket != null) {
            throw new EpsonIoException(EpsonIoException.ERR_ILLEGAL);
        }
        if (deviceType != DevType.TCP || deviceName == null || deviceName.length() == 0) {
            throw new EpsonIoException(EpsonIoException.ERR_PARAM);
        }
        Socket connection = new Socket();
        try {
            connection.connect(new InetSocketAddress(deviceName, Finder.PRINT_PORT), 5000);
            out = connection.getOutputStream();
            socket = connection;
        } catch (IOException e) {
            try {
                connection.close();
            } catch (IOException ignored) {
                // already closed
            }
            throw new EpsonIoException(EpsonIoException.ERR_CONNECT, e);
        }
    }

    /**
     * Sends size bytes of data from offset.
     *
     * @return the number of bytes sent
     */
    public int write(byte[] data, int offset, int size, int timeout) throws EpsonIoException {
        if (socket == null) {
            throw new EpsonIoException(EpsonIoException.ERR_ILLEGAL);
        }
        try {
            socket.setSoTimeout(timeout);
            out.write(data, offset, size);
            out.flush();
            return size;
        } catch (IOException e) {
            throw new EpsonIoException(EpsonIoException.ERR_FAILURE, e);
        }
    }

    /**
     * Closes the port.
     */
    public void close() throws EpsonIoException {
        if (socket == null) {
            throw new EpsonIoException(EpsonIoException.ERR_ILLEGAL);
        }
        try {
            socket.close();
        } catch (IOException e) {
            throw new EpsonIoException(EpsonIoException.ERR_FAILURE, e);
        } finally {
            socket = null;
            out = null;
        }
    }
}
