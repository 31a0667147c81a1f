/*
 * Drives the bill amount dialog inside a Robolectric activity. An amount above the bill plus the
 * remainder must be refused, keeping the dialog open with an error on the field. An accepted
 * amount is passed as a Double to the confirm listener and the dialog closes. The delete button
 * must reach the listener given under setDeleteListener. Every listener appends to one shared
 * list, so the list's string form shows which calls happened and in what order.
 */
package com.dormevo.wnopos.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.dormevo.product.c.DismissListener;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillAmountDialogTest {

    private final List<Object> results = new ArrayList<>();

    private BillAmountDialog dialog;

    @Before
    public void showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // The bill holds 10 and 5 is still unassigned, so at most 15 fits.
        dialog = new BillAmountDialog(activity, 10.0, 5.0, 2);
        dialog.setConfirmListener(new ResultListener() {
            @Override
            public void onResult(Object obj) {
                results.add(obj);
            }
        });
        dialog.show();
    }

    @Test
    public void anAmountAboveTheBillAndTheRemainderIsRefused() {
        EditText amount = (EditText) dialog.findViewById(R.id.fieldValue);
        // 16 is one above 10 + 5 = 15, the smallest whole amount that must be refused.
        amount.setText("16");
        dialog.findViewById(R.id.btnConfirm).performClick();

        assertTrue(dialog.isShowing());
        assertNotNull(amount.getError());
        assertEquals("[]", results.toString());

        // 15 equals the limit exactly, so the bound is inclusive. The listener receives it as the
        // double 15.0.
        amount.setText("15");
        dialog.findViewById(R.id.btnConfirm).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("[15.0]", results.toString());
    }

    @Test
    public void deleteReachesTheDismissListenerGivenUnderSetDeleteListener() {
        dialog.setDeleteListener(new DismissListener() {
            @Override
            public void onDismiss() {
                results.add("delete");
            }
        });
        dialog.findViewById(R.id.btnDelete).performClick();

        assertEquals("[delete]", results.toString());
        assertFalse(dialog.isShowing());
    }
}
