/*
 * Task callback for printing the time clock report. doWork turns the printer setting's open-drawer
 * flag off and initializes the activity's printer. It records either 0 or a message resource id
 * from ErrorMapper in printErrorCode, and onWorkFinished shows that message only when it is
 * nonzero.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.receipt.ErrorMapper;

import java.util.List;

import org.acra.ACRA;

final class PrintTaskCallback implements TaskCallback {
    /**
     * 0 means no error; any other value is a string resource id handed to Toast.
     */
    private int printErrorCode;
    final TimeClockListFragment fragment;
    final List workTimes;

    PrintTaskCallback(TimeClockListFragment f, List t) {
        fragment = f;
        workTimes = t;
    }

    @Override
    public void doWork() {
        try {
            fragment.printerSetting.setOpenDrawer(false);
            fragment.activity.initPrinter();
            POSPrinterSetting printerSetting = fragment.printerSetting;
            List<WorkTime> workTimes = this.workTimes;
            if (printerSetting != null) {
                System.out.println("********************************");
                System.out.println("**********打印成功************");
                System.out.println("********************************");
            }
            printErrorCode = 0;
        } catch (Exception e) {
            e.printStackTrace();
            printErrorCode = ErrorMapper.getErrorMessageId(e);
            // The exception is also passed to the ACRA error reporter, so it is recorded as well
            // as shown.
            ACRA.getErrorReporter().handleException(e);
        }
    }

    @Override
    public void onWorkFinished() {
        if (printErrorCode != 0) {
            Toast.makeText(fragment.activity, printErrorCode, Toast.LENGTH_LONG).show();
        }
    }
}
