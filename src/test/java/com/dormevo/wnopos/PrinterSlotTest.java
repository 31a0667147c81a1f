/*
 * Checks that PrinterActivity stores the LAN settings of kitchen slot 21 in the local database
 * only once the kitchen feature has been bought. setUp() turns the server off in preferences, sets
 * the company and inserts the empty slot. Each attempt opens the slot with openSlot(), fills the
 * LAN form and saves with fillAndSave(), then reads the slot back through PrinterSettingFacade.
 * StorePurchases is cleared after every test, so a recorded purchase cannot carry into the next
 * one.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.android.vending.billing.StorePurchases;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.facade.PrinterSettingFacade;
import com.dormevo.wnopos.fragment.PrinterLanFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Kitchen printer slot 21 set up on PrinterActivity (started by intent, as the device settings
 * start it) and saved to the local database; the slot is a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSlotTest {

    private POSApp app;

    @Before
    public void setUp() {
        app = (POSApp) RuntimeEnvironment.getApplication();
        // commit() writes at once, so the activity built later already reads the server as off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableServer", false).commit();
        // the company a login loads
        Company company = new Company();
        company.setName("Test shop");
        company.setCurrencySign("$");
        company.setDecimalPlace(2);
        app.setCompany(company);
        // the empty slot, as the server's data sync stores it
        POSPrinterSetting slot = new POSPrinterSetting();
        slot.setId(21);
        slot.setPrinterName("Kitchen 1");
        slot.setPrinterType(31);
        slot.setPrintType(2);
        slot.setBitmapWidth(384);
        slot.setFontSize(20);
        slot.setPrintNum(1);
        slot.setPaperWidth(48);
        slot.setDisplayTableName(true);
        slot.setDisplayStaffName(true);
        slot.setDisplayOrderNumber(true);
        slot.setDisplayOrderTime(true);
        slot.setDisplayTaxNumber(false);
        slot.setDisplayBarCode(false);
        slot.setEnableTipGuide(false);
        slot.setPrintSeparate(false);
        // The slot has no model, IP or port yet. The test supplies those through the form.
        new DaoFactory().getPrinterDao().insertAll(Collections.singletonList(slot));
    }

    @After
    public void forgetPurchases() {
        StorePurchases.clear();
    }

    /**
     * Runs up to 500 rounds of main-looper work with a 10 ms sleep each, about five seconds. The
     * condition is checked once more at the end, so a timeout fails with "timed out" instead of
     * passing silently.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    private PrinterActivity openSlot(int printerId) throws Exception {
        Intent intent = new Intent(app, PrinterActivity.class).putExtra("printerId", printerId);
        // setup() creates, starts and resumes a new activity on every call, so the paid attempt
        // starts from a fresh screen.
        ActivityController<PrinterActivity> controller = Robolectric.buildActivity(PrinterActivity.class, intent).setup();
        final PrinterActivity activity = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
                return shown instanceof PrinterLanFragment && shown.getView() != null;
            }
        });
        return activity;
    }

    /**
     * These ids are found on the activity, so they must belong to the PrinterLanFragment that
     * openSlot() waited for.
     */
    private static void fillAndSave(PrinterActivity activity) {
        ((EditText) activity.findViewById(R.id.printModel)).setText("TM-T20");
        ((EditText) activity.findViewById(R.id.printIp)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.printPort)).setText("9100");
        ((EditText) activity.findViewById(R.id.commInitial)).setText("27,64");
        ((EditText) activity.findViewById(R.id.printPaperWidth)).setText("48");
        activity.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void savesALanKitchenPrinterOnlyOnceItsSlotIsBought() throws Exception {
        PrinterActivity unpaid = openSlot(21);
        fillAndSave(unpaid);
        // No finish is awaited here. One round of main-thread work lets any save take effect
        // before the slot is read.
        shadowOf(Looper.getMainLooper()).idle();
        POSPrinterSetting notSaved = new PrinterSettingFacade(app).loadPrinterSettingMap().get(21);
        // The slot may be missing from the map, or present without the form's IP. Either case
        // shows the unpaid save was not stored.
        assertTrue(notSaved == null || !"127.0.0.1".equals(notSaved.getIp()));

        // The purchase is the only thing that differs between the two attempts; the form input is
        // the same.
        StorePurchases.record("com.dormevo.wnopos.feature.kitchen");
        final PrinterActivity paid = openSlot(21);
        fillAndSave(paid);
        // The activity finishing is taken as the sign that the save went through.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return paid.isFinishing();
            }
        });
        POSPrinterSetting saved = new PrinterSettingFacade(app).loadPrinterSettingMap().get(21);
        // The IP, port and initial command all come from the form, so each one shows the save
        // reached the database.
        assertEquals("127.0.0.1", saved.getIp());
        assertEquals(9100, saved.getPort());
        assertEquals("27,64", saved.getCommInitial());
    }
}
