/*
 * Exercises the app's settings screens under Robolectric, one scenario per test: seed rows, call
 * startServer and login with a PIN, build an activity, then act on its preference fragment,
 * dialogs or forms. Each test then checks the outcome through the server-side services,
 * AppPreferences, the shared DatabaseManager or a sqlite file read directly. Every controller
 * built is recorded in started, so closeScreens can tear the screens down, restore the default
 * locale and force the database closed. settings() and dataScreen() fill the activity and database
 * fields, so they must run before any helper or assertion that reads those fields.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v7.preference.ListPreference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.database.DatabaseManager;
import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.CurrencyDialog;
import com.dormevo.wnopos.dialog.OrderNumDialog;
import com.dormevo.wnopos.dialog.ServiceFeeDialog3;
import com.dormevo.wnopos.dialog.TaxDialog;
import com.dormevo.wnopos.dialog.WorkTimeDialog;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.facade.TimeClockService;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.facade.CompanyService;
import com.dormevo.wnopos.facade.DataService;
import com.dormevo.wnopos.facade.RolePermissionFacade;
import com.dormevo.wnopos.facade.UserService;
import com.dormevo.wnopos.fragment.DatabaseBackupFragment;
import com.dormevo.wnopos.fragment.KitchenPrinterPreferenceFragment;
import com.dormevo.wnopos.fragment.ReportPrinterFragment;
import com.dormevo.wnopos.fragment.SettingPreferenceFragment;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.StoragePaths;
import com.dormevo.product.c.ListDialog;
import com.dormevo.product.c.SingleChoiceDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.StorePurchases;
import com.google.android.gms.drive.DrivePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * General settings: SettingActivity, which nothing opens, started by intent with
 * the session a PIN login opens, against the replacement POS server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TablesTestSupport {

    /**
     * Every controller built by a test, in build order; closeScreens walks it backwards so the
     * newest screen is destroyed first.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
    /**
     * Captured when the test instance is created, before any test can change it, so closeScreens
     * can put back the default the language test replaces.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Set only by settings(); tests that use nextStarted(activity) or activity.isFinishing()
     * depend on settings() having run first.
     */
    private SettingActivity activity;

    /**
     * Runs after every test, including failed ones, so a screen left open cannot leak its
     * lifecycle into the next test.
     */
    @After
    public void closeScreens() {
        // Reverse order pauses, stops and destroys screens opened later (for example a printer
        // screen opened from a device screen) before the ones that opened them.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        // Restored even when the test never touched it; aNewLanguageRestartsTheScreenInIt switches
        // the app to "es", and later tests expect the starting locale.
        Locale.setDefault(locale);
        // Login keeps the app's database open; left to the garbage collector it would trip the
        // app's StrictMode leak check (penaltyDeath) during a later test.
        if (!started.isEmpty()) {
            // Skipped when nothing was started, since no login then opened the database.
            DatabaseManager.getInstance().forceClose();
        }
    }

    /**
     * Order matters: the server must be up before login("1234"), and the login session must exist
     * before SettingActivity is built, or the screen would start without a user.
     */
    private SettingPreferenceFragment settings() throws Exception {
        startServer();
        login("1234");
        // setup() drives create, start and resume, so the preference fragment is attached by the
        // time the lookup below runs.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        started.add(controller);
        // Lets work queued during startup finish, so preference summaries are filled before a test
        // reads them.
        settle();
        activity = controller.get();
        // The preference fragment fills the activity's content view, which is why it is found by
        // android.R.id.content rather than by a layout id.
        return (SettingPreferenceFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    private static void click(SettingPreferenceFragment settings, String key) {
        // Calls the fragment's click listener directly with the preference found by key, skipping
        // view layout and touch dispatch; an unknown key passes null.
        settings.onPreferenceClick(settings.findPreference(key));
    }

    private Company storedCompany() {
        // Reads the company back through the service on each call, so assertions see what was
        // stored, not the object the screen edited.
        return new CompanyService(app).fetchCompany();
    }

    @Test
    public void setsTheOrderNumberRule() throws Exception {
        // The dialog fields are prefix, initial number and suffix; the summary joins them, so "A",
        // "100" and "-T" are expected to show as "A100-T".
        SettingPreferenceFragment settings = settings();
        click(settings, "prefOrderNum");
        OrderNumDialog dialog = waitForDialog(OrderNumDialog.class);
        ((EditText) dialog.findViewById(R.id.prefixValue)).setText("A");
        ((EditText) dialog.findViewById(R.id.initialValue)).setText("100");
        ((EditText) dialog.findViewById(R.id.suffixValue)).setText("-T");
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Settles the save before the preferences and the summary are read.
        settle();

        AppPreferences preferences = new AppPreferences(app);
        assertEquals("A", preferences.getOrderNumPrefix());
        assertEquals("100", preferences.getOrderNumInitial());
        assertEquals("-T", preferences.getOrderNumSuffix());
        // Compares against the same format string the screen uses, so the check does not depend on
        // the wording of the current locale.
        assertEquals(String.format(app.getString(R.string.msgInitialNumber), "A100-T"),
                settings.findPreference("prefOrderNum").getSummary().toString());
    }

    @Test
    public void savesTheTaxes() throws Exception {
        SettingPreferenceFragment settings = settings();
        click(settings, "prefTax");
        TaxDialog dialog = waitForDialog(TaxDialog.class);
        ((EditText) dialog.findViewById(R.id.valTax2Name)).setText("City");
        ((EditText) dialog.findViewById(R.id.valTax2Rate)).setText("2");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();

        assertEquals("City", storedCompany().getTax2Name());
        // The rate entered as text "2" comes back as the double 2.0; the 0.001 tolerance absorbs
        // floating point.
        assertEquals(2.0, storedCompany().getTax2(), 0.001);
        // Checks the company cached on the application object, not only the stored row, so other
        // screens see the new tax without a reload.
        assertEquals("City", ((POSApp) app).getCompany().getTax2Name());
        assertTrue(settings.findPreference("prefTax").getSummary().toString().contains("City"));
    }

    /** A tax some menu item charges keeps its name: clearing it is refused. */
    @Test
    public void aTaxAnItemChargesCannotBeCleared() throws Exception {
        // The seeded item points at tax 1 through tax1Id 1, which is the tax the test then tries
        // to clear.
        addSeed("item", row("id", 1, "name", "Tea", "categoryId", 1, "price", 2, "tax1Id", 1, "enable", true));
        SettingPreferenceFragment settings = settings();
        click(settings, "prefTax");
        TaxDialog dialog = waitForDialog(TaxDialog.class);
        ((EditText) dialog.findViewById(R.id.valTax1Name)).setText("");
        ((EditText) dialog.findViewById(R.id.valTax1Rate)).setText("");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();

        // Three checks together show the refusal: a message dialog is shown, the tax dialog stays
        // open, and the stored name is still "Tax".
        assertNotNull(shownDialog(MessageDialog.class));
        assertTrue(dialog.isShowing());
        assertEquals("Tax", storedCompany().getTax1Name());
    }

    @Test
    public void setsTheDineInServiceFee() throws Exception {
        // Seeds one percentage fee of 10 with id 7; the summary and the stored id checked below
        // both come from this row.
        addSeed("serviceFee", row("id", 7, "name", "Service", "amount", 10, "percentage", true));
        final SettingPreferenceFragment settings = settings();
        // Waits until the preference has a summary before opening the dialog; opening it earlier
        // could show a spinner without the seeded fee.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.findPreference("prefDineInServiceFree").getSummary() != null;
            }
        });
        click(settings, "prefDineInServiceFree");
        ServiceFeeDialog3 dialog = waitForDialog(ServiceFeeDialog3.class);
        ((CheckBox) dialog.findViewById(R.id.gtycbox)).setChecked(true);
        ((Spinner) dialog.findViewById(R.id.spServiceFee)).setSelection(1);
        // Runs pending main-looper work so the spinner's selection callback fires before confirm
        // reads it.
        idle();
        dialog.findViewById(R.id.btnConfirm).performClick();
        settle();

        assertTrue(storedCompany().isIncludeServiceFeeDineIn());
        assertEquals(7, storedCompany().getServiceFeeIdDineIn());
        // Automatic charging plus the seeded 10 percent is expected to read as the auto-surcharge
        // label followed by ", 10%".
        assertEquals(app.getString(R.string.subchargeAuto) + ", 10%",
                settings.findPreference("prefDineInServiceFree").getSummary().toString());
    }

    @Test
    public void aNewLanguageRestartsTheScreenInIt() throws Exception {
        SettingPreferenceFragment settings = settings();
        ((ListPreference) settings.findPreference("prefLang")).setValue("2");
        // The screen is expected to start a fresh SettingActivity and finish itself, so the new
        // locale applies to the whole screen.
        Intent again = nextStarted(activity);

        assertEquals(SettingActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("2", new AppPreferences(app).getLang());
        // The list value "2" is expected to store as the language preference and switch the app's
        // configuration to "es".
        assertEquals("es", app.getResources().getConfiguration().locale.getLanguage());
    }

    /** Back sends the changed settings to the server, which the next login brings back. */
    @Test
    public void backSendsTheChangedSettingsToTheServerAndLeaves() throws Exception {
        settings();
        // Changed locally before back is pressed, so the back handler has a changed setting to
        // send.
        setPreference(app, "prefTakeOut", true);
        activity.onBackPressed();
        settle();
        assertTrue(activity.isFinishing());

        // The local value is reset to false, so the true read after the next login can only come
        // from the server.
        setPreference(app, "prefTakeOut", false);
        login("1234");
        settle();
        assertTrue(new AppPreferences(app).isTakeOut());
    }

    /** The kitchen printer entry of Settings lists the kitchen printers and opens one. */
    @Test
    public void opensAKitchenPrinterFromSettings() throws Exception {
        // A single enabled printer is seeded with id 21, named "Grill"; the kitchen list is
        // expected to show it in its first entry.
        addSeed("printer", row("id", 21, "printerName", "Grill", "printerType", 31, "ip", "127.0.0.1", "enable", true));
        SettingPreferenceFragment settings = settings();
        click(settings, "prefPrinterKitchen");
        Intent opened = nextStarted(activity);
        // The Settings entry starts DeviceActivity with printerType 3 in the intent; the screen is
        // then built from that same intent so its extras carry through.
        assertEquals(3, opened.getIntExtra("printerType", 0));
        ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class, opened).setup();
        started.add(controller);
        settle();
        KitchenPrinterPreferenceFragment kitchen = (KitchenPrinterPreferenceFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The first kitchen entry is titled after the seeded printer.
        assertEquals("Grill", kitchen.findPreference("prefPrinterKitchen1").getTitle().toString());

        kitchen.onPreferenceClick(kitchen.findPreference("prefPrinterKitchen1"));
        Intent printer = nextStarted(controller.get());
        assertEquals(PrinterActivity.class.getName(), printer.getComponent().getClassName());
        // The printer screen receives the seeded id and, under the key "kitchen", the printer's
        // name.
        assertEquals(21, printer.getIntExtra("printerId", 0));
        assertEquals("Grill", printer.getStringExtra("kitchen"));
    }

    /** The report printer screen (printer type 2) shows printer 31 and opens it. */
    @Test
    public void opensTheReportPrinter() throws Exception {
        addSeed("printer", row("id", 31, "printerName", "Office", "printerType", 31, "ip", "127.0.0.1", "enable", true));
        startServer();
        login("1234");
        // Built directly from an intent carrying printerType 2; with that extra, the content
        // fragment is expected to be the report printer fragment.
        ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class,
                new Intent(app, DeviceActivity.class).putExtra("printerType", 2)).setup();
        started.add(controller);
        settle();
        ReportPrinterFragment report = (ReportPrinterFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertEquals("Office", report.findPreference("prefPrinterReport").getTitle().toString());

        report.onPreferenceClick(report.findPreference("prefPrinterReport"));
        Intent printer = nextStarted(controller.get());
        // The opened printer screen receives the id of the seeded printer, 31.
        assertEquals(31, printer.getIntExtra("printerId", 0));
    }

    /**
     * Builds and resumes any activity from the given intent, records it for teardown and settles
     * it before returning the instance.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    private static View form(POSActivity activity, int id) {
        // Returns the root view of the fragment in the given container; it throws a
        // NullPointerException if no fragment is attached there.
        return activity.getSupportFragmentManager().findFragmentById(id).getView();
    }

    /** The company profile, its currency picked from the currencies. */
    @Test
    public void editsTheCompanyProfile() throws Exception {
        // A currency with id 2 and sign "E" is seeded; the company's stored sign must end up as
        // "E" after it is picked.
        addSeed("currency", row("id", 2, "code", "EUR", "desc", "Euro", "sign", "E", "use", true));
        SettingPreferenceFragment settings = settings();
        click(settings, "prefCompany");
        // The intent the Settings entry fired is used to build the company screen, so it opens
        // exactly as the app would open it.
        CompanyActivity company = start(CompanyActivity.class, nextStarted(activity));
        View form = form(company, R.id.contentFragment);
        ((EditText) form.findViewById(R.id.companyName)).setText("Blue Cafe");
        ((EditText) form.findViewById(R.id.companyEmail)).setText("blue@cafe.example");
        // the decimal places step as whole numbers: 2, up to 3 and no further, down to 1
        EditText decimals = (EditText) form.findViewById(R.id.decimalPlace);
        // The field starts at 2; two presses leave 3 with an error set, so the second press is
        // refused.
        form.findViewById(R.id.addNumber).performClick();
        form.findViewById(R.id.addNumber).performClick();
        assertEquals("3", decimals.getText().toString());
        assertNotNull(decimals.getError());
        // From 3, two presses step down to 1; that is the value saved and checked at the end.
        form.findViewById(R.id.subtractNumber).performClick();
        form.findViewById(R.id.subtractNumber).performClick();
        assertEquals("1", decimals.getText().toString());

        form.findViewById(R.id.companyCurrency).performClick();
        Intent opened = nextStarted(company);
        CurrencyActivity currencies = start(CurrencyActivity.class, opened);
        waitForTexts(currencies, "EUR");
        // Position 0 with id 2, the seeded currency's id; the screen finishes with a result
        // instead of returning to the caller.
        currencies.onItemClick(null, null, 0, 2);
        assertTrue(currencies.isFinishing());
        // Robolectric does not pass the result back on its own, so the shadow hands the picker's
        // result code and intent to the company screen for the request it started.
        shadowOf(company).receiveResult(opened, shadowOf(currencies).getResultCode(),
                shadowOf(currencies).getResultIntent());

        form.findViewById(R.id.btnSave).performClick();
        settle();
        // A valid save closes the company screen; the stored company is then read back to confirm
        // name, email, decimal places and currency sign.
        assertTrue(company.isFinishing());
        Company stored = storedCompany();
        assertEquals("Blue Cafe", stored.getName());
        assertEquals("blue@cafe.example", stored.getEmail());
        assertEquals(1, stored.getDecimalPlace());
        assertEquals("E", stored.getCurrencySign());
    }

    @Test
    public void aCompanyWithoutANameIsRefused() throws Exception {
        startServer();
        login("1234");
        // Opened straight by intent, not from Settings, after the login the screen needs.
        CompanyActivity company = start(CompanyActivity.class, new Intent(app, CompanyActivity.class));
        View form = form(company, R.id.contentFragment);
        ((EditText) form.findViewById(R.id.companyName)).setText("");
        form.findViewById(R.id.btnSave).performClick();
        settle();

        // The empty name keeps the screen open and sets an error on the field; the stored company
        // keeps its seeded name.
        assertFalse(company.isFinishing());
        assertNotNull(((EditText) form.findViewById(R.id.companyName)).getError());
        assertEquals("Demo Restaurant", storedCompany().getName());
    }

    @SuppressWarnings("unchecked")
    private List<String> serverCurrencies() {
        List<String> held = new ArrayList<String>();
        // The service answers with a map; its "serviceData" entry is cast to a list of currencies,
        // and each one is flattened to "code desc" so tests can match it with contains.
        for (Currency currency : (List<Currency>) new DataService(app).fetchCurrencies().get("serviceData")) {
            held.add(currency.getCode() + " " + currency.getDesc());
        }
        return held;
    }

    /** The euro added with the currency screen's add dialog. */
    private static void addEuro(CurrencyActivity currencies) throws Exception {
        // Opens the add dialog through the options menu, as a user would; waitForTexts then blocks
        // until the list shows "EUR".
        shadowOf(currencies).clickMenuItem(R.id.menu_add);
        CurrencyDialog dialog = waitForDialog(CurrencyDialog.class);
        ((EditText) dialog.findViewById(R.id.valCurrencyCode)).setText("EUR");
        ((EditText) dialog.findViewById(R.id.valCurrencySign)).setText("E");
        ((EditText) dialog.findViewById(R.id.valCurrencyDesc)).setText("Euro");
        dialog.findViewById(R.id.btnSave).performClick();
        waitForTexts(currencies, "EUR");
    }

    /** Currencies added, edited and deleted on the server. */
    @Test
    public void addsEditsAndDeletesCurrencies() throws Exception {
        startServer();
        login("1234");
        CurrencyActivity currencies = start(CurrencyActivity.class, new Intent(app, CurrencyActivity.class));
        waitForTexts(currencies, "USD");
        addEuro(currencies);
        assertTrue(serverCurrencies().contains("EUR Euro"));

        // Position 1 and id 1 address the second row, which after the add is the euro following
        // "USD".
        currencies.onItemLongClick(null, null, 1, 1);
        CurrencyDialog dialog = waitForDialog(CurrencyDialog.class);
        ((EditText) dialog.findViewById(R.id.valCurrencyDesc)).setText("Euro zone");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        assertTrue(serverCurrencies().contains("EUR Euro zone"));

        currencies.onItemLongClick(null, null, 1, 1);
        dialog = waitForDialog(CurrencyDialog.class);
        dialog.findViewById(R.id.btnDelete).performClick();
        settle();
        // After the delete, only one currency is left on the server.
        assertEquals(1, serverCurrencies().size());
    }

    /** On the device, a currency added and deleted as the last one leaves no row to tap. */
    @Test
    public void onTheDeviceTheLastCurrencyDeletedLeavesNoRow() throws Exception {
        // Runs without startServer, so the currency screen works on the device's own database.
        logInOnTheDevice();
        CurrencyActivity currencies = start(CurrencyActivity.class, new Intent(app, CurrencyActivity.class));
        addEuro(currencies);
        ListView rows = (ListView) currencies.findViewById(R.id.listView);
        // The count is read once, before any delete, and one delete runs per row; each pass
        // deletes the row at position 0, which moves the next row up.
        for (int left = rows.getCount(); left > 0; left--) {
            currencies.onItemLongClick(null, null, 0, 0);
            waitForDialog(CurrencyDialog.class).findViewById(R.id.btnDelete).performClick();
            settle();
        }
        // The list is expected to be empty, with no row left to tap.
        assertEquals(0, rows.getCount());
    }

    @SuppressWarnings("unchecked")
    private List<String> serverUsers() {
        List<String> held = new ArrayList<String>();
        // Each user is flattened to "account pin role", so one contains check confirms all three
        // fields together.
        for (User user : (List<User>) new UserService(app).getUsers().get("serviceData")) {
            held.add(user.getAccount() + " " + user.getPassword() + " " + user.getRole());
        }
        return held;
    }

    /**
     * The PIN goes into both fields so the screen's PIN confirmation matches; the save is pressed
     * last.
     */
    private static void fillUser(View editor, String account, String pin) {
        ((EditText) editor.findViewById(R.id.valAccount)).setText(account);
        ((EditText) editor.findViewById(R.id.valPwd)).setText(pin);
        ((EditText) editor.findViewById(R.id.valPwd2)).setText(pin);
        editor.findViewById(R.id.btnSave).performClick();
    }

    private static void pickUser(UserActivity users, String account) {
        // Searches the left-hand user list by account and taps the first match with a null view;
        // if no row matches, it throws an AssertionError naming the account.
        ListView list = (ListView) form(users, R.id.leftFragment).findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            if (account.equals(((User) list.getItemAtPosition(i)).getAccount())) {
                list.performItemClick(null, i, i);
                // Lets the right-hand editor load the picked user before the caller fills it.
                idle();
                return;
            }
        }
        throw new AssertionError(account + " not listed");
    }

    /** Users added, their PIN changed and deleted on the server. */
    @Test
    public void addsEditsAndDeletesUsers() throws Exception {
        startServer();
        login("1234");
        UserActivity users = start(UserActivity.class, new Intent(app, UserActivity.class));
        waitForTexts(users, "manager", "waiter");
        shadowOf(users).clickMenuItem(R.id.menu_add);
        settle();
        ((Spinner) form(users, R.id.rightFragment).findViewById(R.id.valRole)).setSelection(1);
        idle();
        fillUser(form(users, R.id.rightFragment), "cook", "2468");
        settle();
        // A new user is expected to be stored with its PIN and role.
        assertTrue(serverUsers().contains("cook 2468 2"));

        // Editing an existing user keeps the account and role and replaces the PIN; the server
        // should hold "waiter 1357 2".
        pickUser(users, "waiter");
        fillUser(form(users, R.id.rightFragment), "waiter", "1357");
        settle();
        assertTrue(serverUsers().contains("waiter 1357 2"));

        pickUser(users, "cook");
        form(users, R.id.rightFragment).findViewById(R.id.btnDelete).performClick();
        // Deleting asks for confirmation first; the user is removed only once the confirm button
        // is pressed.
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertFalse(serverUsers().toString().contains("cook"));
    }

    /** A user added on the Users screen logs in with the new PIN. */
    @Test
    public void aNewUserLogsInWithTheNewPin() throws Exception {
        startServer();
        login("1234");
        UserActivity users = start(UserActivity.class, new Intent(app, UserActivity.class));
        waitForTexts(users, "manager", "waiter");
        shadowOf(users).clickMenuItem(R.id.menu_add);
        settle();
        fillUser(form(users, R.id.rightFragment), "cook", "2468");
        settle();
        // login returns the intent it would start; a new user's PIN opening the table list shows
        // that the account was accepted.
        assertEquals(TableListActivity.class.getName(), login("2468").getComponent().getClassName());
    }

    /** A PIN another user logs in with is refused, and so is demoting the only manager. */
    @Test
    public void refusesAPinInUseAndDemotingTheOnlyManager() throws Exception {
        startServer();
        login("1234");
        UserActivity users = start(UserActivity.class, new Intent(app, UserActivity.class));
        waitForTexts(users, "manager", "waiter");
        shadowOf(users).clickMenuItem(R.id.menu_add);
        settle();
        View editor = form(users, R.id.rightFragment);
        // PIN 5678 is expected to belong to another user already, so the save puts
        // msgPasswordExisted on the PIN field instead of adding the cook.
        fillUser(editor, "cook", "5678");
        settle();
        assertEquals(app.getString(R.string.msgPasswordExisted),
                ((EditText) editor.findViewById(R.id.valPwd)).getError().toString());

        pickUser(users, "manager");
        editor = form(users, R.id.rightFragment);
        ((Spinner) editor.findViewById(R.id.valRole)).setSelection(1);
        idle();
        fillUser(editor, "manager", "1234");
        settle();
        assertNotNull(shownDialog(MessageDialog.class));
        // The user count stays 4 and the manager keeps role 1, so neither the refused cook nor the
        // demotion was stored.
        assertEquals(4, serverUsers().size());
        assertTrue(serverUsers().contains("manager 1234 1"));
    }

    /**
     * The second role's first permission switched off on the role screen and saved; the list
     * redrawn from the reply shows the role's saved permissions.
     */
    private void switchOffTheSecondRolesFirstPermission() throws Exception {
        RolePermissionActivity roles = start(RolePermissionActivity.class, new Intent(app, RolePermissionActivity.class));
        ListView roleList = (ListView) form(roles, R.id.leftFragment).findViewById(R.id.roleList);
        // Taps the second role; its row view is passed so the list handles the click as a real
        // tap.
        roleList.performItemClick(roleList.getChildAt(1), 1, 1);
        settle();
        View editor = form(roles, R.id.rightFragment);
        ListView permissions = (ListView) editor.findViewById(R.id.listPermission);
        // Toggles the show checkbox of the first permission in the editor's list, then saves.
        permissions.getChildAt(0).findViewById(R.id.permissionShow).performClick();
        editor.findViewById(R.id.btnPermissionSave).performClick();
        settle();
        // Asks the adapter for a fresh view of row 0 instead of reusing the child tapped, so the
        // check reflects the list redrawn from the saved data.
        assertFalse(((android.widget.CheckBox) permissions.getAdapter().getView(0, null, permissions)
                .findViewById(R.id.permissionShow)).isChecked());
    }

    /** On the device, a role's permission switched off is saved and shown. */
    @Test
    public void onTheDeviceARolesSavedPermissionsAreShown() throws Exception {
        // Without startServer, the same steps run against the device's own database.
        logInOnTheDevice();
        switchOffTheSecondRolesFirstPermission();
    }

    /** A role's permission switched off is saved on the server. */
    @SuppressWarnings("unchecked")
    @Test
    public void savesARolesPermissions() throws Exception {
        startServer();
        login("1234");
        switchOffTheSecondRolesFirstPermission();

        // Starts true, so if role 2 has no permission with function 90 the assertion fails rather
        // than passing by default.
        boolean shown = true;
        for (RolePermission permission : (List<RolePermission>) new RolePermissionFacade(app)
                .loadRolePermissionById(2).get("serviceData")) {
            // The check expects function 90 to be the first permission in role 2's list, the one
            // switched off.
            if (permission.getFunction() == 90) {
                shown = permission.isShow();
            }
        }
        assertFalse(shown);
    }

    /** The database backed up to the device's storage and restored from it. */
    @Test
    public void backsUpTheDatabaseAndRestoresIt() throws Exception {
        startServer();
        login("1234");
        DatabaseActivity database = start(DatabaseActivity.class, new Intent(app, DatabaseActivity.class));
        DatabaseBackupFragment data = (DatabaseBackupFragment) database.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        data.onPreferenceClick(data.findPreference("prefBackup"));
        ListDialog choices = waitForDialog(ListDialog.class);
        ListView list = (ListView) choices.findViewById(R.id.list_dialog);
        // The first choice of the backup list writes a copy into StoragePaths.dbDir; the check
        // assumes that folder exists, since listFiles returns null for a missing folder.
        list.performItemClick(null, 0, 0);
        idle();
        File[] backups = new File(StoragePaths.dbDir).listFiles();
        assertTrue(backups.length > 0);

        Company company = storedCompany();
        company.setName("Changed");
        // Changes the company after the backup, so a successful restore must bring back the old
        // name.
        new CompanyService(app).updateCompany(company);
        assertEquals("Changed", storedCompany().getName());

        data.onPreferenceClick(data.findPreference("prefRestore"));
        choices = waitForDialog(ListDialog.class);
        ((ListView) choices.findViewById(R.id.list_dialog)).performItemClick(null, 0, 0);
        idle();
        // Restoring needs one more pick in a single-choice dialog, confirmed before the restore
        // runs.
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        idle();
        assertNotNull(shownDialog(MessageDialog.class));
        // After the restore, the name stored before the change is back.
        assertEquals("Demo Restaurant", storedCompany().getName());
    }

    /**
     * Set only by dataScreen(); answerDrivePicker and emailsTheDatabase read it.
     */
    private DatabaseActivity database;

    /** The database screen, started by intent after a PIN login. */
    private DatabaseBackupFragment dataScreen() throws Exception {
        startServer();
        login("1234");
        // Started by a plain intent after the login, then returned as the content fragment.
        database = start(DatabaseActivity.class, new Intent(app, DatabaseActivity.class));
        return (DatabaseBackupFragment) database.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs the Drive picker the database screen started, tapping the file at position (-1: none), and hands back its answer. */
    private void answerDrivePicker(int requestCode, int position) throws Exception {
        // Checks that the database screen asked for this request code before running the picker,
        // so a wrong request fails here rather than later.
        assertEquals(requestCode, shadowOf(database).getLastIntentSenderRequest().requestCode);
        DrivePickerActivity picker = start(DrivePickerActivity.class, nextStarted(database));
        // A negative position taps nothing, so the picker returns whatever result it holds without
        // a selected file.
        if (position >= 0) {
            ((ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0))
                    .performItemClick(null, position, position);
        }
        // Hands the picker's result to the database screen under the same request code, as the
        // platform would on return.
        shadowOf(database).callOnActivityResult(requestCode, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    private static long count(String sql) {
        // Each call opens the shared database and closes it in finally, keeping the manager's open
        // and close calls paired even when the query throws.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // Returns the first column of the first row; with one row in rest_table, "select
            // isOpen" reads that table's flag as 0 or 1.
            return android.database.DatabaseUtils.longForQuery(db, sql, null);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /** The database backed up to Google Drive (the stand-in's folder) and restored from it. */
    @Test
    public void backsUpToGoogleDriveAndRestoresFromIt() throws Exception {
        DatabaseBackupFragment data = dataScreen();
        data.onPreferenceClick(data.findPreference("prefBackup"));
        ((ListView) waitForDialog(ListDialog.class).findViewById(R.id.list_dialog)).performItemClick(null, 1, 1);
        answerDrivePicker(3, -1);
        waitForDialog(MessageDialog.class).findViewById(R.id.buttonOk).performClick();
        File[] drive = new File(app.getFilesDir(), "drive").listFiles();
        // Exactly one file is expected in the app's "drive" folder, named with the "_restpos.db"
        // ending.
        assertEquals(1, drive.length);
        assertTrue(drive[0].getName().endsWith("_restpos.db"));

        Company company = storedCompany();
        company.setName("Changed");
        new CompanyService(app).updateCompany(company);
        data.onPreferenceClick(data.findPreference("prefRestore"));
        ((ListView) waitForDialog(ListDialog.class).findViewById(R.id.list_dialog)).performItemClick(null, 1, 1);
        // Restoring from Drive asks for confirmation before the picker runs; this time the picker
        // uses request code 2 and taps the first file.
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        answerDrivePicker(2, 0);
        waitForDialog(MessageDialog.class).findViewById(R.id.buttonOk).performClick();
        // The restored data must show the name from before the change.
        assertEquals("Demo Restaurant", storedCompany().getName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // After a restore an alarm is scheduled whose pending intent targets LoginActivity, so the
        // app starts again on the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }

    /** One value the sqlite file holds, read as a program started afresh on it would. */
    private static String query(File file, String sql) {
        // Opens the file read-only and apart from DatabaseManager, so the check sees only what is
        // written in the file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return android.database.DatabaseUtils.stringForQuery(db, sql, null);
        } finally {
            // Closed in finally so the file handle is released even when the query throws.
            db.close();
        }
    }

    /** The demo restaurant chosen (the sushi bar) replaces the database with its sample. */
    @Test
    public void loadsADemoRestaurant() throws Exception {
        DatabaseBackupFragment data = dataScreen();
        data.onPreferenceClick(data.findPreference("prefRestoreDemo"));
        SingleChoiceDialog choices = waitForDialog(SingleChoiceDialog.class);
        ListView list = (ListView) choices.findViewById(R.id.list_dialog);
        // Clicks a fresh adapter view for position 1, the second demo, before confirming; the
        // confirm button then applies that choice.
        list.getAdapter().getView(1, null, list).performClick();
        choices.findViewById(R.id.buttonConfirm).performClick();
        waitForDialog(MessageDialog.class).findViewById(R.id.buttonOk).performClick();
        // Reads the currency sign from the database file itself and expects the one held by the
        // chosen sample.
        assertEquals("NT$", query(app.getDatabasePath("restpos.db"), "select currencySign from rest_company"));
    }

    /** Adds a row to the app's own database, as a terminal that took orders holds it. */
    private static void insert(String table, Object... namesAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // Pairs name and value from the array and stores every value as its string form; an
            // odd-length array throws an ArrayIndexOutOfBoundsException on the missing value.
            values.put((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
        }
        // The insert's result is not checked; the manager is closed again right after the write.
        DatabaseManager.getInstance().openDatabase().insert(table, null, values);
        DatabaseManager.getInstance().closeDatabase();
    }

    /** Clearing open orders deletes the orders and frees their tables, the menu stays; a new restaurant empties it. */
    @Test
    public void clearsOpenOrdersThenStartsANewRestaurant() throws Exception {
        DatabaseBackupFragment data = dataScreen();
        // The rows are added after the screen opens: one item, one open table, and an order on
        // that table.
        insert("rest_item", "id", 1, "name", "Tea");
        insert("rest_table", "id", 1, "name", "T1", "isOpen", 1);
        insert("rest_order", "id", 1, "orderNum", "7", "tableid", 1);
        data.onPreferenceClick(data.findPreference("prefClearOpenOrders"));
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        waitForDialog(MessageDialog.class);
        // Clearing removes the order and resets the table's isOpen flag to 0, while the item row
        // stays.
        assertEquals(0, count("select count(*) from rest_order"));
        assertEquals(0, count("select isOpen from rest_table"));
        assertEquals(1, count("select count(*) from rest_item"));

        data.onPreferenceClick(data.findPreference("prefNewRestaurant"));
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        // Starting a new restaurant empties items and tables but leaves the company name "Demo
        // Restaurant".
        idle();
        assertEquals(0, count("select count(*) from rest_item"));
        assertEquals(0, count("select count(*) from rest_table"));
        assertEquals("Demo Restaurant", storedCompany().getName());
    }

    /** E-mailing the database sends a copy of it as the attachment. */
    @Test
    public void emailsTheDatabase() throws Exception {
        // Must run before dataScreen, so that the external storage matches the folder the app
        // writes the database copy to.
        useTheAppsStorage();
        DatabaseBackupFragment data = dataScreen();
        data.onPreferenceClick(data.findPreference("prefEmailDb"));
        Intent mail = nextStarted(database);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // the file provider's name for the storage folder, then the database folder
        assertEquals("/storage/" + new File(StoragePaths.storageRoot).getName() + "/db",
                new File(stream.getPath()).getParent());
        // The stream is copied to a temporary file so query can open it as a sqlite file and read
        // the company name.
        File attached = File.createTempFile("attached", ".db");
        java.io.InputStream in = app.getContentResolver().openInputStream(stream);
        java.nio.file.Files.copy(in, attached.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        in.close();
        assertEquals("Demo Restaurant", query(attached, "select name from rest_company"));
    }
    /** The store lists prices and answers unpaid; a purchase it records unlocks the package. */
    @Test
    public void listsPackagesUnpaidUntilTheStoreRecordsAPurchase() throws Exception {
        startServer();
        login("1234");
        PurchaseActivity purchases = start(PurchaseActivity.class, new Intent(app, PurchaseActivity.class));
        // Waits until the listed price appears; the package is not yet bought.
        waitForTexts(purchases, InAppBillingService.LISTED_PRICE);
        assertFalse(com.dormevo.purchase.PackageUtils.isPurchased(app, "com.dormevo.wnopos.report.sales"));

        // Records the purchase with the store and clears it in finally, so no later test starts
        // with the package already bought.
        StorePurchases.record("com.dormevo.wnopos.report.sales");
        try {
            // A second purchase screen is started so it reads the recorded purchase and unlocks
            // the package.
            start(PurchaseActivity.class, new Intent(app, PurchaseActivity.class));
            assertTrue(com.dormevo.purchase.PackageUtils.isPurchased(app, "com.dormevo.wnopos.report.sales"));
        } finally {
            StorePurchases.clear();
        }
    }

    /**
     * StoragePaths keeps the folder of the first test that loads it, while each test has its own
     * external storage: the storage is set to the folder the app writes to.
     */
    private static void useTheAppsStorage() {
        // Points external storage at the parent of StoragePaths.storageRoot, the folder the app
        // actually uses in this test.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new File(StoragePaths.storageRoot).getParentFile().toPath());
    }

    /** About shows the name and version; Support lists its channels and opens the website. */
    @Test
    public void showsAboutAndSupport() throws Exception {
        useTheAppsStorage();
        SettingPreferenceFragment settings = settings();
        click(settings, "prefAbout");
        AboutActivity about = start(AboutActivity.class, nextStarted(activity));
        // Collects the About screen's visible text; it is passed as the assertion message so a
        // failure shows what was on screen.
        String shown = screen(about).toString();
        assertTrue(shown, shown.contains(app.getString(R.string.dormevo_app_name)));
        assertTrue(shown, shown.contains(app.getString(R.string.version, "1.0")));

        SupportActivity support = start(SupportActivity.class, new Intent(app, SupportActivity.class));
        ListView rows = (ListView) ((android.view.ViewGroup) support.findViewById(android.R.id.content)).getChildAt(0);
        // Support lists 6 rows; row 0 opens the website and row 4 sends the crash log.
        assertEquals(6, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Intent opened = nextStarted(support);
        assertEquals("http://support.example", opened.getDataString());
        // the crash log goes to the mail app as content, which another app may read
        rows.performItemClick(null, 4, 4);
        android.net.Uri log = nextStarted(support).getParcelableExtra(Intent.EXTRA_STREAM);
        // A "content" URI, not a file path, is what lets another app read the log.
        assertEquals("content", log.getScheme());
    }

    @SuppressWarnings("unchecked")
    private List<String> serverWorkTimes(String day) {
        List<String> held = new ArrayList<String>();
        // Passes 0 and the whole-day range from 00:00 to 23:59 of the given day; each entry is
        // flattened to "punchIn punchOut".
        List<WorkTime> workTimes = (List<WorkTime>) new TimeClockService(app)
                .loadWorkTimes(0, day + " 00:00", day + " 23:59").get("serviceData");
        // an empty reply carries no list
        for (int i = 0; workTimes != null && i < workTimes.size(); i++) {
            held.add(workTimes.get(i).getPunchIn() + " " + workTimes.get(i).getPunchOut());
        }
        return held;
    }

    /** A user's work time of the day edited, then deleted, on the server. */
    @Test
    public void editsAndDeletesAWorkTime() throws Exception {
        final String today = DateFormatUtil.getCurrentDate();
        // One closed work time from 09:00 to 17:00 today for user 2; the list is expected to show
        // one group for it.
        addSeed("workTime", row("id", 1, "userId", 2, "punchIn", today + " 09:00", "punchOut", today + " 17:00",
                "punchStatus", 3));
        startServer();
        login("1234");
        TimeClockActivity clock = start(TimeClockActivity.class, new Intent(app, TimeClockActivity.class));
        final ExpandableListView list = (ExpandableListView) form(clock, R.id.contentFragment).findViewById(R.id.list);
        // The adapter is set later, after the work times load, so the test waits for one group
        // instead of reading the list straight away.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1;
            }
        });
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        WorkTimeDialog dialog = waitForDialog(WorkTimeDialog.class);
        ((EditText) dialog.findViewById(R.id.etPunchOut)).setText(today + " 18:00");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[" + today + " 09:00 " + today + " 18:00]", serverWorkTimes(today).toString());

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        waitForDialog(WorkTimeDialog.class).findViewById(R.id.btnDelete).performClick();
        settle();
        // After the delete, the day has no work times left.
        assertTrue(serverWorkTimes(today).isEmpty());
    }

    /** Picks the day ("yyyy-MM-dd") on the time clock's start or end picker and confirms it. */
    private static void pickDay(TimeClockActivity clock, int field, String day) {
        form(clock, R.id.contentFragment).findViewById(field).performClick();
        idle();
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) clock
                .getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER").getView()).getChildAt(0);
        // The day is split into year, month and day; the month is reduced by 1 because DatePicker
        // counts months from 0.
        String[] parts = day.split("-");
        ((android.widget.DatePicker) content.getChildAt(0)).updateDate(Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        ((android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
        idle();
    }

    /** The time clock lists the work times of the day picked with its pickers. */
    @Test
    public void listsTheWorkTimesOfThePickedRange() throws Exception {
        // The work time is seeded for yesterday, outside the default range, so it appears only
        // once both pickers are set to that day and the search runs.
        String yesterday = com.dormevo.wnopos.util.DateUtil.addDays(DateFormatUtil.getCurrentDate(), -1);
        addSeed("workTime", row("id", 1, "userId", 2, "punchIn", yesterday + " 09:00", "punchOut",
                yesterday + " 17:00", "punchStatus", 3));
        startServer();
        login("1234");
        TimeClockActivity clock = start(TimeClockActivity.class, new Intent(app, TimeClockActivity.class));
        final ExpandableListView list = (ExpandableListView) form(clock, R.id.contentFragment).findViewById(R.id.list);
        pickDay(clock, R.id.startDateTime, yesterday);
        pickDay(clock, R.id.endDateTime, yesterday);
        form(clock, R.id.contentFragment).findViewById(R.id.btnOrderSearch).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1;
            }
        });
    }

    /** Open round the clock, from midnight to midnight: the time clock first lists the range its fields show. */
    @Test
    public void theTimeClockFirstListsTheRangeItsFieldsShow() throws Exception {
        String today = DateFormatUtil.getCurrentDate();
        addSeed("workTime", row("id", 1, "userId", 2, "punchIn", today + " 09:00", "punchOut", today + " 17:00",
                "punchStatus", 3));
        // The company opens and closes at 00:00, so a business day runs from midnight to the next
        // midnight.
        extraSeed.add("company", row("id", 1, "name", "Demo Restaurant", "currencySign", "$", "decimalPlace", 2,
                "timeIn", "00:00", "timeOut", "00:00", "defaultTimeIn", "00:00", "defaultTimeOut", "00:00"));
        startServer();
        login("1234");
        TimeClockActivity clock = start(TimeClockActivity.class, new Intent(app, TimeClockActivity.class));
        final ExpandableListView list = (ExpandableListView) form(clock, R.id.contentFragment).findViewById(R.id.list);
        String tomorrow = com.dormevo.wnopos.util.DateUtil.addDays(today, 1);
        // With a midnight close, the end field starts with tomorrow's date in the clock's own
        // format, and the first load uses that range.
        assertTrue(((EditText) form(clock, R.id.contentFragment).findViewById(R.id.endDateTime)).getText().toString()
                .startsWith(com.dormevo.wnopos.util.DateUtil.formatDate(tomorrow, clock.getDateFormat())));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1;
            }
        });
    }

    /**
     * The home screen's time clock, after the manager's PIN, exports the day's work times
     * to a CSV mailed to the company, then deletes all of them on the server, not the day before.
     */
    @Test
    public void exportsAndDeletesAllWorkTimesOfTheRange() throws Exception {
        String today = DateFormatUtil.getCurrentDate();
        String yesterday = com.dormevo.wnopos.util.DateUtil.addDays(today, -1);
        addSeed("workTime", row("id", 1, "userId", 2, "punchIn", today + " 09:00", "punchOut", today + " 17:00",
                "punchStatus", 3));
        addSeed("workTime", row("id", 2, "userId", 2, "punchIn", yesterday + " 09:00", "punchOut",
                yesterday + " 17:00", "punchStatus", 3));
        startServer();
        // The time clock purchase is applied before login, so the home screen's menu offers the
        // time clock.
        com.dormevo.purchase.PackageUtils.applyPurchase(app, new com.dormevo.billing.PurchaseRecord("inapp",
                "order-3", "com.dormevo.wnopos.report.timeclock", System.currentTimeMillis()));
        TableListActivity home = start(TableListActivity.class, login("1234"));
        clickMoreMenu(home, R.id.menu_time_clock);
        com.dormevo.wnopos.dialog.ManagerConfirmDialog pin =
                waitForDialog(com.dormevo.wnopos.dialog.ManagerConfirmDialog.class);
        ((EditText) pin.findViewById(R.id.valPassword)).setText("1234");
        pin.findViewById(R.id.btnConfirm).performClick();
        TimeClockActivity clock = start(TimeClockActivity.class, nextStarted(home));
        final ExpandableListView list = (ExpandableListView) form(clock, R.id.contentFragment).findViewById(R.id.list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1;
            }
        });

        shadowOf(clock).clickMenuItem(R.id.menu_export);
        // The started intent wraps the mail intent in EXTRA_INTENT; the subject joins the company
        // name and "TimeClock_" with the day's dashes turned into underscores.
        Intent mail = nextStarted(clock).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Demo Restaurant - TimeClock_" + today.replace('-', '_'), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        List<String> csv = java.nio.file.Files.readAllLines(new File(StoragePaths.timeClockDir,
                "TimeClock_" + today.replace('-', '_') + ".csv").toPath());
        // The CSV has two lines; the second holds the waiter's quoted account, punch-in and
        // punch-out.
        assertEquals(2, csv.size());
        assertEquals("\"waiter\",\"" + today + " 09:00\",\"" + today + " 17:00\"", csv.get(1));

        shadowOf(clock).clickMenuItem(R.id.menu_delete_all);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        // Delete-all is done when the list shows no groups; only then is the server checked.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter().getGroupCount() == 0;
            }
        });
        assertTrue(serverWorkTimes(today).isEmpty());
        // Only the listed day's work time is deleted; yesterday's stays.
        assertEquals(1, serverWorkTimes(yesterday).size());
    }

    /** Auto backup by clock time schedules BackupService, whose run copies the database. */
    @Test
    public void autoBackupSchedulesTheBackupServiceThatCopiesTheDatabase() throws Exception {
        startServer();
        login("1234");
        DatabaseActivity database = start(DatabaseActivity.class, new Intent(app, DatabaseActivity.class));
        DatabaseBackupFragment data = (DatabaseBackupFragment) database.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // The backup folder's contents are counted first; null means the folder does not exist
        // yet.
        File[] before = new File(StoragePaths.dbDir).listFiles();
        data.onPreferenceClick(data.findPreference("prefAutoBackup"));
        AutoBackupSettingsActivity auto = start(AutoBackupSettingsActivity.class, nextStarted(database));
        ((CheckBox) auto.findViewById(R.id.cbAutoBackupClock)).setChecked(true);
        ((EditText) auto.findViewById(R.id.etDayNum)).setText("7");
        auto.findViewById(R.id.btnConfirm).performClick();
        assertTrue(auto.isFinishing());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        // The alarm's pending intent targets BackupService; that same intent is used to start the
        // service directly below.
        Intent backup = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BackupService.class.getName(), backup.getComponent().getClassName());

        // Creates the service and delivers one start command, flags 0 and start id 1, as an alarm
        // firing would.
        Robolectric.buildService(BackupService.class, backup).create().startCommand(0, 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest backup time is written once the copy finishes, so a non-empty value
                // means the run is done.
                return new AppPreferences(app).getBackupLatestTime().length() > 0;
            }
        });
        // The run adds exactly one file: 1 if the folder was missing before, otherwise one more
        // than before.
        assertEquals(before == null ? 1 : before.length + 1, new File(StoragePaths.dbDir).listFiles().length);
    }
}
