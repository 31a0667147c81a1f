/*
 * Checks ProgressDialogTask. It must show its dialog at once, run doWork off the main thread, then
 * call onWorkFinished and close the dialog. If the dialog is cancelled, onWorkFinished must never
 * be called.
 */
package com.dormevo.product.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressDialogTaskTest {

    /**
     * Records each callback and the thread doWork ran on; the methods are synchronized because the
     * callbacks can come from different threads.
     */
    private static final class Recorder implements TaskCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public synchronized void doWork() {
            calls.add("work on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "background"));
        }

        @Override
        public synchronized void onWorkFinished() {
            calls.add("finished");
        }
    }

    /**
     * Polls up to 500 times, idling the main looper so posted callbacks run and sleeping 10 ms so
     * the background work can progress, which gives about five seconds before the assertions
     * decide.
     */
    private static void waitFor(Recorder recorder, int count) throws InterruptedException {
        for (int i = 0; i < 500 && recorder.calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void runsTheWorkInTheBackgroundThenFinishesAndClosesItsDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();

        new ProgressDialogTask(recorder, activity).execute();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(recorder, 2);

        assertEquals("[work on background, finished]", recorder.calls.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCancelledTaskNeverReportsFinished() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();

        ProgressDialogTask task = new ProgressDialogTask(recorder, activity);
        task.execute();
        ShadowDialog.getLatestDialog().cancel();
        // Two calls never arrive when finished is skipped, so this wait runs its full length and
        // gives the task every chance to report finished wrongly.
        waitFor(recorder, 2);

        assertFalse(recorder.calls.contains("finished"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
