/*
 * Notified by ManagerConfirmDialog2 once the entered password matches.
 */
package com.dormevo.wnopos.dialog;

public interface ManagerConfirmListener2 {

    void onConfirmed();
}
