/*
 * Drives the member-type and gift settings screens and the member analysis reports under
 * Robolectric, then checks what the server holds by reading it back through MemberTypeFacade and
 * MemberGiftFacade. Each test follows the same order: seed rows with addSeed, call startServer,
 * then log in with PIN "1234" before any screen is built, because the screens load from the server
 * as they start. Every controller a test builds goes into started, and closeScreens tears those
 * controllers down after each test. Server state is turned into compact strings, so a single
 * assertEquals compares the whole list, ordering included.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.DateTimePickerDialog;
import com.dormevo.wnopos.facade.MemberGiftFacade;
import com.dormevo.wnopos.facade.MemberTypeFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Member types, gifts and the member analysis, started with the session
 * a PIN login opens, against the replacement POS server; what the server holds is read back
 * through the app's own facades.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends TablesTestSupport {

    /**
     * Filled by open and by the report test, and emptied only by tearing each controller down in
     * closeScreens, not by clearing the list.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreens() {
        // Walks backwards so the screen started last goes first; in the report test the analysis
        // screen is destroyed before the home screen that launched it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        // login opens the app's database; closed here, or the StrictMode leak check trips later
        com.dormevo.wnopos.database.DatabaseManager.getInstance().forceClose();
    }

    /** A screen the settings open, started after logging in. */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        // Logs in on every call, so a test calls open once, after startServer.
        login("1234");
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the test looks them up by container id.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    /**
     * Finds the fragment held in that container; there must be one there with a view, or the call
     * ends in a NullPointerException.
     */
    private static View pane(POSActivity activity, int id) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(id);
        return fragment.getView();
    }

    /**
     * MemberGift rows are matched on getName(), and any other row on String.valueOf(item); the
     * first match is clicked, and an AssertionError names the text when no row matches.
     */
    private static void clickRow(View pane, String text) {
        ListView list = (ListView) pane.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (text.equals(item instanceof MemberGift ? ((MemberGift) item).getName() : String.valueOf(item))) {
                // getChildAt(i) counts laid-out child views, which line up with adapter positions
                // while the list is scrolled to its top.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    @SuppressWarnings("unchecked")
    private List<String> serverMemberTypes() {
        List<String> held = new ArrayList<String>();
        // Each type becomes name/price id/prepaid/reward plus its unit, so the seeded Gold reads
        // "Gold/price1/prepaid true/reward false 1.0"; the unit seeded as 1 prints as 1.0.
        for (MemberType type : (List<MemberType>) new MemberTypeFacade(app).listMemberTypes().get("serviceData")) {
            held.add(type.getName() + "/price" + type.getMemberPriceId() + "/prepaid " + type.getIsPrepaid()
                    + "/reward " + type.getIsReward() + " " + type.getRewardPointUnit());
        }
        return held;
    }

    /** Member types are listed, added, edited and deleted. */
    @Test
    public void addsEditsAndDeletesAMemberType() throws Exception {
        // Seeded before startServer, so the list already shows Gold when the screen opens.
        addSeed("memberType", row("id", 1, "name", "Gold", "memberPriceId", 1, "isPrepaid", true, "isReward", false,
                "rewardPointUnit", 1));
        startServer();
        MemberTypeActivity activity = open(MemberTypeActivity.class);
        waitForTexts(activity, "Gold");

        // The right-hand pane is the edit form; it is blank when the screen opens, so saving it
        // adds a new type.
        View form = pane(activity, R.id.rightFragment);
        ((EditText) form.findViewById(R.id.typeName)).setText("Silver");
        ((Spinner) form.findViewById(R.id.customerPrice)).setSelection(2);
        ((CheckBox) form.findViewById(R.id.rewardPoint)).setChecked(true);
        ((EditText) form.findViewById(R.id.integralUnit)).setText("5");
        idle();
        form.findViewById(R.id.btnSave).performClick();
        settle();
        // Silver gets price2 from spinner position 2 and reward true with unit 5.0 from the
        // checkbox and the "5"; prepaid stays false because storeValue was never ticked.
        assertEquals("[Gold/price1/prepaid true/reward false 1.0, Silver/price2/prepaid false/reward true 5.0]",
                serverMemberTypes().toString());
        waitForTexts(activity, "Gold", "Silver");

        // Clicking Gold loads it into the form; the pane is looked up again afterwards in case the
        // click put a new fragment in that container.
        clickRow(pane(activity, R.id.leftFragment), "Gold");
        settle();
        form = pane(activity, R.id.rightFragment);
        assertEquals("Gold", ((EditText) form.findViewById(R.id.typeName)).getText().toString());
        ((EditText) form.findViewById(R.id.typeName)).setText("Platinum");
        ((CheckBox) form.findViewById(R.id.storeValue)).setChecked(false);
        form.findViewById(R.id.btnSave).performClick();
        settle();
        // Saving an existing row updates it in place: Gold becomes Platinum, and unticking
        // storeValue turns prepaid from true to false, while price1 and the list order stay the
        // same.
        assertEquals("[Platinum/price1/prepaid false/reward false 1.0, Silver/price2/prepaid false/reward true 5.0]",
                serverMemberTypes().toString());

        clickRow(pane(activity, R.id.leftFragment), "Silver");
        settle();
        form = pane(activity, R.id.rightFragment);
        form.findViewById(R.id.btnDelete).performClick();
        // Delete only asks for confirmation; nothing is removed until ConfirmDialog2's confirm
        // button is pressed.
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[Platinum/price1/prepaid false/reward false 1.0]", serverMemberTypes().toString());
    }

    @SuppressWarnings("unchecked")
    private static List<String> gifts(java.util.Map<String, Object> reply) {
        List<String> held = new ArrayList<String>();
        for (MemberGift gift : (List<MemberGift>) reply.get("serviceData")) {
            held.add(gift.getName() + "/" + gift.getRewardPoint() + (gift.isEnable() ? "" : "/off"));
        }
        return held;
    }

    /** Gifts are listed, added, edited, enabled or not, and deleted. */
    @Test
    public void addsEditsEnablesAndDeletesAGift() throws Exception {
        addSeed("memberGift", row("id", 1, "name", "Mug", "rewardPoint", 100, "enable", true));
        startServer();
        MemberGiftActivity activity = open(MemberGiftActivity.class);
        waitForTexts(activity, "Mug", "100");

        View form = pane(activity, R.id.rightFragment);
        ((EditText) form.findViewById(R.id.giftName)).setText("Cap");
        ((EditText) form.findViewById(R.id.giftIntegral)).setText("50");
        ((RadioButton) form.findViewById(R.id.statusDisenabled)).setChecked(true);
        form.findViewById(R.id.btnSave).performClick();
        settle();
        MemberGiftFacade gifts = new MemberGiftFacade(app);
        assertEquals("[Mug/100.0, Cap/50.0/off]", gifts(gifts.listMemberGifts()).toString());
        assertEquals("[Mug/100.0]", gifts(gifts.listMemberGiftSummaries()).toString());
        waitForTexts(activity, "Mug", "Cap");

        clickRow(pane(activity, R.id.leftFragment), "Cap");
        settle();
        form = pane(activity, R.id.rightFragment);
        assertEquals("Cap", ((EditText) form.findViewById(R.id.giftName)).getText().toString());
        ((EditText) form.findViewById(R.id.giftIntegral)).setText("60");
        ((RadioButton) form.findViewById(R.id.statusEnabled)).setChecked(true);
        form.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Mug/100.0, Cap/60.0]", gifts(gifts.listMemberGiftSummaries()).toString());

        clickRow(pane(activity, R.id.leftFragment), "Mug");
        settle();
        pane(activity, R.id.rightFragment).findViewById(R.id.btnDelete).performClick();
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        // After Mug is deleted, the full list holds Cap alone, enabled.
        assertEquals("[Cap/60.0]", gifts(gifts.listMemberGifts()).toString());
    }

    /**
     * Month is 1-based here, and DatePicker takes it 0-based, so March is passed to updateDate as
     * 2.
     */
    private static void pickDateTime(View field, int year, int month, int day, int hour, int minute) throws Exception {
        field.performClick();
        DateTimePickerDialog dialog = waitForDialog(DateTimePickerDialog.class);
        ((DatePicker) dialog.findViewById(R.id.datePicker2)).updateDate(year, month - 1, day);
        ((TimePicker) dialog.findViewById(R.id.timePicker2)).setCurrentHour(hour);
        ((TimePicker) dialog.findViewById(R.id.timePicker2)).setCurrentMinute(minute);
        dialog.findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    /** Opens the report at the position of the report list, for 10 March 2025, and returns its count and total. */
    private static String report(MemberAnalyzeActivity activity, int position) throws Exception {
        ListView reports = (ListView) pane(activity, android.R.id.content).findViewById(R.id.listView);
        // A null view is enough for the click, since only the position and id are passed on.
        reports.performItemClick(null, position, reports.getItemIdAtPosition(position));
        settle();
        View shown = pane(activity, android.R.id.content);
        // The range starts at midnight, so rows from 10:00, 11:00, 12:30 and 13:00 that day all
        // fall inside it.
        pickDateTime(shown.findViewById(R.id.valFromDateTime), 2025, 3, 10, 0, 0);
        pickDateTime(shown.findViewById(R.id.valToDateTime), 2025, 3, 10, 23, 59);
        shown.findViewById(R.id.btnOrderSearch).performClick();
        settle();
        String result = ((TextView) shown.findViewById(R.id.orderCount)).getText() + " / "
                + ((TextView) shown.findViewById(R.id.totalAmount)).getText() + " " + texts(shown.findViewById(R.id.lv));
        // Popping returns the content container to the report list, so the next call finds the
        // list again.
        activity.getSupportFragmentManager().popBackStack();
        settle();
        return result;
    }

    /** The four member reports, each for a date range, from the home screen's popup. */
    @Test
    public void reportsConsumptionAndTheMemberLogsByDateRange() throws Exception {
        // Each seeded log row is dated 10 March except the second deposit, which is dated 12
        // March.
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1"));
        addSeed("order", row("id", 90, "status", 1, "customerId", 1, "customerName", "Ann", "customerPhone", "555-1",
                "amount", 42.5, "orderTime", "2025-03-10 12:00:00", "endTime", "2025-03-10 12:30:00"));
        addSeed("memberPrepaidLog", row("id", 1, "customerName", "Ann", "customerPhone", "555-1", "depositAmount", 100,
                "operationTime", "2025-03-10 10:00:00"));
        addSeed("memberPrepaidLog", row("id", 2, "customerName", "Ann", "customerPhone", "555-1", "depositAmount", 30,
                "operationTime", "2025-03-12 10:00:00"));
        addSeed("memberRewardLog", row("id", 1, "customerName", "Ann", "customerPhone", "555-1", "rewardPoint", 7,
                "operationTime", "2025-03-10 11:00:00"));
        addSeed("memberGiftLog", row("id", 1, "customerName", "Ann", "giftName", "Mug", "rewardPoint", 100,
                "operationTime", "2025-03-10 13:00:00"));
        startServer();
        // login returns the intent the home screen is built with.
        Intent next = login("1234");
        ActivityController<TableListActivity> homeController = Robolectric.buildActivity(TableListActivity.class, next)
                .setup();
        started.add(homeController);
        waitForTexts(homeController.get(), "T1");
        clickMoreMenu(homeController.get(), R.id.menu_member);
        // The popup only starts an intent; the test checks that it targets MemberAnalyzeActivity
        // and builds the screen from that same intent.
        Intent opened = nextStarted(homeController.get());
        assertEquals(MemberAnalyzeActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MemberAnalyzeActivity> controller = Robolectric.buildActivity(MemberAnalyzeActivity.class,
                opened).setup();
        started.add(controller);
        settle();
        MemberAnalyzeActivity activity = controller.get();
        waitForTexts(activity, "Consumption", "Stored value", "Points", "Gift redemption");

        // The consumption row shows 12:30 PM, the order's endTime rather than its 12:00 orderTime,
        // and the 42.5 amount appears as $42.50 in both the total and the row.
        assertEquals("1 / $42.50 [Time, Customer, Phone, Amount, Cashier, Note, 2025-03-10 12:30 PM, Ann, 555-1, $42.50]",
                report(activity, 0));
        // the deposit of 12 March is out of the range
        assertEquals("1 / $100.00 [Time, Operation, Customer, Phone, Member type, Deposit, Paid, Balance, Operator, Notes,"
                + " 2025-03-10 10:00 AM, Ann, 555-1, $100.00, $0.00, $0.00]", report(activity, 1));
        // The points report totals the 7 points as "7.0", while the row shows 7 with 0 remaining.
        assertEquals("1 / 7.0 [Time, Operation, Customer, Phone, Member type, Points, Remaining points, Operator, Notes,"
                + " 2025-03-10 11:00 AM, Ann, 555-1, 7, 0]", report(activity, 2));
        // The gift report fills neither count nor total, so its result starts with " /  ".
        assertEquals(" /  [Time, Customer, Phone, Member type, Points, Gift, Operation, 2025-03-10 01:00 PM, Ann, 100, Mug]",
                report(activity, 3));
    }
}
