/*
 * Stand-in for EpsonIoException of Epson's ePOS-Print SDK for Android (com.epson.epsonio; a vendor
 * jar with native libraries, not served on Maven Central). Carries the status code of a failed
 * discovery or I/O call.
 */
package com.epson.epsonio;

public class EpsonIoException extends Exception {

    /** The parameters are wrong (an unsupported device type, an empty address). */
    public static final int ERR_PARAM = 1;
    /** The device could not be reached. */
    public static final int ERR_CONNECT = 2;
    /** Reading or writing failed. */
    public static final int ERR_FAILURE = 3;
    /** The port is not open. */
    public static final int ERR_ILLEGAL = 4;
    /** Another call is still running; the caller may try again. */
    public static final int ERR_PROCESSING = 7;

    private final int status;

    public EpsonIoException(int status) {
        super("Epson I/O status " + status);
        this.status = status;
    }

    public EpsonIoException(int status, Throwable cause) {
        super("Epson I/O status " + status, cause);
        this.status = status;
    }

    /**
     * @return the status code of the failed call
     */
    public int getStatus() {
        return status;
    }
}
