/*
 * Exercises ConfirmDialog2's buttons, with a fresh dialog and title built before each test.
 * setConfirmListener takes three listener types, and the one set last is called on yes. Cancel
 * closes the dialog without calling it. The negative button, once made visible, calls the negative
 * listener and not the positive one. Listeners append to the answers list, whose string form fixes
 * both which listener ran and the order.
 */
package com.dormevo.wnopos.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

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
public class ConfirmDialog2Test {

    private final List<String> answers = new ArrayList<>();

    private ConfirmDialog2 dialog;

    @Before
    public void showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        dialog = new ConfirmDialog2(activity);
        dialog.setTitle("Delete?");
    }

    /**
     * Finds the button by its view id within the dialog and clicks it directly.
     */
    private void click(int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void yesReachesTheListenerUnderEachOfItsTypesAndCloses() {
        dialog.setConfirmListener(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                answers.add("callback");
            }
        });
        dialog.show();
        click(R.id.btnConfirm);
        // The first yes already closes the dialog. The next two clicks reach the views of the
        // hidden dialog, so they only check which listener is called.
        assertFalse(dialog.isShowing());

        dialog.setConfirmListener(new ConfirmDialog2.OnConfirmListener() {
            @Override
            public void onClick() {
                answers.add("onClick");
            }
        });
        click(R.id.btnConfirm);
        dialog.setConfirmListener(new ConfirmListener() {
            @Override
            public void onResult() {
                answers.add("onResult");
            }
        });
        click(R.id.btnConfirm);

        // Each listener type fired exactly once, so each setConfirmListener call replaced the
        // earlier listener rather than adding to it.
        assertEquals("[callback, onClick, onResult]", answers.toString());
    }

    @Test
    public void cancelClosesWithoutConfirming() {
        dialog.setConfirmListener(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                answers.add("yes");
            }
        });
        dialog.show();
        click(R.id.btnCancel);

        assertFalse(dialog.isShowing());
        assertEquals("[]", answers.toString());
    }

    @Test
    public void theNegativeButtonReportsNo() {
        dialog.setPositiveListener(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                answers.add("yes");
            }
        });
        dialog.setNegativeListener(new CancelCallback() {
            @Override
            public void onCancel() {
                answers.add("no");
            }
        });
        // The negative button is made visible before show, so the click below can reach it.
        dialog.showNegativeButton();
        dialog.show();
        click(R.id.btnNegative);

        assertFalse(dialog.isShowing());
        // Only "no" is recorded, because the negative button does not call the positive listener.
        assertEquals("[no]", answers.toString());
    }
}
