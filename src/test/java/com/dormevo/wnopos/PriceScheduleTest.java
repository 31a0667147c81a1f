/*
 * Drives the price schedule screen through its list in the left pane and its form in the right
 * pane, and checks each save against what the server returns. Each test seeds rows and calls
 * schedules() to start the server, log in and open the screen with the seeded "Lunch" schedule
 * listed. It then edits the form, presses its buttons and waits until the list and the server
 * agree. serverSchedules() and serverSchedule() query the server through PriceScheduleFacade on
 * every call, so each assertion sees the current state rather than one read earlier.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.PriceScheduleFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The price schedule screen started by intent after logging in, against the
 * replacement POS server; what the server holds is read back through the app's own facade.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceScheduleTest extends TablesTestSupport {

    @SuppressWarnings("unchecked")
    private List<PriceSchedule> serverSchedules() {
        // The facade returns a map with the schedules under "serviceData". A missing list becomes
        // an empty one, so callers can count and iterate without null checks.
        List<PriceSchedule> schedules = (List<PriceSchedule>) new PriceScheduleFacade(app).loadPriceSchedules()
                .get("serviceData");
        return schedules == null ? new ArrayList<PriceSchedule>() : schedules;
    }

    /**
     * Returns the first schedule with exactly that name, or null when none matches.
     */
    private PriceSchedule serverSchedule(String name) {
        for (PriceSchedule schedule : serverSchedules()) {
            if (name.equals(schedule.getName())) {
                return schedule;
            }
        }
        return null;
    }

    private PriceScheduleActivity schedules() throws Exception {
        // This seeded schedule is expected to survive every test, so server counts start at 1.
        // Seeds are added before startServer(), and a test that needs more rows adds them before
        // calling this method.
        addSeed("priceSchedule", row("id", 1, "name", "Lunch", "startDate", "2026-01-01", "endDate", "2026-12-31",
                "startTime", "11:00", "endTime", "14:00", "type", 1, "amtRate", 10.0, "enable", true, "itemIds", "",
                "itemNames", ""));
        startServer();
        home("1234");
        // setup() takes the activity through create, start and resume. The wait then holds until
        // the seeded row's name is shown.
        PriceScheduleActivity activity = Robolectric.buildActivity(PriceScheduleActivity.class).setup().get();
        waitForTexts(activity, "Lunch");
        return activity;
    }

    private static View form(PriceScheduleActivity activity) {
        // The right pane is looked up again after each tap, once pending main-thread work has run,
        // instead of reusing an earlier view.
        idle();
        return activity.findViewById(R.id.rightFragment);
    }

    private static ListView list(PriceScheduleActivity activity) {
        return (ListView) activity.findViewById(R.id.leftFragment).findViewById(R.id.listView);
    }

    private static List<String> listed(PriceScheduleActivity activity) {
        List<String> names = new ArrayList<String>();
        ListView list = list(activity);
        // getItemAtPosition reads the adapter, so every schedule is counted, including rows that
        // are not on screen.
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((PriceSchedule) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    private static void tapRow(PriceScheduleActivity activity, String name) {
        ListView list = list(activity);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((PriceSchedule) list.getItemAtPosition(i)).getName())) {
                // getChildAt(i) is the i-th row on screen, which matches adapter position i only
                // while the list shows its first row at the top.
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // A missing name fails the test with that name instead of tapping nothing.
        throw new AssertionError(name + " not listed");
    }

    /** A schedule is created with its days and amount, updated, then deleted on the server. */
    @Test
    public void createsUpdatesAndDeletesASchedule() throws Exception {
        PriceScheduleActivity activity = schedules();

        // With no row tapped, the form is for a new schedule.
        View form = form(activity);
        ((EditText) form.findViewById(R.id.etName)).setText("Happy hour");
        ((EditText) form.findViewById(R.id.etAmtRate)).setText("2");
        GridView days = (GridView) form.findViewById(R.id.gridLayout);
        // Only the second day box is ticked. The assertions below show that it is Monday and that
        // the first box is Sunday.
        days.getChildAt(1).findViewById(R.id.checkBox).performClick();
        form.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> listed(activity).contains("Happy hour"));
        PriceSchedule created = serverSchedule("Happy hour");
        assertNotNull(serverSchedules().toString(), created);
        // Fields left untouched keep the form's defaults, type 0 and not enabled.
        assertEquals(0, created.getType());
        assertEquals(2.0, created.getAmtRate(), 0.001);
        assertTrue(created.isMon());
        assertFalse(created.isSun());
        assertFalse(created.isEnable());

        // Tapping the row loads the saved schedule into the form, so its Monday tick carries over
        // into the update.
        tapRow(activity, "Happy hour");
        form = form(activity);
        ((EditText) form.findViewById(R.id.etAmtRate)).setText("3");
        form.findViewById(R.id.cbEnable).performClick();
        form.findViewById(R.id.btnSave).performClick();
        settle();
        // The wait is on the server, not on the list, because the name is unchanged and the list
        // already shows it.
        waitUntil(() -> serverSchedule("Happy hour").getAmtRate() == 3.0);
        PriceSchedule updated = serverSchedule("Happy hour");
        // The same id means the save changed the record in place rather than adding one, so the
        // count is Lunch plus this schedule, 2.
        assertEquals(created.getId(), updated.getId());
        assertEquals(3.0, updated.getAmtRate(), 0.001);
        assertTrue(updated.isEnable());
        assertTrue(updated.isMon());
        assertEquals(2, serverSchedules().size());

        tapRow(activity, "Happy hour");
        form(activity).findViewById(R.id.btnDelete).performClick();
        // Delete asks first, and only the confirm button in ConfirmDialog2 removes the schedule.
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> !listed(activity).contains("Happy hour"));
        assertEquals(1, serverSchedules().size());
        assertEquals("Lunch", serverSchedules().get(0).getName());
    }

    /** The items picked from the schedule's form come back to it and are saved with it. */
    @Test
    public void savesTheItemsPickedForASchedule() throws Exception {
        // Catalogue rows are seeded before schedules() starts the server, so the item picker can
        // list them.
        addSeed("category", row("id", 1, "name", "Drinks", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        addSeed("item", row("id", 1, "name", "Tea", "categoryId", 1, "price", 2.0, "enable", true));
        addSeed("item", row("id", 2, "name", "Coffee", "categoryId", 1, "price", 3.0, "enable", true));
        PriceScheduleActivity activity = schedules();

        View form = form(activity);
        form.findViewById(R.id.btnChooseItem).performClick();
        // The picker is started for a result. Robolectric records that intent instead of launching
        // it, so the test builds the picker from the same intent.
        Intent pick = nextStarted(activity);
        assertEquals(MgrItemPickerActivity.class.getName(), pick.getComponent().getClassName());
        MgrItemPickerActivity picker = Robolectric.buildActivity(MgrItemPickerActivity.class, pick).setup().get();
        waitForTexts(picker, "Drinks", "Tea", "Coffee");
        ListView items = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < items.getCount(); i++) {
            // Only the row named Tea is clicked, and Coffee stays unpicked.
            if ("Tea".equals(((Item) items.getItemAtPosition(i)).getName())) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        picker.findViewById(R.id.btnConfirm).performClick();
        // The picker's result code and intent are handed back by hand, because Robolectric does
        // not deliver them to the starting activity.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        ((EditText) form.findViewById(R.id.etName)).setText("Tea time");
        ((EditText) form.findViewById(R.id.etAmtRate)).setText("1");
        form.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> listed(activity).contains("Tea time"));
        PriceSchedule saved = serverSchedule("Tea time");
        // "1" is Tea's seeded id and the names hold only "Tea", so exactly the picked item was
        // saved with the schedule.
        assertEquals("1", saved.getItemIds());
        assertEquals("Tea", saved.getItemNames());
    }

    /** A percentage must lie in (0, 100]; 150 is refused on the form and nothing is saved. */
    @Test
    public void refusesAPercentageAbove100() throws Exception {
        PriceScheduleActivity activity = schedules();

        View form = form(activity);
        ((TabLayout) form.findViewById(R.id.tableLayout)).getTabAt(0).select();
        ((EditText) form.findViewById(R.id.etName)).setText("Too much");
        EditText amount = (EditText) form.findViewById(R.id.etAmtRate);
        amount.setText("150");
        form.findViewById(R.id.btnSave).performClick();
        settle();
        // The refusal shows as an error on the amount field, and the server still holds only the
        // seeded schedule.
        assertNotNull(amount.getError());
        assertEquals(1, serverSchedules().size());
    }
}
