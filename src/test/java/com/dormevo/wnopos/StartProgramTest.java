/*
 * Drives the app's start-up from the launcher intent through the licence prompt, product
 * registration, PIN login, the punch clock and the table list, with the POS server started before
 * each test. Every test begins by launching the manifest's launcher activity. Tests that need the
 * PIN screen dismiss the licence prompt and call showLogin() directly. PINs are entered by
 * clicking the digit keys one at a time. Asynchronous results such as toasts, dialogs, started
 * intents and status texts are polled with waitUntil, and stored results are read from preferences
 * and POSApp. The helpers chain: loginScreen feeds loginWith or punch, and press lets each punch
 * settle before the next one starts.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.common.dialog.MessageDialog;
import com.dormevo.wnopos.dialog.ProductRegistrationDialog;
import com.dormevo.wnopos.dialog.PunchConfirmDialog;
import com.dormevo.wnopos.fragment.LoginFragment;
import com.dormevo.wnopos.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Starts the program the way the launcher does: POSApp, then the manifest's MAIN/LAUNCHER activity,
 * against the replacement POS server (stubs/posserver, seeded with users, tables and groups) and
 * the licence stand-ins, which always refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgramTest extends TablesTestSupport {

    @Before
    public void start() throws Exception {
        // The server is running when each test starts; aServerThatDoesNotAnswerIsShownDisconnected
        // stops it and clears the field itself.
        startServer();
    }

    /** Starts the activity the manifest names as the launcher. */
    private LoginActivity launch() throws Exception {
        // The package manager resolves the MAIN/LAUNCHER activity, so the test follows whatever
        // the manifest declares; a null intent means none is declared.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launcher);
        // asSubclass throws ClassCastException when the named class is not an Activity, so a wrong
        // manifest entry fails here rather than inside buildActivity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume. The cast assumes the
        // launcher is LoginActivity; any other launcher class fails here.
        return (LoginActivity) Robolectric.buildActivity(type, launcher).setup().get();
    }

    private String licenceMessage(Activity activity) {
        // titleLicenseExpire is a format string whose placeholder takes the app name, so the
        // expected text only matches after the same substitution the dialog makes.
        return String.format(activity.getString(R.string.titleLicenseExpire),
                activity.getString(R.string.dormevo_app_name));
    }

    /** Start the program; the licence check refuses and says so. */
    @Test
    public void theLauncherStartsTheLicenceCheckWhichRefusesWithRetryAndBack() throws Exception {
        LoginActivity activity = launch();
        MessageDialog message = waitForDialog(MessageDialog.class);
        List<String> screen = texts(message.getWindow().getDecorView());
        System.out.println("First screen: " + screen);
        assertTrue(screen.toString(), screen.contains(licenceMessage(activity)));
        // No fragment in the content container means the login screen was not put up while the
        // licence is refused.
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));

        // retry asks again, and is refused again
        message.findViewById(com.dormevo.product.R.id.buttonRetry).performClick();
        // Lets the retry's work run so a new dialog can replace the first one.
        idle();
        MessageDialog again = shownDialog(MessageDialog.class);
        assertNotNull(again);
        // Reference inequality shows that a fresh dialog was created for the second refusal, not
        // that the first one simply stayed up.
        assertTrue(again != message);

        // the back key leaves
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Only an ACTION_DOWN event is dispatched, so the dialog closes and the activity finishes
        // on the key-down alone.
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    /** Register from the login screen; the dialog checks the e-mail, the licence server refuses. */
    @Test
    public void registrationChecksTheEmailAndTheLicenceServerRefusesTheKey() throws Exception {
        LoginActivity activity = launch();
        waitForDialog(MessageDialog.class);
        // The options menu item with id Menu.FIRST is clicked while the licence dialog is still
        // up.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        ProductRegistrationDialog dialog = waitForDialog(ProductRegistrationDialog.class);
        ((EditText) dialog.findViewById(R.id.etKey)).setText("KEY-1");
        ((EditText) dialog.findViewById(R.id.etUserName)).setText("Ann");
        EditText email = (EditText) dialog.findViewById(R.id.etEmail);

        // With the e-mail field left empty, the click sets errorEmpty on that field and does not
        // submit.
        dialog.findViewById(R.id.btnRegister).performClick();
        assertEquals(activity.getString(R.string.errorEmpty), String.valueOf(email.getError()));
        // An address with nothing after the at sign passes the empty check but fails the format
        // check.
        email.setText("ann@");
        dialog.findViewById(R.id.btnRegister).performClick();
        assertEquals(activity.getString(R.string.errorEmailFormatError), String.valueOf(email.getError()));

        // A well-formed address lets the key go to the licence server. The refusal arrives as an
        // errorKey toast after the click returns, hence the polling.
        email.setText("ann@example.com");
        dialog.findViewById(R.id.btnRegister).performClick();
        final String refused = activity.getString(R.string.errorKey);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a refusal the dialog stays open, the activity keeps running and no activation key
        // is stored.
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("", nullToEmpty(new AppPreferences(app).getLicense().getActivationKey()));
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    /**
     * Maps null to "" so that both an unset key and an empty key satisfy the equality check above.
     */
    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Puts the PIN login on screen the way the licence check's success path does: the stand-ins
     * never let it pass, so the test calls showLogin() itself.
     */
    private LoginFragment loginScreen() throws Exception {
        final LoginActivity activity = launch();
        // The licence dialog is dismissed before showLogin() puts the PIN fragment into the
        // content container.
        waitForDialog(MessageDialog.class).dismiss();
        activity.showLogin();
        idle();
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertNotNull(fragment);
        return fragment;
    }

    private static void type(LoginFragment fragment, String pin) {
        // Array index equals digit value: for '5', c - '0' is 53 - 48 = 5, so number_5 is clicked.
        // A non-digit such as '-' gives -3 and throws ArrayIndexOutOfBoundsException.
        int[] keys = { R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
                R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9 };
        for (char c : pin.toCharArray()) {
            fragment.getView().findViewById(keys[c - '0']).performClick();
        }
    }

    private static Intent loginWith(LoginFragment fragment, String pin) throws Exception {
        final Activity activity = fragment.getActivity();
        type(fragment, pin);
        fragment.getView().findViewById(R.id.btnLogin).performClick();
        // A one-element array lets the anonymous Callable store a result in a captured final
        // local.
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so it is kept once found;
                // reading it again on the next poll would give null.
                if (next[0] == null) {
                    next[0] = shadowOf(activity).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Log in with a PIN; a waiter lands on the table list. */
    @Test
    public void aWaitersPinOpensTheTableListAndKeepsTheUser() throws Exception {
        LoginFragment fragment = loginScreen();
        Intent next = loginWith(fragment, "5678");
        assertEquals(TableListActivity.class.getName(), next.getComponent().getClassName());

        POSApp pos = (POSApp) app;
        // The waiter's PIN 5678 leaves that account as the current user, with a non-empty
        // permission set.
        assertEquals("waiter", pos.getCurrentUser().getAccount());
        assertFalse(pos.getRolePermissions().isEmpty());
        assertEquals("waiter", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_user_account", ""));
        // The default 0 would show the role was never written; the waiter is stored as role 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_user_role", 0));
    }

    @Test
    public void theDeliveryRoleLandsOnTheDeliveryOrders() throws Exception {
        // PIN 4444 belongs to the delivery role, which is routed to DeliveryOrderActivity instead
        // of the table list.
        Intent next = loginWith(loginScreen(), "4444");
        assertEquals(DeliveryOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPinOrADisabledUserIsToldSoAndStays() throws Exception {
        final LoginFragment fragment = loginScreen();
        // 1111 matches no user, so loginPasswordError is shown as a toast.
        type(fragment, "1111");
        fragment.getView().findViewById(R.id.btnLogin).performClick();
        final String wrong = app.getString(R.string.loginPasswordError);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wrong.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        fragment.getView().findViewById(R.id.btnBack).performClick();
        // 9999 reaches a disabled user, reported with the separate loginAccountsError message.
        type(fragment, "9999");
        fragment.getView().findViewById(R.id.btnLogin).performClick();
        final String disabled = app.getString(R.string.loginAccountsError);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return disabled.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Neither failed attempt started another activity.
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
    }

    /** Punches with the PIN and returns which of the four punch buttons are offered. */
    private static PunchConfirmDialog punch(LoginFragment fragment, String pin) throws Exception {
        // The dialog left over from an earlier punch is remembered so the wait only ends when a
        // different one appears; without it the poll would succeed at once on the old dialog.
        final PunchConfirmDialog before = shownDialog(PunchConfirmDialog.class);
        type(fragment, pin);
        fragment.getView().findViewById(R.id.btnPunch).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PunchConfirmDialog now = shownDialog(PunchConfirmDialog.class);
                return now != null && now != before;
            }
        });
        return shownDialog(PunchConfirmDialog.class);
    }

    private static String offered(PunchConfirmDialog dialog) {
        // Builds one space-terminated word per visible button, in fixed order. For example, with
        // only the second and fourth buttons visible the result is "break out ".
        return "" + (dialog.firstButton.getVisibility() == View.VISIBLE ? "in " : "")
                + (dialog.secondButton.getVisibility() == View.VISIBLE ? "break " : "")
                + (dialog.thirdButton.getVisibility() == View.VISIBLE ? "back " : "")
                + (dialog.fourthButton.getVisibility() == View.VISIBLE ? "out " : "");
    }

    private static void press(Button button) throws Exception {
        button.performClick();
        // the punch runs behind a progress dialog; the next punch waits for it on the same lock
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** Punch in, start and end a break, punch out, each step offered by the server's state. */
    @Test
    public void punchInBreakAndPunchOut() throws Exception {
        LoginFragment fragment = loginScreen();
        PunchConfirmDialog dialog = punch(fragment, "5678");
        assertEquals("in ", offered(dialog));
        // Punching in moves the server's state so that the next dialog offers break or out.
        press(dialog.firstButton);

        dialog = punch(fragment, "5678");
        assertEquals("break out ", offered(dialog));
        // During a break, only back and out are offered.
        press(dialog.secondButton);

        dialog = punch(fragment, "5678");
        assertEquals("back out ", offered(dialog));
        // Returning from a break offers break and out again, the same as after punching in.
        press(dialog.thirdButton);

        dialog = punch(fragment, "5678");
        assertEquals("break out ", offered(dialog));
        // Punching out brings the cycle back to offering only in.
        press(dialog.fourthButton);

        dialog = punch(fragment, "5678");
        assertEquals("in ", offered(dialog));
    }

    /** The login screen shows the clock and the server's state. */
    @Test
    public void theLoginScreenShowsTheClockAndTheServersState() throws Exception {
        LoginFragment fragment = loginScreen();
        final TextView clock = (TextView) fragment.getView().findViewById(R.id.showCurrTime);
        final TextView state = (TextView) fragment.getView().findViewById(R.id.btnConnect);
        final String connected = app.getString(R.string.serverConnected);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold together: the clock has been filled in and the state
                // label reads serverConnected.
                return clock.getText().length() > 0 && connected.equals(state.getText().toString());
            }
        });
        // The pattern accepts H:MM or HH:MM anywhere in the text. For example, "9:05" and "Mon
        // 12:30" both match.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches(".*\\d\\d?:\\d\\d.*"));
    }

    @Test
    public void aServerThatDoesNotAnswerIsShownDisconnected() throws Exception {
        // The server is stopped before the login screen exists, so the screen's first state check
        // already gets no answer.
        server.stop();
        server = null;
        LoginFragment fragment = loginScreen();
        final TextView state = (TextView) fragment.getView().findViewById(R.id.btnConnect);
        final String disconnected = app.getString(R.string.serverDisconnected);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return disconnected.equals(state.getText().toString());
            }
        });
    }

    /** Logging in brings the server's tables and groups into the device. */
    @Test
    public void loggingInBringsTheServersMasterDataIntoTheDevice() throws Exception {
        // PIN 1234 logs in. The returned intent is ignored because only the master data loaded
        // into POSApp is checked.
        loginWith(loginScreen(), "1234");
        List<String> groups = new ArrayList<String>();
        for (com.dormevo.wnopos.bean.TableGroup group : ((POSApp) app).getTableGroups()) {
            groups.add(group.getName());
        }
        // The groups arrive in the server's order, Hall before Terrace.
        assertEquals("[Hall, Terrace]", groups.toString());
    }

    /** The home screen offers the server's table groups and shows the tables of the first. */
    @Test
    public void theHomeScreenShowsTheServersTables() throws Exception {
        Intent next = loginWith(loginScreen(), "1234");
        // The intent from the login is passed to buildActivity, so the activity is started with
        // the extras the login put into it.
        final Activity home = Robolectric.buildActivity(TableListActivity.class, next).setup().get();
        Spinner groups = (Spinner) home.findViewById(R.id.spTableGroup);
        List<String> offered = new ArrayList<String>();
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            // Each spinner row is inflated through the adapter, and its texts are collected in row
            // order.
            offered.addAll(texts(groups.getAdapter().getView(i, null, groups)));
        }
        assertEquals("[Hall, Terrace]", offered.toString());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> screen = texts(home.getWindow().getDecorView());
                return screen.contains("T1") && screen.contains("T2");
            }
        });
        // P1 must not appear, so only the tables shown for the selected group are drawn.
        assertFalse(texts(home.getWindow().getDecorView()).contains("P1"));
    }
}
