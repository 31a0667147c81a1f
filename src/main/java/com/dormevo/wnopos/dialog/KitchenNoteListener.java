/*
 * Receives the confirmed note; the kitchen note dialog passes its field text as a String.
 */
package com.dormevo.wnopos.dialog;

public interface KitchenNoteListener {

    /**
     * Kitchen note confirmed.
     *
     */
    void onNoteConfirmed(Object obj);
}
