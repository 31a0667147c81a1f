/*
 * Checks that the list dialog and the single-choice dialog each pass the chosen index to the
 * listener they were given, and then close. The recorder appends every result, so its string form
 * shows both the value and that it came exactly once.
 */
package com.dormevo.product.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.dormevo.product.R;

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
public class ChoiceDialogListenerTest {

    private final List<Object> results = new ArrayList<>();

    private final ResultListener recorder = new ResultListener() {
        @Override
        public void onResult(Object obj) {
            results.add(obj);
        }
    };

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any dialog is built, since the dialogs take their theme from this activity
        // context.
        activity.setTheme(com.dormevo.wnopos.R.style.AppTheme);
    }

    @Test
    public void listDialogDeliversTheTappedRowToTheListenerSetWithSetListener() {
        ListDialog dialog = new ListDialog(activity, new String[] {"Sdcard", "Google Drive"});
        dialog.setListener(recorder);
        dialog.show();

        ListView list = (ListView) dialog.findViewById(R.id.list_dialog);
        // Position 1 is the second row, "Google Drive"; the listener gets the position, not the
        // label.
        list.performItemClick(null, 1, 1);

        assertEquals("[1]", results.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceDialogConfirmsTheSelectionToTheChoiceListener() {
        // The last argument preselects index 1, so confirming without touching the list reports 1.
        SingleChoiceDialog dialog = new SingleChoiceDialog(activity, new String[] {"Name", "Date"}, 1);
        dialog.setChoiceListener(recorder);
        dialog.show();

        dialog.findViewById(R.id.buttonConfirm).performClick();

        assertEquals("[1]", results.toString());
        assertFalse(dialog.isShowing());
    }
}
