package com.dormevo.product.message;

/**
 * Message texts shared by the product's screens.
 */
public final class Messages {

    /** Shown when no app can open a PDF file. */
    public static String noPdfViewer = "No PDF viewer is installed.";
}
