/*
 * Stand-in for DeviceInfo of Epson's ePOS-Print SDK for Android (com.epson.epsonio; not served on
 * Maven Central): one printer found by Finder.
 */
package com.epson.epsonio;

public class DeviceInfo {

    private final int deviceType;
    private final String deviceName;
    private final String printerName;

    public DeviceInfo(int deviceType, String deviceName, String printerName) {
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.printerName = printerName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * @return the address to open the printer with (an IP address for TCP)
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * @return the printer's model name, or "" when the printer did not tell it
     */
    public String getPrinterName() {
        return printerName;
    }
}
