/*
 * Stand-in for Finder of Epson's ePOS-Print SDK for Android (com.epson.epsonio; a vendor jar with
 * native libraries, not served on Maven Central). The real finder broadcasts for Epson printers on
 * the network; this one finds the printers on this machine: a TCP search lists 127.0.0.1 when a
 * printer (or a printer stand-in) takes raw print data on port 9100 there.
 */
package com.epson.epsonio;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class Finder {

    /** The filter value that lists every device found. */
    public static final int FILTER_NONE = -2;

    static final String LOCAL_HOST = "127.0.0.1";
    static final int PRINT_PORT = 9100;
    private static final int PROBE_TIMEOUT = 1000;

    private static List<DeviceInfo> found;

    private Finder() {
    }

    /**
     * Starts a search. Only TCP searches are supported; the broadcast address is not used, since
     * only this machine is searched.
     */
    public static synchronized void start(Context context, int deviceType, String broadcastAddress)
            throws EpsonIoException {
        if (found != null) {
            throw new EpsonIoException(EpsonIoException.ERR_PROCESSING);
        }
        if (deviceType != DevType.TCP) {
            throw new EpsonIoException(EpsonIoException.ERR_PARAM);
        }
        found = new ArrayList<DeviceInfo>();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(LOCAL_HOST, PRINT_PORT), PROBE_TIMEOUT);
            found.add(new DeviceInfo(DevType.TCP, LOCAL_HOST, ""));
        } catch (IOException e) {
            // no printer listens here
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /**
     * Ends the search; the devices found are forgotten.
     */
    public static synchronized void stop() throws EpsonIoException {
        found = null;
    }

    /**
     * @return the devices found since start
     */
    public static synchronized DeviceInfo[] getDeviceInfoList(int filter) throws EpsonIoException {
        if (found == null) {
            throw new EpsonIoException(EpsonIoException.ERR_ILLEGAL);
        }
        return found.toArray(new DeviceInfo[found.size()]);
    }
}
