package com.dormevo.product.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes uncaught exceptions to crash.log in the crash folder, then hands them on to the handler
 * that was installed before.
 */
public final class AppTracker implements Thread.UncaughtExceptionHandler {

    private static final AppTracker INSTANCE = new AppTracker();

    private Thread.UncaughtExceptionHandler previousHandler;

    private String crashDir;

    public static AppTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Install the handler.
     *
     * @param context the application
     * @param crashDir folder of crash.log
     */
    public void start(Context context, String crashDir) {
        this.crashDir = crashDir;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            new File(crashDir).mkdirs();
            PrintWriter writer = new PrintWriter(new FileWriter(new File(crashDir, "crash.log"), true));
            try {
                writer.println(new Date() + " " + thread.getName());
                ex.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
