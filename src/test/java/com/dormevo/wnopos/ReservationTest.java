/*
 * Checks the reservation screen. It opens from the table list only once the reservation feature is
 * purchased; bookings are added, edited, deleted and validated through its right-hand form, a
 * table booked close by is refused, and a reminder is sent by text. Screens are driven through
 * form() and pickTable(). What the server stores is read back with serverReservations(), which
 * flattens ReservationFacade's date map into name/guests/table strings, and serverHolds() polls
 * until that string matches.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.dormevo.billing.PurchaseRecord;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.purchase.PackageUtils;
import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.TableSelectDialog;
import com.dormevo.wnopos.facade.ReservationFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Reservations, reached from the table list after logging in, against the
 * replacement POS server; what the server holds is read back through the app's own facade.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest extends TablesTestSupport {

    /**
     * The product id recorded as purchased; without it the reservation button leads to the
     * purchase screen.
     */
    private static final String FEATURE = "com.dormevo.wnopos.feature.reservation";

    @SuppressWarnings("unchecked")
    /** Waits for the server to hold just the given reservations, as name/guests/table. */
    private void serverHolds(final String expected) throws Exception {
        // Polls until the flattened list matches; the assertEquals after it repeats the check so
        // that a mismatch reports both strings.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(serverReservations().toString());
            }
        });
        assertEquals(expected, serverReservations().toString());
    }

    private List<String> serverReservations() {
        List<String> held = new ArrayList<String>();
        // loadReservationList(true) answers with reservations grouped by date; the loop flattens
        // the groups in the map's own order.
        Map<String, List<Reservation>> byDate = (Map<String, List<Reservation>>) new ReservationFacade(app)
                .loadReservationList(true).get("serviceData");
        for (List<Reservation> reservations : byDate.values()) {
            for (Reservation reservation : reservations) {
                held.add(reservation.getName() + "/" + reservation.getGuestNumber() + "/" + reservation.getTableName());
            }
        }
        return held;
    }

    /** The reservation screen as the table list's reservation button opens it. */
    private ReservationActivity reservations() throws Exception {
        // The preference makes the table list show its reservation button.
        setPreference(app, "prefReservation", true);
        TableListActivity home = home("1234");
        View button = home.findViewById(R.id.menu_reservation);
        assertEquals(View.VISIBLE, button.getVisibility());

        // unpaid, the feature sends the user to the purchase screen
        button.performClick();
        assertEquals(PurchaseActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // Applying a purchase record for FEATURE lets the second click open ReservationActivity
        // instead.
        PackageUtils.applyPurchase(app, new PurchaseRecord("inapp", "order-1", FEATURE, System.currentTimeMillis()));
        button.performClick();
        Intent next = nextStarted(home);
        assertEquals(ReservationActivity.class.getName(), next.getComponent().getClassName());
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class, next).setup().get();
        settle();
        return activity;
    }

    private static View form(ReservationActivity activity) {
        // The fragment in rightFragment holds the editing form that every helper here fills and
        // saves.
        return activity.getSupportFragmentManager().findFragmentById(R.id.rightFragment).getView();
    }

    private static void fill(ReservationActivity activity, String name, String phone) {
        ((EditText) form(activity).findViewById(R.id.reservationName)).setText(name);
        ((EditText) form(activity).findViewById(R.id.reservationPhone)).setText(phone);
    }

    private static void pickTable(ReservationActivity activity, String name) throws Exception {
        // Opens the table picker, then clicks the grid item whose Table name matches; a name that
        // is not offered fails the test.
        form(activity).findViewById(R.id.reservationTable).performClick();
        TableSelectDialog dialog = waitForDialog(TableSelectDialog.class);
        GridView grid = (GridView) dialog.findViewById(R.id.tableGridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((Table) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** The reservation screen listing Cara's booking: 4 guests at T1, tomorrow at 19:00. */
    private ReservationActivity caraListed() throws Exception {
        // Cara, 4 guests at T1 tomorrow at 19:00, with id 1; the reminder test builds its menu
        // info with that same id.
        addSeed("reservation", row("id", 1, "name", "Cara", "phone", "555-3", "guestNumber", 4, "tableId", 1,
                "tableName", "T1", "reservedDate", tomorrow(), "reservedTime", "19:00"));
        startServer();
        ReservationActivity activity = reservations();
        waitForTexts(activity, "Cara");
        return activity;
    }

    private static String tomorrow() {
        // Adds 24 × 60 × 60 × 1000 = 86,400,000 ms to now and formats with Locale.US, so the date
        // does not depend on the default locale.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000));
    }

    /** Add a reservation for a table and see it listed by date. */
    @Test
    public void addsAReservationAndListsItByDate() throws Exception {
        startServer();
        ReservationActivity activity = reservations();

        fill(activity, "Ann", "555-1");
        // Two clicks on addNumber bring the guest count to the 3 the server check expects, so the
        // count starts from 1.
        form(activity).findViewById(R.id.addNumber).performClick();
        form(activity).findViewById(R.id.addNumber).performClick();
        pickTable(activity, "T1");
        assertEquals("T1", ((Button) form(activity).findViewById(R.id.reservationTable)).getText().toString());
        form(activity).findViewById(R.id.btnSave).performClick();
        settle();
        serverHolds("[Ann/3/T1]");
        waitForTexts(activity, "Ann");
        // the form is cleared for the next one
        assertEquals("", ((EditText) form(activity).findViewById(R.id.reservationName)).getText().toString());
    }

    /** Pick a listed reservation, change it, then delete it. */
    @Test
    public void editsAndDeletesAListedReservation() throws Exception {
        ReservationActivity activity = caraListed();

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expand_listView);
        // Flat position 0 is the date group, so position 1 is its first booking, Cara's.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        settle();
        assertEquals("Cara", ((EditText) form(activity).findViewById(R.id.reservationName)).getText().toString());
        fill(activity, "Cara B", "555-3");
        // One click on subtract takes Cara's 4 guests down to 3.
        form(activity).findViewById(R.id.subtractNumber).performClick();
        form(activity).findViewById(R.id.btnSave).performClick();
        settle();
        serverHolds("[Cara B/3/T1]");
        waitForTexts(activity, "Cara B");

        list = (ExpandableListView) activity.findViewById(R.id.expand_listView);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        settle();
        // Deleting needs the confirm dialog before the server drops the booking.
        form(activity).findViewById(R.id.btnDelete).performClick();
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        serverHolds("[]");
        // The screen's text must no longer contain Cara B.
        assertTrue(screen(activity).toString(), !screen(activity).contains("Cara B"));
    }

    /** The SMS service a tablet with a SIM has: Robolectric's SmsManager has none to divide a text. */
    @Implements(SmsManager.class)
    public static class OnePartSms extends ShadowSmsManager {
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            // Returns the whole text as a single part, so a reminder goes out as one message.
            return new ArrayList<String>(java.util.Collections.singletonList(text));
        }
    }

    /** The reminder sent to a listed guest holds the name, guests, table, date and time. */
    @Test
    @Config(shadows = OnePartSms.class)
    public void theGuestsReminderHoldsTheBooking() throws Exception {
        ReservationActivity activity = caraListed();

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expand_listView);
        // Menu info for child 0 of group 0, the first listed booking, with id 1 like the seeded
        // row.
        final ContextMenu.ContextMenuInfo info = new ExpandableListView.ExpandableListContextMenuInfo(
                list.getChildAt(1), ExpandableListView.getPackedPositionForChild(0, 0), 1);
        // A proxy MenuItem: getMenuInfo returns the info above, and every other call returns the
        // menu_sendMessage id, which covers getItemId.
        MenuItem send = (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(),
                new Class<?>[] { MenuItem.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getMenuInfo".equals(method.getName()) ? info : R.id.menu_sendMessage;
                    }
                });
        // The left fragment's context-item handler is called directly with that item, standing in
        // for a long press followed by a menu pick.
        activity.getSupportFragmentManager().findFragmentById(R.id.leftFragment).onContextItemSelected(send);
        // The last text sent through the default SmsManager must go to Cara's phone and carry the
        // full booking.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("555-3", sms.getDestinationAddress());
        assertEquals("Reminder, Cara: your reservation for 4 guests at table T1 on " + tomorrow() + " 19:00",
                sms.getText());
    }

    /** A name and a phone are needed. */
    @Test
    public void aReservationNeedsANameAndAPhone() throws Exception {
        startServer();
        ReservationActivity activity = reservations();
        // Saving an empty form puts errorEmpty on the name field first.
        form(activity).findViewById(R.id.btnSave).performClick();
        EditText name = (EditText) form(activity).findViewById(R.id.reservationName);
        assertEquals(app.getString(R.string.errorEmpty), String.valueOf(name.getError()));
        // With a name but no phone, the error moves to the phone field.
        fill(activity, "Ann", "");
        form(activity).findViewById(R.id.btnSave).performClick();
        EditText phone = (EditText) form(activity).findViewById(R.id.reservationPhone);
        assertEquals(app.getString(R.string.errorEmpty), String.valueOf(phone.getError()));
        settle();
        // Neither failed save reaches the server.
        assertEquals("[]", serverReservations().toString());
    }

    /** A table booked within the reservation interval is refused for another booking. */
    @Test
    public void aTableBookedCloseByIsRefused() throws Exception {
        // Ann holds T2 at the current date and time, so a new booking for T2 now falls inside the
        // reservation interval.
        addSeed("reservation", row("id", 1, "name", "Ann", "phone", "555", "guestNumber", 2, "tableId", 2,
                "tableName", "T2", "reservedDate", DateFormatUtil.getCurrentDate(), "reservedTime",
                DateFormatUtil.getCurrentTime()));
        startServer();
        ReservationActivity activity = reservations();
        waitForTexts(activity, "Ann");

        fill(activity, "Bob", "555-2");
        pickTable(activity, "T2");
        form(activity).findViewById(R.id.btnSave).performClick();
        // Saving Bob at T2 shows a message dialog instead, and the server still holds only Ann's
        // booking.
        assertNotNull(waitForDialog(MessageDialog.class));
        assertEquals("[Ann/2/T2]", serverReservations().toString());
    }
}
