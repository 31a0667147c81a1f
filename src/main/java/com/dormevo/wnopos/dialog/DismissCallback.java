/*
 * Forwards a manager's confirmation to the ReceiptDetailDialog it was built with by calling its
 * confirmDelete.
 */
package com.dormevo.wnopos.dialog;

final class DismissCallback implements ManagerConfirmListener {
    /**
     * Instance of the enclosing class.
     */
    final ReceiptDetailDialog enclosingInstance;

    DismissCallback(ReceiptDetailDialog enclosingInstance) {
        this.enclosingInstance = enclosingInstance;
    }

    @Override
    public void onManagerConfirmed() {
        enclosingInstance.confirmDelete();
    }
}
