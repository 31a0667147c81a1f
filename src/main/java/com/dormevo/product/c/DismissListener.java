package com.dormevo.product.c;

/**
 * Listener used when the dialog is dismissed.
 * 
 */
public interface DismissListener {

    /**
     * When dialog dismiss.
     */
    void onDismiss();

}
