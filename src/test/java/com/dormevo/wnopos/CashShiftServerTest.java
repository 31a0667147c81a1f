/*
 * Exercises the shift and pay in/out calls without any screen. Each test starts a fresh PosServer
 * on port 8080 from the seed file, points the serverIp preference at it and logs in. It then
 * drives CashCloseOutFacade and PayInOutHelper directly and checks the maps they return by key.
 * The first test opens a shift, changes its records and feeds the fetched totals to
 * CashUtil.getExpectedCash. The second closes a shift, then reads it from and deletes it in the
 * history.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.product.util.NetworkManager;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.database.DatabaseManager;
import com.dormevo.wnopos.facade.CashCloseOutFacade;
import com.dormevo.wnopos.facade.PayInOutHelper;
import com.dormevo.wnopos.facade.RolePermissionFacade2;
import com.dormevo.wnopos.util.CashUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.CookieManager;
import java.util.List;
import java.util.Map;

import posserver.PosServer;

/**
 * The current shift against the replacement server, through the helpers CashInOutActivity hands
 * to its fragments: the start cash, pay ins and pay outs recorded, edited and deleted, and the
 * amounts the close-out screen computes the expected cash from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashShiftServerTest {

    private PosServer server;
    private Context context;

    /**
     * The setup order matters: server first, then its address, a fresh CookieManager so no session
     * carries over from a previous test, the database, and last the login every call depends on.
     */
    @Before
    public void startServer() throws Exception {
        server = PosServer.start(8080, "stubs/posserver/seed.json");
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serverIp", "127.0.0.1").commit();
        NetworkManager.getInstance().setCookieManager(new CookieManager());
        DatabaseManager.initializeInstance2(context);
        // log in: the server answers "10" to a session without one
        new RolePermissionFacade2(context).login("5678");
    }

    /**
     * Stops the server so the next test can start a new one on the same port.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds an unsaved record for a shift, where tranxType 1 is a pay in and 2 a pay out. The
     * note is made from the time.
     */
    private static CashInOut cash(long closeOutId, int tranxType, double amount, String time) {
        CashInOut cashInOut = new CashInOut();
        cashInOut.setCloseOutId(closeOutId);
        cashInOut.setTranxType(tranxType);
        cashInOut.setAmount(amount);
        cashInOut.setDate("2026-12-17");
        cashInOut.setTime(time);
        cashInOut.setNote("note " + time);
        return cashInOut;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payInsAndOutsOfTheShiftGiveTheExpectedCashOfTheCloseOut() {
        CashCloseOutFacade closeOuts = new CashCloseOutFacade(context);
        PayInOutHelper payInOut = new PayInOutHelper(context);

        // Opens a shift with only its start date, time and cash, then fetches it back as the
        // current shift to get its id.
        CashCloseOut start = new CashCloseOut();
        start.setStartDate("2026-12-17");
        start.setStartTime("08:00");
        start.setStartAmount(100.0);
        assertEquals("1", closeOuts.openCashCloseOut(start).get("serviceStatus"));
        CashCloseOut shift = (CashCloseOut) closeOuts.fetch().get("serviceData");
        assertEquals(100.0, shift.getStartAmount(), 0.001);

        assertEquals("1", payInOut.add(cash(shift.getId(), 1, 30.0, "09:00")).get("serviceStatus"));
        assertEquals("1", payInOut.add(cash(shift.getId(), 2, 12.5, "10:00")).get("serviceStatus"));
        // Each add answers with the shift's whole list, so the third add returns all three
        // records. The test relies on them coming back in the order they were added.
        Map<String, Object> added = payInOut.add(cash(shift.getId(), 1, 7.0, "11:00"));
        List<CashInOut> records = (List<CashInOut>) added.get("serviceData");
        assertEquals(3, records.size());

        // edit the pay out to 20, delete the last pay in
        CashInOut payOut = records.get(1);
        payOut.setAmount(20.0);
        assertEquals("1", payInOut.saveCashInOut(payOut).get("serviceStatus"));
        CashInOut last = records.get(2);
        // Delete takes the record id and the shift id and answers with the remaining list. Loading
        // again confirms that two records are left.
        assertEquals(2, ((List<CashInOut>) payInOut.deleteCashInOut(last.getId(), shift.getId())
                .get("serviceData")).size());
        assertEquals(2, ((List<CashInOut>) payInOut.loadCashInOuts(shift.getId()).get("serviceData")).size());

        // Over the shift's window, pay ins total 30 (the deleted 7.0 is gone) and pay outs total
        // 20 after the edit. The expected cash 100 + 30 - 20 + sales equals 110 only while the
        // window holds no cash sales.
        Map<String, Object> amounts = closeOuts.fetchCashAmounts("2026-12-17 08:00", "2026-12-17 23:00", shift.getId());
        double in = ((Number) amounts.get("serviceCashInAmount")).doubleValue();
        double out = ((Number) amounts.get("serviceCashOutAmount")).doubleValue();
        double sales = ((Number) amounts.get("serviceCashOrderAmount")).doubleValue();
        assertEquals(30.0, in, 0.001);
        assertEquals(20.0, out, 0.001);
        assertEquals(110.0, CashUtil.getExpectedCash(shift.getStartAmount(), in, out, sales, 2), 0.001);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aClosedOutShiftIsListedInTheHistoryUntilDeleted() {
        CashCloseOutFacade closeOuts = new CashCloseOutFacade(context);
        CashCloseOut start = new CashCloseOut();
        start.setStartDate("2026-12-17");
        start.setStartTime("08:00");
        start.setStartAmount(50.0);
        closeOuts.openCashCloseOut(start);
        CashCloseOut shift = (CashCloseOut) closeOuts.fetch().get("serviceData");

        // Closing out sends the fetched shift back with its end and amounts filled in. The history
        // read then shows its end time and over/short.
        shift.setEndDate("2026-12-17");
        shift.setEndTime("22:00");
        shift.setInAmount(10.0);
        shift.setOutAmount(5.0);
        shift.setEndAmount(40.0);
        shift.setOverShortAmount(2.0);
        assertEquals("1", closeOuts.closeOut(shift).get("serviceStatus"));

        List<CashCloseOut> history = (List<CashCloseOut>) closeOuts
                .fetchCashCloseOuts("2026-12-17 00:00", "2026-12-17 23:59").get("serviceData");
        assertEquals(1, history.size());
        assertEquals("22:00", history.get(0).getEndTime());
        assertEquals(2.0, history.get(0).getOverShortAmount(), 0.001);

        // After the delete the day's history may be null or empty, since an empty result carries
        // no list.
        assertEquals("1", closeOuts.deleteCashCloseOut(shift.getId()).get("serviceStatus"));
        // an empty history comes back without a list
        List<CashCloseOut> after = (List<CashCloseOut>) closeOuts
                .fetchCashCloseOuts("2026-12-17 00:00", "2026-12-17 23:59").get("serviceData");
        assertTrue(after == null || after.isEmpty());
    }
}
