/*
 * Callback invoked by a held-order row's clear button, with the id of the hold being removed.
 */
package com.dormevo.wnopos.dialog;

public interface OnOrderDeleteListener {
    public void onOrderDeleted(long orderHoldId);
}
