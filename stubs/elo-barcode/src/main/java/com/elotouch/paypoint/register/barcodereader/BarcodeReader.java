/*
 * Stand-in for the Elo PayPoint SDK's BarcodeReader (a vendor SDK for the barcode reader built
 * into Elo PayPoint registers; not served on Maven Central). There is no reader here: the stand-in
 * only keeps the on/off state the callers switch. The member names are the ones the app calls:
 * b() tells whether the reader is on, a() switches it on when off and off when on.
 */
package com.elotouch.paypoint.register.barcodereader;

public class BarcodeReader {

    private boolean on;

    /**
     * Switches the reader on when it is off, and off when it is on.
     */
    public void a() {
        on = !on;
    }

    /**
     * @return whether the reader is on
     */
    public boolean b() {
        return on;
    }
}
