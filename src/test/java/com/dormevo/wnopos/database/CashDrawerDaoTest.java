/*
 * Checks the cash drawer tables through the close-out and cash movement DAOs on a database opened
 * fresh by openDatabase and released by closeDatabase. The test inserts a close-out row and files
 * cash movements against its id. It then reads them back and sums them per type. Closing the shift
 * is then expected to store the end figures and open the next shift.
 */
package com.dormevo.wnopos.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.bean.CashInOut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashDrawerDaoTest {

    private DatabaseHelper helper;
    private SQLiteDatabase db;

    @Before
    public void openDatabase() {
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db = helper.getWritableDatabase();
    }

    @After
    public void closeDatabase() {
        helper.close();
    }

    /**
     * Builds an unsaved cash movement on the fixed test date with the note "float". Only the
     * close-out id, amount, type and time vary between calls.
     */
    private static CashInOut cash(long closeOutId, double amount, int tranxType, String time) {
        CashInOut cashInOut = new CashInOut();
        cashInOut.setCloseOutId(closeOutId);
        cashInOut.setAmount(amount);
        cashInOut.setTranxType(tranxType);
        cashInOut.setDate("2026-12-17");
        cashInOut.setTime(time);
        cashInOut.setNote("float");
        return cashInOut;
    }

    @Test
    public void aShiftKeepsItsCashInOutAndClosingStartsTheNextShift() {
        CashCloseOutDao closeOutDao = new CashCloseOutDao(db);
        CashInOutDao cashInOutDao = new CashInOutDao(db);

        CashCloseOut start = new CashCloseOut();
        start.setStartDate("2026-12-17");
        start.setStartTime("08:00");
        start.setStartAmount(100);
        closeOutDao.insert(start);
        CashCloseOut open = closeOutDao.getOpenCloseOut();
        // The first row of the empty table gets id 1, and the later check that the next shift has
        // id 2 builds on this.
        assertEquals(1, open.getId());

        cashInOutDao.insert(cash(open.getId(), 50, 1, "09:00"));
        cashInOutDao.insert(cash(open.getId(), 20, 2, "10:00"));
        cashInOutDao.insert(cash(open.getId(), 5, 2, "11:00"));
        // This row is filed under close-out 99, which no row has, so it must stay out of the
        // shift's list and sums below.
        cashInOutDao.insert(cash(99, 70, 1, "11:30"));

        List<CashInOut> saved = cashInOutDao.getByCloseOutId(open.getId());
        assertEquals(3, saved.size());
        assertEquals(50, saved.get(0).getAmount(), 0);
        assertEquals("09:00", saved.get(0).getTime());
        // Type 1 holds only the 50 row, and type 2 sums 20 + 5 = 25. The 70 filed under close-out
        // 99 counts in neither.
        assertEquals(50, cashInOutDao.sumAmountByType(1, open.getId()), 0);
        assertEquals(25, cashInOutDao.sumAmountByType(2, open.getId()), 0);

        open.setEndDate("2026-12-17");
        open.setEndTime("18:00");
        open.setEndAmount(125);
        // The closed row keeps end amount 125, and a new open row is expected to start at 18:00
        // with 125 as its start amount.
        closeOutDao.saveAndStartNext(open);

        // Each bound joins a date and a time, so the 18:00 close on the same day falls inside the
        // range.
        List<CashCloseOut> closed = closeOutDao.getByEndDateRange("2026-12-17 00:00", "2026-12-17 23:59");
        assertEquals(1, closed.size());
        assertEquals(125, closed.get(0).getEndAmount(), 0);
        CashCloseOut next = closeOutDao.getOpenCloseOut();
        assertEquals(2, next.getId());
        assertEquals("18:00", next.getStartTime());
        assertEquals(125, next.getStartAmount(), 0);
    }
}
