package com.dormevo.wnopos;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dormevo.common.dialog.MessageDialog;
import com.dormevo.wnopos.fragment.LoginFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import posserver.PosServer;

/**
 * What the table, table setup and reservation tests share: the replacement POS server started with
 * its seed (plus the rows a test adds), and a session reached the way the program reaches it, from
 * the launcher's login screen with a PIN to the table list login opens.
 */
public abstract class TablesTestSupport {

    protected PosServer server;
    protected Application app;
    /** Rows added to the seed before the server starts, by store name. */
    protected final JsonObject extraSeed = new JsonObject();
    /** The seed the server starts from; a test class may point it at its own. */
    protected String seedPath = "stubs/posserver/seed.json";

    @Before
    public void prepare() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The crash reports have nowhere to go here, and under Robolectric each report's sender
        // thread waits forever for its toast: with the screens' timers calling a stopped server,
        // those threads pile up by the thousand.
        org.acra.ACRA.getErrorReporter().setEnabled(false);
        // POSApp ends the process on a leaked closable; under Robolectric the windows' own Surfaces
        // are never released, which would end the test JVM with the tests still to run.
        android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("serverIp", "127.0.0.1").commit();
    }

    /** Starts the server with the seed (seed.json unless seedPath is changed) and the rows of extraSeed. */
    protected void startServer() throws Exception {
        JsonObject seed = new JsonParser()
                .parse(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (String key : extraSeed.keySet()) {
            seed.add(key, extraSeed.get(key));
        }
        File seedFile = File.createTempFile("tables-seed", ".json");
        seedFile.deleteOnExit();
        Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The app always calls port 8080; another build may hold it for a moment.
        for (int i = 0; server == null; i++) {
            try {
                server = PosServer.start(8080, seedFile.getPath());
            } catch (BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        // The screens the test opened are closed first, so that their refresh timers stop with the
        // test. Then the results of tasks still running are delivered, while their screens and
        // dialogs belong to this test's looper: delivered during the next test's set-up, a toast
        // or a progress dialog's close throws there.
        closeScreens();
        java.util.concurrent.ThreadPoolExecutor tasks =
                (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            try {
                idle();
            } catch (RuntimeException late) {
                // a late result for a screen the test has already closed
            }
        } while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
        if (server != null) {
            server.stop();
        }
        // The shared database outlives the test's application in this JVM (a static, as in the
        // app's process); drop it so the next test's POSApp opens its own database.
        java.lang.reflect.Field instance = com.dormevo.wnopos.database.DatabaseManager.class
                .getDeclaredField("instance");
        instance.setAccessible(true);
        com.dormevo.wnopos.database.DatabaseManager manager =
                (com.dormevo.wnopos.database.DatabaseManager) instance.get(null);
        java.lang.reflect.Field database = com.dormevo.wnopos.database.DatabaseManager.class
                .getDeclaredField("database");
        database.setAccessible(true);
        if (manager != null && database.get(manager) != null) {
            manager.forceClose();
        }
        instance.set(null, null);
    }

    /** Pauses, stops and destroys every screen still open, as leaving the app does. */
    private static void closeScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        for (Activity open : screens.getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(open);
        }
        for (Stage stage : new Stage[] { Stage.PAUSED, Stage.STARTED, Stage.RESTARTED }) {
            for (Activity open : screens.getActivitiesInStage(stage)) {
                ReflectionHelpers.callInstanceMethod(Activity.class, open, "performStop",
                        ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "stop()"));
            }
        }
        for (Stage stage : new Stage[] { Stage.STOPPED, Stage.CREATED, Stage.PRE_ON_CREATE }) {
            for (Activity open : screens.getActivitiesInStage(stage)) {
                instrumentation.callActivityOnDestroy(open);
            }
        }
    }

    protected static JsonObject row(Object... namesAndValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            if (value instanceof Number) {
                row.addProperty((String) namesAndValues[i], (Number) value);
            } else if (value instanceof Boolean) {
                row.addProperty((String) namesAndValues[i], (Boolean) value);
            } else {
                row.addProperty((String) namesAndValues[i], (String) value);
            }
        }
        return row;
    }

    protected void addSeed(String store, JsonObject row) {
        if (!extraSeed.has(store)) {
            extraSeed.add(store, new JsonArray());
        }
        extraSeed.getAsJsonArray(store).add(row);
    }

    /** Taps the table of that name on the table map. */
    protected static void tapTable(TableListActivity home, String name) {
        android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((com.dormevo.wnopos.bean.Table) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lets background tasks behind progress dialogs finish. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    protected static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    protected static <T extends Dialog> T waitForDialog(final Class<T> type) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownDialog(type) != null;
            }
        });
        return shownDialog(type);
    }

    /** Every text on screen under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the activity shows all the texts. */
    protected static void waitForTexts(final Activity activity, final String... wanted) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = screen(activity);
                for (String text : wanted) {
                    if (!shown.contains(text)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** The next activity the given one started, waiting for it. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (next[0] == null) {
                    next[0] = shadowOf(activity).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Starts the launcher's activity, passes its licence message (the stand-ins refuse, so the
     * login is shown the way the check's success path shows it), logs in with the PIN and returns
     * the intent login starts.
     */
    protected Intent login(String pin) throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity activity = (LoginActivity) Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        waitForDialog(MessageDialog.class).dismiss();
        activity.showLogin();
        idle();
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertNotNull(fragment);
        int[] keys = { R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
                R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9 };
        for (char c : pin.toCharArray()) {
            fragment.getView().findViewById(keys[c - '0']).performClick();
        }
        fragment.getView().findViewById(R.id.btnLogin).performClick();
        return nextStarted(activity);
    }

    /** Logged in with the server's data, then switched to the device's own store. */
    protected void logInOnTheDevice() throws Exception {
        startServer();
        login("1234");
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableServer", false)
                .commit();
    }

    /** The table list as login opens it, with the tables of its first group on screen. */
    protected TableListActivity home(String pin) throws Exception {
        Intent next = login(pin);
        assertTrue(next.getComponent().getClassName(),
                TableListActivity.class.getName().equals(next.getComponent().getClassName()));
        TableListActivity home = Robolectric.buildActivity(TableListActivity.class, next).setup().get();
        waitForTexts(home, "T1", "T2");
        return home;
    }

    /** Opens the screen's "more" popup menu and clicks its entry with the id. */
    protected static void clickMoreMenu(Activity home, int itemId) {
        home.findViewById(R.id.menu_more).performClick();
        idle();
        android.widget.ListView entries = firstList(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < entries.getCount(); i++) {
            if (((android.view.MenuItem) entries.getItemAtPosition(i)).getItemId() == itemId) {
                entries.performItemClick(null, i, entries.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("not in the menu: " + home.getResources().getResourceEntryName(itemId));
    }

    private static android.widget.ListView firstList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void setPreference(Application app, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, value).commit();
    }
}
