package com.dormevo.purchase;

/**
 * A purchased package could not be stored or removed.
 */
public class PackageException extends Exception {

    private static final long serialVersionUID = 1L;

    public PackageException(String message) {
        super(message);
    }
}
