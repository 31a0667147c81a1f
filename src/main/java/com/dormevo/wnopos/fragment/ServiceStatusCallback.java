/*
 * Prints the item receipt for the fragment's order and items in doWork, then tells the discount
 * service that the order's receipt was printed. Any exception is printed, reported through ACRA
 * and mapped by ErrorMapper to a message resource id. onWorkFinished then shows that message
 * instead of reading the response. A success status shows nothing. Statuses 10 or 11 lead to
 * login, 9 to the server exception message, and others to the generic server error.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.receipt.ErrorMapper;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

import org.acra.ACRA;

/**
 * Prints the receipt and updates the order on the server, then reports the service status.
 */
final class ServiceStatusCallback implements TaskCallback {
    final CheckoutPaymentFragment fragment;
    /**
     * Zero means both printing and the server update succeeded; otherwise it holds the string
     * resource id that is shown as a toast.
     */
    private int errorCode;
    private Map<String, Object> response;

    ServiceStatusCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doWork() {
        // Printing and the server update share one try, so a print failure skips markReceiptPrinted and
        // reports the print error instead.
        try {
            fragment.receiptPrinter.printItemReceipt(fragment.receiptPrinterSetting,
                    fragment.order, fragment.orderItems);
            response = fragment.discountService.markReceiptPrinted(fragment.order.getId());
            errorCode = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            errorCode = ErrorMapper.getErrorMessageId(ex);
            ACRA.getErrorReporter().handleException(ex);
        }
    }

    @Override
    public final void onWorkFinished() {
        // The response is read only when errorCode is 0, because a failed doWork may have left it
        // unset.
        if (errorCode != 0) {
            Toast.makeText(fragment.activity, errorCode, Toast.LENGTH_LONG).show();
        } else {
            String type = (String) response.get("serviceStatus");
            if (!"1".equals(type)) {
                if ("10".equals(type) || "11".equals(type)) {
                    IntentHelper.openLogin(fragment.activity);
                    Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
                } else if ("9".equals(type)) {
                    Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
