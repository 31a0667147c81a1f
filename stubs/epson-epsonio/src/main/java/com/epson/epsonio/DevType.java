/*
 * Stand-in for DevType of Epson's ePOS-Print SDK for Android (com.epson.epsonio; not served on
 * Maven Central): the kinds of device the finder and the I/O port take. The app starts the finder
 * with 257, the TCP value.
 */
package com.epson.epsonio;

public final class DevType {

    public static final int TCP = 257;
    public static final int BLUETOOTH = 258;
    public static final int USB = 259;

    private DevType() {
    }
}
