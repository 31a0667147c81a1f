package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.dormevo.billing.PurchaseRecord;
import com.dormevo.purchase.PackageUtils;
import com.dormevo.printer.PrinterException;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.PrintJob;
import com.dormevo.wnopos.dialog.CustomerDisplayDialog;
import com.dormevo.wnopos.dialog.KitchenDisplayDialog;
import com.dormevo.wnopos.dialog.PrintJobDetailDialog;
import com.dormevo.wnopos.dialog.PrintJobListDialog;
import com.dormevo.wnopos.dialog.ScaleDialog2;
import com.dormevo.wnopos.facade.KitchenDisplayFacade;
import com.dormevo.wnopos.facade.PrintJobFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.receipt.PrinterManager;
import com.dormevo.wnopos.util.SampleData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import printer.PrinterStandIn;

/**
 * Devices reached from the program's start: the cash drawer, displays, the scale and
 * SMS, against the replacement POS server and the printer stand-in on 127.0.0.1:9100.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest extends TablesTestSupport {

    /** Login opens the app's database and keeps it open; closed here, not by the garbage collector. */
    @After
    public void closeDatabase() {
        com.dormevo.wnopos.database.DatabaseManager.getInstance().forceClose();
    }

    /** Receipt printer slot 11, a generic Ethernet printer (type 31) at the stand-in. */
    private void seedReceiptPrinter() {
        // Printer 11 carries its drawer command in commDrawer as comma-separated decimal bytes.
        // The theHomeScreenDrawerButtonKicksTheDrawer test expects exactly these bytes to reach
        // the printer.
        addSeed("printer", row("id", 11, "printerName", "Receipt", "printerType", 31, "printType", 1,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true, "commDrawer", "27,112,0,25,250",
                "displayTableName", true, "displayStaffName", true, "displayOrderNumber", true, "displayOrderTime", true,
                "displayTaxNumber", false, "displayBarCode", true, "enableTipGuide", false, "printSeparate", false));
        // Table group 1 names printer 11 as its receipt printer, which links the seeded tables to
        // it.
        addSeed("tableGroup", row("tableGroupId", 1, "name", "Hall", "receiptPrinterId", 11));
    }

    /** The home screen's cash drawer button sends the drawer command to the receipt printer. */
    @Test
    public void theHomeScreenDrawerButtonKicksTheDrawer() throws Exception {
        seedReceiptPrinter();
        startServer();
        TableListActivity home = home("5678");
        // The receiver is opened just before the click and closed by try-with-resources, so it
        // listens only for this step.
        try (PrinterStandIn printer = new PrinterStandIn()) {
            home.findViewById(R.id.menu_cash_drawer).performClick();
            // Waits for one payload, with 10000 as the limit.
            List<byte[]> received = printer.await(1, 10000);
            settle();
            assertEquals(1, received.size());
            // Java bytes are signed, so the configured 250 arrives as 250 - 256 = -6.
            assertEquals("[27, 112, 0, 25, -6]", Arrays.toString(received.get(0)));
        }
    }

    /** A listed reservation's context menu sends the guest an SMS, and the sent report is shown once. */
    @Test
    public void sendsAReservationGuestAnSms() throws Exception {
        addSeed("reservation", row("id", 1, "name", "Cara", "phone", "555-3", "guestNumber", 4, "tableId", 1,
                "tableName", "T1", "reservedDate", DateFormatUtil.getCurrentDate(), "reservedTime", "19:00"));
        startServer();
        // a tablet that can send text messages
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // Registers an "isms" binder service and sets the telephony messaging feature, so the app
        // treats the device as able to send texts.
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createNullProxy(ISms.class));
        TelephonyManager.disableServiceHandleCaching();
        // Reservations are switched on in the preferences and unlocked by a purchase record before
        // the home screen opens. The home screen is then expected to offer the reservation button.
        setPreference(app, "prefReservation", true);
        PackageUtils.applyPurchase(app, new PurchaseRecord("inapp", "order-1", "com.dormevo.wnopos.feature.reservation",
                System.currentTimeMillis()));
        TableListActivity home = home("1234");
        home.findViewById(R.id.menu_reservation).performClick();
        Intent next = nextStarted(home);
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class, next).setup().get();
        waitForTexts(activity, "Cara");

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expand_listView);
        assertTrue(list.showContextMenuForChild(list.getChildAt(1)));
        AlertDialog menu = waitForDialog(AlertDialog.class);
        // The first context menu entry is the one expected to send the SMS.
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        idle();

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("555-3", sms.getDestinationAddress());
        assertTrue(sms.getText(), sms.getText().contains("Cara"));

        int toasts = ShadowToast.shownToastCount();
        // Sending the sent-intent with RESULT_OK plays the delivery report. It must produce
        // exactly one new toast with the sent message.
        sms.getSentIntent().send(Activity.RESULT_OK);
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.msgSmsSent), ShadowToast.getTextOfLatestToast());
        // the receiver went with its report: a second report finds no one
        sms.getSentIntent().send(Activity.RESULT_OK);
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    private static List<PrintJob> printJobs() {
        // Passing null loads every stored print job.
        return new PrintJobFacade().loadPrintJobs(null);
    }

    /**
     * Receipts that failed (the printer was off) are retried by PrintJobService until they
     * fail; the home screen's print list shows them, reprints one once the printer answers and
     * deletes the other.
     */
    @Test
    public void thePrintListReprintsAndDeletesFailedJobs() throws Exception {
        seedReceiptPrinter();
        startServer();
        final TableListActivity home = home("5678");
        Order order = SampleData.createSampleOrder(app);
        // Nothing listens on the printer port yet, so both receipts must fail with
        // PrinterException. That failure is what queues the two jobs.
        for (int i = 0; i < 2; i++) {
            try {
                new PrinterManager(app).printItemReceipt(((POSApp) app).getPrinterSetting(11), order,
                        order.getOrderItems());
                fail("no printer listens");
            } catch (PrinterException expected) {
                // the printer is off
            }
        }
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PrintJobService.class.getName(), started.getComponent().getClassName());
        // The failed prints have started PrintJobService. Building it and calling processPrintJobs
        // runs one retry pass in the test's thread.
        Robolectric.buildService(PrintJobService.class, started).create().get().processPrintJobs();
        assertEquals(2, printJobs().size());
        // After the retry pass the first job has status 2, and both jobs remain stored.
        assertEquals(2, printJobs().get(0).getStatus());

        clickMoreMenu(home, R.id.menu_print_list);
        PrintJobListDialog list = waitForDialog(PrintJobListDialog.class);
        final ListView rows = (ListView) list.findViewById(R.id.listView);
        // The dialog's adapter fills in later, so the test waits for both rows before reading the
        // first one.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
            }
        });
        List<String> shown = texts(rows.getAdapter().getView(0, null, rows));
        assertTrue(shown.toString(), shown.contains("A-00001"));
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.lbPrintFail)));

        try (PrinterStandIn printer = new PrinterStandIn()) {
            rows.performItemClick(null, 0, 0);
            waitForDialog(PrintJobDetailDialog.class).findViewById(R.id.btnPrintReceipt).performClick();
            // With the receiver open, reprinting the first job must deliver one payload.
            assertEquals(1, printer.await(1, 10000).size());
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // A successful reprint removes the job from both the store and the dialog's
                    // list.
                    return printJobs().size() == 1 && rows.getAdapter().getCount() == 1;
                }
            });
        }

        rows.performItemClick(null, 0, 0);
        // The remaining job is deleted from its detail dialog, which leaves both the store and the
        // list empty.
        waitForDialog(PrintJobDetailDialog.class).findViewById(R.id.btnDelete).performClick();
        idle();
        assertTrue(printJobs().isEmpty());
        assertEquals(0, rows.getAdapter().getCount());
    }

    /** A device settings screen, started by intent as the settings start it, after logging in. */
    private PreferenceFragmentCompat deviceSettings(int printerType) throws Exception {
        home("1234");
        // The printerType extra chooses which device page DeviceActivity shows, for example 1 for
        // receipt printers and 5 for the customer display.
        return deviceSettings(new Intent(app, DeviceActivity.class).putExtra("printerType", printerType));
    }

    /** The device settings screen that the Settings entry with the key opens (Settings started by intent). */
    private PreferenceFragmentCompat fromSettings(String key) throws Exception {
        home("1234");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .findPreference(key).performClick();
        return deviceSettings(nextStarted(settings));
    }

    private PreferenceFragmentCompat deviceSettings(Intent intent) throws Exception {
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        settle();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Settings' kitchen display entry opens the display slots; display 1,
     * once bought, gets a name and an address; the server keeps it on.
     */
    @Test
    public void setsAKitchenDisplaysAddress() throws Exception {
        for (int i = 1; i <= 6; i++) {
            // Six display slots are seeded, all disabled with empty addresses.
            addSeed("kitchenDisplay", row("id", i, "name", "Display " + i, "address", "", "enable", false));
        }
        startServer();
        // Only display 1 is bought, which makes slot 1 editable.
        PackageUtils.applyPurchase(app, new PurchaseRecord("inapp", "order-2", "com.dormevo.wnopos.feature.kds1",
                System.currentTimeMillis()));
        PreferenceFragmentCompat settings = fromSettings("prefKitchenDisplay");
        Preference slot = settings.findPreference("prefKitchen1");
        assertEquals("Display 1", String.valueOf(slot.getTitle()));

        slot.performClick();
        KitchenDisplayDialog dialog = waitForDialog(KitchenDisplayDialog.class);
        ((EditText) dialog.findViewById(R.id.nameValue)).setText("Grill");
        ((EditText) dialog.findViewById(R.id.ipValue)).setText("127.0.0.1");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();

        // The slot's summary shows the saved address.
        assertEquals("127.0.0.1", String.valueOf(slot.getSummary()));
        @SuppressWarnings("unchecked")
        KitchenDisplay held = ((List<KitchenDisplay>) new KitchenDisplayFacade(app).listKitchenDisplayOptions()
                .get("serviceData")).get(0);
        assertEquals("Grill", held.getName());
        assertEquals("127.0.0.1", held.getAddress());
        // Saving with an address turns the display on at the server, and the app then reports the
        // kitchen display system as enabled.
        assertTrue(held.isEnable());
        assertTrue(((POSApp) app).isKdsEnabled());
        // the next login's sync brings it to the device's list, which the order dispatch reads
        login("1234");
        settle();
        // Only the display just set up reaches the device list after the sync, so the other five
        // disabled slots are left out.
        List<KitchenDisplay> onDevice = new KitchenDisplayFacade(app).listKitchenDisplays();
        assertEquals(1, onDevice.size());
        assertEquals("127.0.0.1", onDevice.get(0).getAddress());
    }

    /** Receipt printer 1 is switched to a PC adapter (type 30), then to Bluetooth (type 32). */
    @Test
    public void receiptPrinterOneOpensThePcAdapterAndTheBluetoothForms() throws Exception {
        startServer();
        PreferenceFragmentCompat receipts = deviceSettings(1);
        receipts.findPreference("prefPrinterCashier").performClick();
        final PrinterActivity printer = Robolectric.buildActivity(PrinterActivity.class,
                nextStarted(receipts.getActivity())).setup().get();
        // The forms are checked in this order: LAN, PC adapter, Bluetooth. Each pass waits until
        // that fragment's view is up, then picks the connection type that leads to the next form.
        for (final Class<?> form : new Class<?>[] { com.dormevo.wnopos.fragment.PrinterLanFragment.class,
                com.dormevo.wnopos.fragment.PrinterAdapterFragment.class,
                com.dormevo.wnopos.fragment.BluetoothPrinterFragment.class }) {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    android.support.v4.app.Fragment shown = printer.getSupportFragmentManager()
                            .findFragmentById(R.id.contentFragment);
                    return form.isInstance(shown) && shown.getView() != null;
                }
            });
            // the slot's default commands are shown; the connection type spinner lists 10, 11, 20, 21, 30, 31, 32, 33
            assertEquals("27,64", ((EditText) printer.findViewById(R.id.commInitial)).getText().toString());
            ((android.widget.Spinner) printer.findViewById(R.id.spConnectionType))
                    .setSelection(form == com.dormevo.wnopos.fragment.PrinterLanFragment.class ? 4 : 6);
        }
    }

    /** The customer display's address is kept in the settings and the display turned on. */
    @Test
    public void setsTheCustomerDisplaysAddress() throws Exception {
        startServer();
        PreferenceFragmentCompat settings = deviceSettings(5);
        Preference entry = settings.findPreference("prefCustomerDisplay");

        entry.performClick();
        CustomerDisplayDialog dialog = waitForDialog(CustomerDisplayDialog.class);
        ((EditText) dialog.findViewById(R.id.ipValue)).setText("127.0.0.300");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.errorIpFormat),
                String.valueOf(((EditText) dialog.findViewById(R.id.ipValue)).getError()));
        ((EditText) dialog.findViewById(R.id.ipValue)).setText("127.0.0.1");
        dialog.findViewById(R.id.btnSave).performClick();

        // The valid address is saved, which sets the entry's summary, stores the address in
        // AppPreferences and turns the display on.
        assertEquals("127.0.0.1", String.valueOf(entry.getSummary()));
        AppPreferences saved = new AppPreferences(app);
        assertEquals("127.0.0.1", saved.getCustomerDisplayIp());
        assertTrue(saved.isEnableCustomerDisplay());
    }

    /** A paired Bluetooth device is chosen as the scale on the scale settings screen. */
    @Test
    public void choosesAPairedDeviceAsTheScale() throws Exception {
        startServer();
        home("1234");
        BluetoothDevice scale = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scale).setName("Scale");
        // The bonded device is set before ScaleActivity is built, so the device list includes it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(scale));
        ScaleActivity activity = Robolectric.buildActivity(ScaleActivity.class).setup().get();
        final ListView devices = (ListView) activity.findViewById(R.id.chooseScale);
        idle();
        assertTrue(texts(devices).toString(), texts(devices).contains("Scale"));

        devices.performItemClick(devices.getChildAt(0), 0, 0);
        ScaleDialog2 confirm = waitForDialog(ScaleDialog2.class);
        confirm.findViewById(R.id.btnConfirm).performClick();

        // Choosing the device saves its name under "device" in the "Bluetooth" preferences.
        assertEquals("Scale", activity.getSharedPreferences("Bluetooth", 0).getString("device", ""));
    }
}
