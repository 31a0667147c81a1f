/*
 * Runs the same menu facades against a PosServer on port 8080. The server is started from a seed
 * whose "category" and "item" entries are replaced with Drinks, Food and three items. The setup
 * order comes before any facade call: start the server, store its address, install a new cookie
 * manager, set up the database manager, then log in. Each test writes its own seed file and starts
 * its own server, which stopServer shuts down afterwards. The facades return status and data maps,
 * which the tests read the same way as in local mode.
 */
package com.dormevo.wnopos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.product.util.NetworkManager;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.database.DatabaseManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.BindException;
import java.net.CookieManager;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import posserver.PosServer;

/**
 * The menu facades in server mode against the replacement POS server:
 * the category manager's calls, the item screen's category-wide settings and the item picker's
 * lookups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogServerTest {

    private PosServer server;
    private Context context;

    /**
     * Builds a category row in the seed's JSON shape. Drinks gets sequence 2 and Food gets 1, so
     * the reorder below has something to change.
     */
    private static JsonObject category(long id, String name, int sequence) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("sequence", sequence);
        row.addProperty("backgroundColor", "#ffffffff");
        row.addProperty("fontColor", "#ff000000");
        row.addProperty("enable", true);
        return row;
    }

    private static JsonObject item(long id, String name, long categoryId) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("categoryId", categoryId);
        row.addProperty("price", 2.5);
        row.addProperty("enable", true);
        return row;
    }

    @Before
    public void startServer() throws Exception {
        // The base seed is read from a path relative to the working directory, and only its
        // category and item arrays are replaced.
        JsonObject seed = new JsonParser()
                .parse(new String(Files.readAllBytes(Paths.get("stubs/posserver/seed.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonArray categories = new JsonArray();
        categories.add(category(1, "Drinks", 2));
        categories.add(category(2, "Food", 1));
        seed.add("category", categories);
        JsonArray items = new JsonArray();
        items.add(item(1, "Tea", 1));
        items.add(item(2, "Coffee", 1));
        items.add(item(3, "Soup", 2));
        seed.add("item", items);
        // The changed seed goes to a temp file that is removed when the JVM exits, so the shared
        // seed file is not rewritten.
        File seedFile = File.createTempFile("catalog-seed", ".json");
        seedFile.deleteOnExit();
        Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The port may still be held by the previous test's server, so a BindException is retried
        // every 200 ms until start returns. On the failure where i is 300, after about 300 × 200
        // ms = 60 seconds of waiting, the exception is rethrown.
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
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serverIp", "127.0.0.1").commit();
        // A new cookie manager drops any cookies kept from an earlier test before the login below.
        NetworkManager.getInstance().setCookieManager(new CookieManager());
        DatabaseManager.initializeInstance2(context);
        // Logs in with this code before the tests make any facade calls.
        new RolePermissionFacade2(context).login("1234");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<String> categoryRows(Map<String, Object> result) {
        List<String> rows = new ArrayList<String>();
        for (Category category : (List<Category>) result.get("serviceData")) {
            rows.add(category.getName() + "/" + category.getSequence());
        }
        return rows;
    }

    /** The category manager's calls change what the server holds; a used category stays. */
    @Test
    public void categoryCallsReachTheServer() {
        CategoryFacade categories = new CategoryFacade(context);
        Category desserts = new Category();
        desserts.setName("Desserts");
        desserts.setBackgroundColor("#ffffffff");
        desserts.setFontColor("#ff000000");
        desserts.setEnable(true);
        // A new category comes back with sequence 0, as the "Desserts/0" check shows.
        assertEquals("1", categories.saveCategory(desserts).get("serviceStatus"));
        assertTrue(categoryRows(categories.fetchCategories()).toString(),
                categoryRows(categories.fetchCategories()).contains("Desserts/0"));

        Map<String, Integer> sequence = new HashMap<String, Integer>();
        sequence.put("1", 1);
        sequence.put("2", 2);
        // The keys are the seeded ids as strings: Drinks (id 1) moves to position 1 and Food (id
        // 2) to position 2.
        assertEquals("1", categories.updateCategories(sequence).get("serviceStatus"));
        List<String> rows = categoryRows(categories.fetchCategories());
        assertTrue(rows.toString(), rows.contains("Drinks/1") && rows.contains("Food/2"));

        // Food holds Soup, so its delete is refused with "25". Deleting all categories is refused
        // with the same code, and Drinks, Food and Desserts all remain.
        assertEquals("25", categories.deleteCategory(2).get("serviceStatus"));
        assertEquals("25", categories.deleteAllCategories().get("serviceStatus"));
        assertEquals(3, categoryRows(categories.fetchCategories()).size());
    }

    /** Taxes and printers set for a category reach each of its items and no other. */
    @Test
    @SuppressWarnings("unchecked")
    public void categoryWideSettingsReachTheCategoryItems() {
        ReportDataProvider itemFacade = new ReportDataProvider(context);
        // As in local mode, after both calls each Drinks item reads tax 1 as 1, tax 3 as 3 and
        // take-out tax 2 as 2.
        assertEquals("1", itemFacade.updateCategoryTaxes(1, 1, 0, 3, 1).get("serviceStatus"));
        itemFacade.updateCategoryTaxes(1, 0, 2, 0, 2);
        itemFacade.updateCategoryPrinters(1, "1,3");
        List<Item> drinks = (List<Item>) itemFacade.fetchItems(1).get("serviceData");
        assertEquals(2, drinks.size());
        for (Item item : drinks) {
            assertEquals(1, item.getTax1Id());
            assertEquals(3, item.getTax3Id());
            assertEquals(2, item.getTakeoutTax2Id());
            assertEquals("1,3", item.getPrinterIds());
        }
        // Soup in category 2 keeps tax 1 at 0, so the updates stayed within category 1.
        Item soup = ((List<Item>) itemFacade.fetchItems(2).get("serviceData")).get(0);
        assertEquals(0, soup.getTax1Id());
    }

    /** The item screens read categories with their items, the picker one category's items. */
    @Test
    @SuppressWarnings("unchecked")
    public void categoriesComeWithTheirItems() {
        for (Category category : (List<Category>) new ReportDataProvider(context).fetchCategories()
                .get("serviceData")) {
            // ReportDataProvider returns each category with its items: Drinks (id 1) holds Tea and
            // Coffee, and Food holds only Soup.
            assertEquals(category.getName(), category.getId() == 1 ? 2 : 1, category.getItemList().size());
        }
        // The picker's facade returns the two seeded categories, and for id 2 it returns Soup
        // first.
        LookupFacade lookup = new LookupFacade(context);
        assertEquals(2, ((List<Category>) lookup.fetchCategories().get("serviceData")).size());
        List<Item> food = (List<Item>) lookup.fetchItems(2).get("serviceData");
        assertEquals("Soup", food.get(0).getName());
    }
}
