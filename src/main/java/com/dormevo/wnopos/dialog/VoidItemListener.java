/*
 * Receives the reason text and quantity once VoidItemDialog's checks pass.
 */
package com.dormevo.wnopos.dialog;

public interface VoidItemListener {

    void onVoidConfirmed(String reason, double qty);
}
