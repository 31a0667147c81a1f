package com.dormevo.product.c;

/**
 * Listener used when ok button click.
 * 
 */
public interface OkListener {

    /**
     * When Ok click.
     */
    void onOk();

}
