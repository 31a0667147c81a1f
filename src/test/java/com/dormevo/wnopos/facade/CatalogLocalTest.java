/*
 * Runs the category and item facades with the server switched off, so their calls go to the local
 * database set up through DatabaseManager. Results come back as maps, with the outcome code under
 * "serviceStatus" and the payload under "serviceData", which the tests cast to lists of beans. The
 * first test takes categories through add, rename, reorder and delete. The second sets taxes and
 * printers for one category id and checks that they land on that category's items and no others.
 */
package com.dormevo.wnopos.facade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.database.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The menu facades without a server: the category manager's calls and
 * the item screen's category-wide settings reach the local database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogLocalTest {

    private Context context;

    @Before
    public void localMode() {
        context = RuntimeEnvironment.getApplication();
        // commit writes the preference synchronously, so the setting is in place before any facade
        // is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("enableServer", false).commit();
        DatabaseManager.initializeInstance2(context);
    }

    /**
     * Builds a category bean with fixed colors that is enabled. The id and sequence are left for
     * storage to assign.
     */
    private static Category category(String name) {
        Category category = new Category();
        category.setName(name);
        category.setBackgroundColor("#ffffffff");
        category.setFontColor("#ff000000");
        category.setEnable(true);
        return category;
    }

    private static Item item(String name, long categoryId) {
        Item item = new Item();
        item.setName(name);
        item.setCategoryId(categoryId);
        item.setPrice(2);
        item.setEnable(true);
        return item;
    }

    /**
     * Reduces each category to "name/sequence", so a single string check covers both the name and
     * the position.
     */
    @SuppressWarnings("unchecked")
    private static List<String> names(Map<String, Object> result) {
        List<String> names = new ArrayList<String>();
        for (Category category : (List<Category>) result.get("serviceData")) {
            names.add(category.getName() + "/" + category.getSequence());
        }
        return names;
    }

    /** Add, rename, reorder and delete categories; a category holding items is not deleted. */
    @Test
    @SuppressWarnings("unchecked")
    public void categoriesAreAddedRenamedSortedAndDeleted() {
        CategoryFacade categories = new CategoryFacade(context);
        assertEquals("1", categories.saveCategory(category("Drinks")).get("serviceStatus"));
        categories.saveCategory(category("Food"));
        List<Category> list = (List<Category>) categories.fetchCategories().get("serviceData");
        assertEquals(2, list.size());
        // The test does not rely on the fetch order, so the two categories are told apart by name.
        Category drinks = list.get(0).getName().equals("Drinks") ? list.get(0) : list.get(1);
        Category food = drinks == list.get(0) ? list.get(1) : list.get(0);

        drinks.setName("Beverages");
        categories.updateCategory(drinks);
        Map<String, Integer> sequence = new HashMap<String, Integer>();
        sequence.put(String.valueOf(drinks.getId()), 1);
        sequence.put(String.valueOf(food.getId()), 2);
        // The map keys are category ids as strings, and the values are the new sequence positions.
        assertEquals("1", categories.updateCategories(sequence).get("serviceStatus"));
        List<String> shown = names(categories.fetchCategories());
        assertEquals(shown.toString(), 2, shown.size());
        assertEquals(true, shown.contains("Beverages/1") && shown.contains("Food/2"));

        List<Item> items = new ArrayList<Item>();
        items.add(item("Tea", food.getId()));
        new ReportDataProvider(context).insertItems(items);
        // Food now holds Tea, so its delete returns "25" instead of "1" and the row stays. Drinks,
        // renamed Beverages, holds no items and is deleted, which leaves only Food/2.
        assertEquals("25", categories.deleteCategory(food.getId()).get("serviceStatus"));
        assertEquals("1", categories.deleteCategory(drinks.getId()).get("serviceStatus"));
        assertEquals("[Food/2]", names(categories.fetchCategories()).toString());
    }

    /** Taxes, take-out taxes and printers set for a category reach its items only. */
    @Test
    @SuppressWarnings("unchecked")
    public void categoryWideSettingsReachTheCategoryItemsOnly() {
        ReportDataProvider itemFacade = new ReportDataProvider(context);
        List<Item> items = new ArrayList<Item>();
        // Tea and Coffee go into category 101 and Soup into 102, so the second category shows
        // whether the updates spread beyond the first.
        items.add(item("Tea", 101));
        items.add(item("Coffee", 101));
        items.add(item("Soup", 102));
        itemFacade.insertItems(items);

        // The two calls pass different values after the category id. After both, the items read
        // tax 1, 2 and 3 as 1, 0 and 3 and take-out tax 2 as 2, so the second call leaves the
        // first call's tax values in place.
        assertEquals("1", itemFacade.updateCategoryTaxes(101, 1, 0, 3, 1).get("serviceStatus"));
        itemFacade.updateCategoryTaxes(101, 0, 2, 0, 2);
        // The printer ids are sent as one comma-separated string and read back unchanged.
        itemFacade.updateCategoryPrinters(101, "1,3");
        for (Item item : (List<Item>) itemFacade.fetchItems(101).get("serviceData")) {
            assertEquals(1, item.getTax1Id());
            assertEquals(0, item.getTax2Id());
            assertEquals(3, item.getTax3Id());
            assertEquals(2, item.getTakeoutTax2Id());
            assertEquals("1,3", item.getPrinterIds());
        }
        Item soup = ((List<Item>) itemFacade.fetchItems(102).get("serviceData")).get(0);
        // Soup keeps tax 1 at 0 and no printers, which shows the updates stopped at category 101.
        assertEquals(0, soup.getTax1Id());
        assertEquals(null, soup.getPrinterIds());
    }
}
