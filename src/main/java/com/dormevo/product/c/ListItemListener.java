package com.dormevo.product.c;

/**
 * Listener held by ListDialog.
 * 
 */
public interface ListItemListener {

}
