/*
 * Checks the version sync of server mode. DataSyncService.loadVersionMap gives the local version
 * map, DataService.checkTableVersion sends it to the server and returns what is newer, and
 * applyVersionData writes that result into the local database. Setup starts PosServer on port 8080
 * from its seed, points the server preference at the local host, installs a fresh cookie store,
 * opens the local database and logs in with pin 1234, so the version calls carry a session. The
 * test reads tables and groups back through DaoFactory's DAOs and then runs the check a second
 * time.
 */
package com.dormevo.wnopos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.product.util.NetworkManager;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.bean.VersionData;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.DatabaseManager;
import com.dormevo.wnopos.service.DataSyncService;
import com.dormevo.wnopos.service2.DataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import posserver.PosServer;

/**
 * The version sync of server mode against the replacement POS server: what the server holds
 * newer than the terminal's local database replaces the local tables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerSyncTest {

    private PosServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = PosServer.start(8080, "stubs/posserver/seed.json");
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serverIp", "127.0.0.1").commit();
        NetworkManager.getInstance().setCookieManager(new CookieManager());
        DatabaseManager.initializeInstance2(context);
        // The login is done in setup because the sync calls in every test of this class need its
        // session cookie.
        new RolePermissionFacade2(context).login("1234");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bringsTablesAndTableGroupsIntoTheLocalDatabaseOnce() {
        DataSyncService sync = new DataSyncService(context);
        DataService dataService = new DataService(context);

        // The result must have status "1"; the whole map, not only its serviceData, is what
        // applyVersionData takes.
        Map<String, Object> result = dataService.checkTableVersion(sync.loadVersionMap());
        assertEquals("1", result.get("serviceStatus"));
        sync.applyVersionData(result);

        DaoFactory daos = new DaoFactory();
        List<String> tables = new ArrayList<>();
        // Each table becomes name@groupId, such as "T1@1" for T1 in group 1. Sorting the strings
        // removes any dependence on the row order of queryAll.
        for (Table table : daos.getTableDao().queryAll()) {
            tables.add(table.getName() + "@" + table.getTableGroupId());
        }
        Collections.sort(tables);
        assertEquals("[P1@2, T1@1, T2@1]", tables.toString());
        List<String> groups = new ArrayList<>();
        // Groups are not sorted, so this expects queryAll to return group 1 (Hall) before group 2
        // (Terrace).
        for (TableGroup group : daos.getTableGroupDao().queryAll()) {
            groups.add(group.getTableGroupId() + " " + group.getName());
        }
        assertEquals("[1 Hall, 2 Terrace]", groups.toString());

        // the versions were stored with the data: a second check finds nothing to replace
        Map<String, Object> again = dataService.checkTableVersion(sync.loadVersionMap());
        assertTrue(((VersionData) again.get("serviceData")).getVersioMap().isEmpty());
    }
}
