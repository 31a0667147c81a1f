/*
 * Prints queued print jobs in the background as a started, unbound service. onCreate loads the
 * printer settings, job facade, printer manager and a Handler, and each onStart sets the
 * "startService" preference and launches a PrintJobThread. processPrintJobs repeatedly loads jobs
 * whose status is not 2, gives each to a PrintJobDispatchTask on a fresh thread pool and waits for
 * the pass to end. It stops the service once a query returns none. printJob marks a job 1 and
 * tries it at most twice, then deletes it on success or marks it 2 and posts a
 * PrintJobToastRunnable with the error id.
 */
package com.dormevo.wnopos;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.PrintJob;
import com.dormevo.wnopos.facade.PrintJobFacade;
import com.dormevo.wnopos.receipt.ErrorMapper;
import com.dormevo.wnopos.receipt.PrinterManager;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;

public class PrintJobService extends Service {

    private AppPreferences appPreferences;

    /**
     * Taken from the application object in onCreate; findPrinterSetting searches it.
     */
    List<POSPrinterSetting> printerSettings;

    List<PrintJob> printJobs;

    PrinterManager printerManager;

    POSPrinterSetting printerSetting;

    Handler handler;

    PrintJobFacade printJobFacade;

    /**
     * Linear search by id that returns null when no setting matches.
     */
    POSPrinterSetting findPrinterSetting(int id) {
        for (POSPrinterSetting setting : printerSettings) {
            if (setting.getId() == id) {
                return setting;
            }
        }
        return null;
    }

    /** Prints unfinished jobs until none are left, then stops the service. */
    void processPrintJobs() {
        while (true) {
            // Status 2 is what printJob writes after failed attempts, so those jobs are left out;
            // successful jobs are deleted, so a pass only finds jobs that printJob has not yet
            // settled.
            printJobs = printJobFacade.loadPrintJobs("status!=2");
            ExecutorService executor = Executors.newCachedThreadPool();
            if (printJobs.size() <= 0) {
                break;
            }
            for (PrintJob job : printJobs) {
                executor.execute(new PrintJobDispatchTask(this, job));
            }
            // shutdown stops new tasks being accepted; awaitTermination then returns true only
            // once every dispatched task has ended.
            executor.shutdown();
            try {
                // Each pass waits in 60-second steps until every dispatched job has finished,
                // then queries the queue again.
                while (!executor.awaitTermination(60L, TimeUnit.SECONDS)) {
                    // jobs from this pass are still printing
                }
            } catch (InterruptedException e) {
                // An interrupt is reported, and the outer loop goes on to query the queue again.
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            }
        }
        // Reached only when a query finds no remaining jobs.
        stopSelf();
    }

    /** Prints one job with up to two attempts; a failed job is marked and reported. */
    void printJob(POSPrinterSetting setting, long jobId) {
        // Status 1 is written before printing starts.
        printJobFacade.updatePrintJobStatus(jobId, 1);
        int attempt = 0;
        int errorCode = 0;
        // Example: the first attempt throws, attempt becomes 1 and the loop retries. If the second
        // attempt succeeds, errorCode is reset to 0 and the job is deleted; if it throws too,
        // attempt reaches 2 and the last error code is kept.
        while (attempt < 2) {
            try {
                printerManager.printCachedReceipt(setting, jobId);
                errorCode = 0;
            } catch (Exception e) {
                errorCode = ErrorMapper.getErrorMessageId(e);
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
                attempt++;
                continue;
            }
            break;
        }
        if (errorCode != 0) {
            printJobFacade.updatePrintJobStatus(jobId, 2);
            // handler was created in onCreate, which runs on the main thread, so the runnable runs
            // there whichever thread calls printJob.
            handler.post(new PrintJobToastRunnable(this, errorCode));
        } else {
            printJobFacade.deletePrintJob(jobId);
        }
    }

    @Override
    public IBinder onBind(Intent i) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    /** onCreate the service. */
    @Override
    public void onCreate() {
        Context context = getApplicationContext();
        appPreferences = new AppPreferences(context);
        printerSettings = ((POSApp) getApplicationContext()).getPrinterSettingList();
        // order and receipt jobs go to receipt printer 1
        printerSetting = findPrinterSetting(11);
        getApplicationContext();
        printJobFacade = new PrintJobFacade();
        printerManager = new PrinterManager(this);
        handler = new Handler();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        // The "startService" preference is set true on every start and set false again in
        // onDestroy.
        appPreferences.setPrefEnabled("startService", true);
        PrintJobThread thread = new PrintJobThread(this, (byte) 0);
        thread.start();
    }

    @Override
    public void onDestroy() {
        appPreferences.setPrefEnabled("startService", false);
        super.onDestroy();
    }
}
