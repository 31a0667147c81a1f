/*
 * Tests the inventory screens, reached from the table list popup. Every action works through the
 * left-hand fragment that the activity shows. The areas covered are categories and locations,
 * items with CSV export and import, vendors, purchases, returns, adjustments, transfers, stock
 * checks, the paid stock analysis, dish and modifier recipes, and the checks that refuse bad
 * input. Each test seeds the server and calls inventory() to log in and open the activity. It then
 * drives the screens with open(), menu(), type() and click(), which all act on whatever fragment
 * is in inventoryLeft at that moment. After a save the server is read back through InventoryFacade
 * and printed in short forms, so a stock change shows as qty@cost=amount. Every activity built
 * goes into started and is torn down after the test.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.dormevo.billing.PurchaseRecord;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.purchase.PackageUtils;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAdjust;
import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryCheck;
import com.dormevo.wnopos.bean.InventoryDTO;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.bean.InventoryPurchase;
import com.dormevo.wnopos.bean.InventoryReturn;
import com.dormevo.wnopos.bean.InventoryTransfer;
import com.dormevo.wnopos.bean.InventoryVendor;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.DishRecipeDialog;
import com.dormevo.wnopos.dialog.InventoryCategoryDialog;
import com.dormevo.wnopos.dialog.InventoryImportDialog;
import com.dormevo.wnopos.dialog.ManagerConfirmDialog;
import com.dormevo.wnopos.facade.InventoryFacade;
import com.dormevo.wnopos.facade.OrderDiscountFacade;
import com.dormevo.wnopos.fragment.CategoryLocationFragment;
import com.dormevo.wnopos.fragment.InventoryAdjustFragment2;
import com.dormevo.wnopos.fragment.InventoryAdjustFragment;
import com.dormevo.wnopos.fragment.InventoryAdjustItemFragment;
import com.dormevo.wnopos.fragment.InventoryAnalysisFragment;
import com.dormevo.wnopos.fragment.InventoryCheckItemEditFragment;
import com.dormevo.wnopos.fragment.InventoryCheckListFragment;
import com.dormevo.wnopos.fragment.InventoryDishRecipeFragment;
import com.dormevo.wnopos.fragment.InventoryItemEditFragment2;
import com.dormevo.wnopos.fragment.InventoryListFragment2;
import com.dormevo.wnopos.fragment.InventoryListFragment3;
import com.dormevo.wnopos.fragment.InventoryOperationItemEditFragment2;
import com.dormevo.wnopos.fragment.InventoryOperationItemEditFragment;
import com.dormevo.wnopos.fragment.InventoryPurchaseEditFragment;
import com.dormevo.wnopos.fragment.InventoryPurchaseFragment;
import com.dormevo.wnopos.fragment.InventoryReturnEditFragment;
import com.dormevo.wnopos.fragment.InventoryReturnListFragment;
import com.dormevo.wnopos.fragment.InventoryTransferFragment;
import com.dormevo.wnopos.fragment.InventoryTransferItemFragment;
import com.dormevo.wnopos.fragment.InventoryVendorFragment;
import com.dormevo.wnopos.fragment.PurchaseItemEditFragment;
import com.dormevo.wnopos.fragment.VendorEditFragment;
import com.dormevo.wnopos.util.StoragePaths;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Inventory management, reached from the table list's popup after logging in, against
 * the replacement POS server; what the server holds after each action is read back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest extends TablesTestSupport {

    /**
     * Controllers of every activity a test builds, in start order. closeScreens tears them down,
     * and the recipe test takes the home screen from index 0.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreens() {
        // Walks backwards, so each screen is paused, stopped and destroyed before the screen
        // started ahead of it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    /**
     * Depth-first search of a view tree that returns the first ListView found, or null if there is
     * none. inventory() uses it on the popup window's content view to reach the popup's entries.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Inventory management as the table list's popup opens it, its lists loaded. */
    private InventoryActivity inventory() throws Exception {
        // The inventory preference is stored before login, ahead of building the home screen and
        // opening its popup.
        setPreference(app, "prefUseInventoryManage", true);
        Intent next = login("1234");
        // setup() runs the table list through create, start and resume, and the controller is
        // recorded so that closeScreens ends it.
        ActivityController<TableListActivity> homeController = Robolectric.buildActivity(TableListActivity.class, next)
                .setup();
        started.add(homeController);
        TableListActivity home = homeController.get();
        // Waits for table T1 to be shown before the more button is used.
        waitForTexts(home, "T1");

        home.findViewById(R.id.menu_more).performClick();
        idle();
        // The more button opens a popup window. Its entries are MenuItems, so the inventory entry
        // is found by its id rather than by its position.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView entries = findList(popup.getContentView());
        // Every entry with the inventory id is clicked, because the loop does not stop at the
        // first match.
        for (int i = 0; i < entries.getCount(); i++) {
            if (((MenuItem) entries.getItemAtPosition(i)).getItemId() == R.id.menu_inventory) {
                entries.performItemClick(null, i, entries.getItemIdAtPosition(i));
            }
        }
        // The click only records the started intent. The activity is then built from that intent
        // by hand.
        Intent opened = nextStarted(home);
        assertEquals(InventoryActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<InventoryActivity> controller = Robolectric.buildActivity(InventoryActivity.class, opened)
                .setup();
        started.add(controller);
        // settle lets the activity load its categories, locations and lists from the server before
        // a test reads them.
        settle();
        return controller.get();
    }

    private static Fragment shown(InventoryActivity activity) {
        // The fragment in the inventoryLeft container is the screen currently shown. Each swap
        // made by an action replaces what this returns.
        return activity.getSupportFragmentManager().findFragmentById(R.id.inventoryLeft);
    }

    /** Taps the entry of the list whose row is (or shows) the text. */
    private static void tap(ListView list, String text) {
        // Matches either the entry's own string value or any text in a row view freshly bound by
        // the adapter, so both plain string lists and custom rows are handled. The first match is
        // tapped, and no match fails the test.
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))
                    || texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                // getChildAt returns the laid-out child at that index, or null if there is none.
                // The listener still gets the position and id from the adapter.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** Opens an entry of the inventory menu. */
    private static Fragment open(InventoryActivity activity, String entry) throws Exception {
        // The inventory menu list belongs to the activity, so this works whichever fragment is
        // shown. The fragment returned lets callers check which screen opened, or that the menu
        // stayed because a needed record was missing.
        tap((ListView) activity.findViewById(R.id.lvInventory), entry);
        settle();
        return shown(activity);
    }

    /** Picks an action bar entry of the screen shown, as the activity receives it. */
    private static void menu(InventoryActivity activity, int group, int id) throws Exception {
        // A fresh menu is inflated from the shown fragment on each call, so its entries match the
        // screen at that moment. The matching entry is handed to the activity's
        // onOptionsItemSelected, as a tapped entry would be.
        Menu menu = new RoboMenu(activity);
        shown(activity).onCreateOptionsMenu(menu, activity.getMenuInflater());
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group && menu.getItem(i).getItemId() == id) {
                activity.onOptionsItemSelected(menu.getItem(i));
                settle();
                return;
            }
        }
        // Reaching this point means the shown fragment offers no entry with that group and id.
        throw new AssertionError("no menu entry " + group + "/" + id);
    }

    /**
     * Looks the field up in the shown fragment's view, so it must follow a settle whenever a
     * fragment was just swapped in.
     */
    private static void type(InventoryActivity activity, int id, String text) {
        ((EditText) shown(activity).getView().findViewById(id)).setText(text);
    }

    /**
     * Settles after the click, so the save and any fragment change it starts are finished when
     * this returns.
     */
    private static void click(InventoryActivity activity, int id) throws Exception {
        shown(activity).getView().findViewById(id).performClick();
        settle();
    }

    /** Items as name/category/location/stock unit/rate. */
    private static String items(List<InventoryItem> items) {
        // Each entry reads, for example, Rice/Dry goods/Store room/unit/12.0. Category and
        // location appear as names, although they are seeded by id.
        List<String> rows = new ArrayList<String>();
        for (InventoryItem item : items) {
            rows.add(item.getItemName() + "/" + item.getCategory() + "/" + item.getLocation() + "/"
                    + item.getStockUnit() + "/" + item.getPurchaseStockRate());
        }
        return rows.toString();
    }

    /** Stock rows as name qty@cost=amount. */
    private static String stock(List<InventoryAnalysis> rows) {
        List<String> held = new ArrayList<String>();
        for (InventoryAnalysis row : rows) {
            held.add(row.getItemName() + " " + row.getQty() + "@" + row.getCost() + "=" + row.getAmount());
        }
        return held.toString();
    }

    /** Seeds categories Dry goods (2) and Drinks (3), a Store room (1) and Cellar (2). */
    private void seedPlaces() {
        // seedItem's categoryId and locationId refer to these ids. In the item editor and the
        // import dialog, spinner position 1 selects Drinks and Cellar.
        addSeed("inventoryCategory", row("id", 2, "name", "Dry goods"));
        addSeed("inventoryCategory", row("id", 3, "name", "Drinks"));
        addSeed("inventoryLocation", row("id", 1, "name", "Store room"));
        addSeed("inventoryLocation", row("id", 2, "name", "Cellar"));
    }

    /** Seeds a stock item with its stock row. */
    private void seedItem(long id, String name, long categoryId, long locationId, double qty, double cost) {
        // Every seeded item is bought by the case of 12 stock units and has a warmQty of 1. The
        // purchase and export checks rely on both values.
        addSeed("inventoryItem", row("id", id, "itemName", name, "purchaseUnit", "case", "stockUnit", "unit",
                "purchaseStockRate", 12, "warmQty", 1, "categoryId", categoryId, "locationId", locationId));
        // The stock row shares the item's id and stores amount = qty × cost, so 10 at 2 gives 20.
        addSeed("inventoryAnalysis", row("id", id, "itemId", id, "itemName", name, "unit", "unit", "qty", qty,
                "cost", cost, "amount", qty * cost, "categoryId", categoryId, "locationId", locationId));
    }

    /** Clears the export/import folder (it outlives a test). */
    private static void emptyExportFolder() {
        // listFiles returns null when the folder does not exist yet, and then there is nothing to
        // clear.
        File[] files = new File(StoragePaths.exportImportDir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** What the server holds, read through the app's own facade. */
    private InventoryDTO held() {
        // serviceData is one InventoryDTO that carries the categories, locations, items, stock
        // rows and vendors together.
        return (InventoryDTO) new InventoryFacade(app).listInventoryItems().get("serviceData");
    }

    private static List<String> names(List<Field> fields) {
        List<String> names = new ArrayList<String>();
        for (Field field : fields) {
            names.add(field.getName());
        }
        return names;
    }

    /** The popup opens inventory management with its menu and the server's lists. */
    @Test
    public void opensInventoryManagementWithTheServersLists() throws Exception {
        addSeed("inventoryCategory", row("id", 1, "name", "Dry goods"));
        addSeed("inventoryLocation", row("id", 1, "name", "Store room"));
        startServer();
        InventoryActivity activity = inventory();

        // Before any menu entry is tapped, the left side shows the menu fragment.
        assertTrue(shown(activity) instanceof InventoryListFragment2);
        waitForTexts(activity, "Locations", "Categories", "Items", "Vendors", "Purchases");
        ListView menu = (ListView) activity.findViewById(R.id.lvInventory);
        assertEquals("Stock analysis", menu.getItemAtPosition(menu.getCount() - 1));
        // The activity holds the server's categories and locations as soon as it has opened.
        assertEquals("[Dry goods]", names(activity.getCategories()).toString());
        assertEquals("[Store room]", names(activity.getLocations()).toString());
    }

    /** Add and rename a category, delete a location with the items kept there. */
    @Test
    public void addsRenamesAndDeletesCategoriesAndLocations() throws Exception {
        addSeed("inventoryCategory", row("id", 1, "name", "Dry goods"));
        addSeed("inventoryLocation", row("id", 1, "name", "Store room"));
        addSeed("inventoryLocation", row("id", 2, "name", "Cellar"));
        // Wine is kept in the Cellar, location 2, so deleting that location below must remove the
        // item and its stock row as well.
        addSeed("inventoryItem", row("id", 1, "itemName", "Wine", "stockUnit", "bottle", "categoryId", 1,
                "locationId", 2));
        addSeed("inventoryAnalysis", row("id", 1, "itemId", 1, "itemName", "Wine", "qty", 6, "categoryId", 1,
                "locationId", 2));
        startServer();
        InventoryActivity activity = inventory();

        assertTrue(open(activity, "Categories") instanceof CategoryLocationFragment);
        // This entry of the categories screen opens the category dialog with an empty name.
        menu(activity, 7, 0);
        InventoryCategoryDialog dialog = waitForDialog(InventoryCategoryDialog.class);
        ((EditText) dialog.findViewById(R.id.etName)).setText("Frozen");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Dry goods, Frozen]", names(held().getCategroys()).toString());
        waitForTexts(activity, "Dry goods", "Frozen");

        // Tapping a row opens the same dialog filled in for editing. The save renames the category
        // on the server and in the activity's own list.
        tap((ListView) activity.findViewById(R.id.lvCateOrLoc), "Dry goods");
        dialog = waitForDialog(InventoryCategoryDialog.class);
        ((EditText) dialog.findViewById(R.id.etName)).setText("Dry");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Dry, Frozen]", names(held().getCategroys()).toString());
        assertEquals("[Dry, Frozen]", names(activity.getCategories()).toString());

        // Back leaves the categories screen before Locations is opened from the menu.
        activity.onBackPressed();
        settle();
        open(activity, "Locations");
        tap((ListView) activity.findViewById(R.id.lvCateOrLoc), "Cellar");
        // The location is deleted straight from its dialog, and Wine's item and stock row go with
        // it.
        waitForDialog(InventoryCategoryDialog.class).findViewById(R.id.btnDelete).performClick();
        settle();
        assertEquals("[Store room]", names(held().getLocations()).toString());
        assertEquals(0, held().getItems().size());
        assertEquals(0, held().getAnalysis().size());
        assertEquals("[Store room]", names(activity.getLocations()).toString());
    }

    /** Add an item, change it, filter the list by category, delete the item. */
    @Test
    public void addsChangesFiltersAndDeletesItems() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 0, 0);
        startServer();
        InventoryActivity activity = inventory();

        assertTrue(open(activity, "Items") instanceof InventoryListFragment3);
        // This entry swaps in the item editor for a new item.
        menu(activity, 0, 0);
        assertTrue(shown(activity) instanceof InventoryItemEditFragment2);
        type(activity, R.id.etItemName, "Cola");
        type(activity, R.id.etPurchaseUnit, "case");
        type(activity, R.id.etStockUnit, "can");
        type(activity, R.id.etPurchaseStockRate, "24");
        ((Spinner) shown(activity).getView().findViewById(R.id.spCategory)).setSelection(1);
        ((Spinner) shown(activity).getView().findViewById(R.id.spLocation)).setSelection(1);
        // Position 1 in both spinners is Drinks and Cellar. The save creates the item together
        // with a zero stock row for it, then returns to the item list.
        click(activity, R.id.btnInventoryItemSave);
        assertEquals("[Rice/Dry goods/Store room/unit/12.0, Cola/Drinks/Cellar/can/24.0]", items(held().getItems()));
        assertEquals("[Rice 0.0@0.0=0.0, Cola 0.0@0.0=0.0]", stock(held().getAnalysis()));
        assertTrue(shown(activity) instanceof InventoryListFragment3);
        waitForTexts(activity, "Rice", "Cola");

        // Tapping an item opens the same editor on it. Only the name changes, and the stock row
        // follows the new name.
        tap((ListView) activity.findViewById(R.id.lv_table), "Cola");
        type(activity, R.id.etItemName, "Diet cola");
        click(activity, R.id.btnInventoryItemSave);
        assertEquals("[Rice/Dry goods/Store room/unit/12.0, Diet cola/Drinks/Cellar/can/24.0]",
                items(held().getItems()));
        assertEquals("[Rice 0.0@0.0=0.0, Diet cola 0.0@0.0=0.0]", stock(held().getAnalysis()));

        // the category filter (category 2's entry is not the export entry) keeps the activity's items whole
        menu(activity, 0, 2 + 4);
        waitForTexts(activity, "Rice");
        // Only the list shown is narrowed. The activity still holds both items.
        assertTrue(!screen(activity).contains("Diet cola"));
        assertEquals(2, activity.getInventoryItems().size());
        // This entry lists every item again.
        menu(activity, 0, 3);
        waitForTexts(activity, "Rice", "Diet cola");

        tap((ListView) activity.findViewById(R.id.lv_table), "Diet cola");
        // Deleting the item also removes its stock row.
        click(activity, R.id.btnInventoryItemDel);
        assertEquals("[Rice/Dry goods/Store room/unit/12.0]", items(held().getItems()));
        assertEquals("[Rice 0.0@0.0=0.0]", stock(held().getAnalysis()));
    }

    /** Export the items to CSV, then import the file back into a chosen category and location. */
    @Test
    public void exportsItemsToCsvAndImportsThemBack() throws Exception {
        // The folder outlives a test, so it is emptied first, and the file count below then sees
        // only this export.
        emptyExportFolder();
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 0, 0);
        startServer();
        InventoryActivity activity = inventory();
        open(activity, "Items");

        // The export writes one file into the export folder and reports it in a message dialog.
        menu(activity, 0, 2);
        String[] files = new File(StoragePaths.exportImportDir).list();
        assertEquals(1, files.length);
        assertTrue(waitForDialog(MessageDialog.class).isShowing());
        List<String> lines = Files.readAllLines(new File(StoragePaths.exportImportDir, files[0]).toPath(),
                StandardCharsets.UTF_8);
        assertEquals("\"Rice\",\"unit\",\"case\",\"12.0\",\"1.0\"", lines.get(1));
        waitForDialog(MessageDialog.class).dismiss();

        tap((ListView) activity.findViewById(R.id.lv_table), "Rice");
        // Rice is deleted, so the import below creates it again instead of being refused as a name
        // already held.
        click(activity, R.id.btnInventoryItemDel);
        assertEquals("[]", items(held().getItems()));

        menu(activity, 0, 1);
        // Confirming the file choice opens the import dialog, which picks one category and one
        // location for the imported rows.
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        InventoryImportDialog dialog = waitForDialog(InventoryImportDialog.class);
        ((Spinner) dialog.findViewById(R.id.spCategory)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.spLocation)).setSelection(1);
        // Position 1 picks Drinks and Cellar, so Rice comes back there with a zero stock row
        // rather than in Dry goods and Store room.
        dialog.findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[Rice/Drinks/Cellar/unit/12.0]", items(held().getItems()));
        assertEquals("[Rice 0.0@0.0=0.0]", stock(held().getAnalysis()));
        waitForTexts(activity, "Rice");
    }

    /**
     * Each entry reads company/contact/phone/address/email. An empty email leaves a trailing
     * slash.
     */
    private static String vendors(List<InventoryVendor> vendors) {
        List<String> rows = new ArrayList<String>();
        for (InventoryVendor vendor : vendors) {
            rows.add(vendor.getCompanyName() + "/" + vendor.getContactPerson() + "/" + vendor.getPhone() + "/"
                    + vendor.getAddress() + "/" + vendor.getEmail());
        }
        return rows.toString();
    }

    /** Add a vendor, change it, delete it. */
    @Test
    public void addsChangesAndDeletesVendors() throws Exception {
        // (a reply without a record, "[]", reads as a failed call, so one vendor stays)
        addSeed("inventoryVendor", row("id", 1, "companyName", "Bean Co", "contactPerson", "Bo", "phone", "555-0",
                "address", "2 Bean Street", "email", ""));
        startServer();
        InventoryActivity activity = inventory();

        assertTrue(open(activity, "Vendors") instanceof InventoryVendorFragment);
        // This entry swaps in the vendor editor for a new vendor.
        menu(activity, 9, 0);
        assertTrue(shown(activity) instanceof VendorEditFragment);
        type(activity, R.id.etVendorCompany, "Mill Co");
        type(activity, R.id.etVendorContact, "Ann");
        type(activity, R.id.etVendorPhone, "555-1");
        type(activity, R.id.etVendorAddress, "1 Mill Road");
        type(activity, R.id.etVendorEmail, "ann@mill.example");
        // The save adds the vendor after the seeded one and returns to the vendor list.
        click(activity, R.id.btnInventoryVendorSave);
        assertEquals("[Bean Co/Bo/555-0/2 Bean Street/, Mill Co/Ann/555-1/1 Mill Road/ann@mill.example]",
                vendors(held().getVendors()));
        assertTrue(shown(activity) instanceof InventoryVendorFragment);
        waitForTexts(activity, "Mill Co");

        // Only the phone changes, and every other field is kept.
        tap((ListView) activity.findViewById(R.id.lv_table), "Mill Co");
        type(activity, R.id.etVendorPhone, "555-2");
        click(activity, R.id.btnInventoryVendorSave);
        assertEquals("[Bean Co/Bo/555-0/2 Bean Street/, Mill Co/Ann/555-2/1 Mill Road/ann@mill.example]",
                vendors(held().getVendors()));

        tap((ListView) activity.findViewById(R.id.lv_table), "Mill Co");
        // After the delete, the activity's own vendor list also holds just the seeded vendor.
        click(activity, R.id.btnInventoryVendorDel);
        assertEquals("[Bean Co/Bo/555-0/2 Bean Street/]", vendors(held().getVendors()));
        assertEquals(1, activity.getVendors().size());
    }

    /**
     * Seeded vendors differ only in their id and company name.
     */
    private void seedVendor(long id, String company) {
        addSeed("inventoryVendor", row("id", id, "companyName", company, "contactPerson", "Bo", "phone", "555-0",
                "address", "2 Bean Street", "email", ""));
    }

    @SuppressWarnings("unchecked")
    private String purchases() {
        List<String> rows = new ArrayList<String>();
        Map<String, Object> reply = new InventoryFacade(app).searchPurchases("", "");
        // A reply whose status is "[]" carries no list, so it reads as no purchases before
        // serviceData is cast.
        if ("[]".equals(reply.get("serviceStatus"))) {
            return "[]";
        }
        // Each entry is vendorName/creator, for example Bean Co/waiter.
        for (InventoryPurchase purchase : (List<InventoryPurchase>) reply.get("serviceData")) {
            rows.add(purchase.getVendorName() + "/" + purchase.getCreator());
        }
        return rows.toString();
    }

    /**
     * Settles after the selection, so that the spinner's listeners have reloaded whatever they
     * drive.
     */
    private static void select(InventoryActivity activity, int spinner, int position) throws Exception {
        ((Spinner) shown(activity).getView().findViewById(spinner)).setSelection(position);
        settle();
    }

    /**
     * A new purchase with a line raises the stock and averages its cost; the list by vendor,
     * a purchase viewed and deleted, and the shown ones deleted all at once.
     */
    @Test
    public void purchasesStockInAndListsViewsAndDeletesPurchases() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        seedVendor(1, "Mill Co");
        seedVendor(2, "Bean Co");
        // The seeded purchase's creator is waiter, which tells it apart from the one the test
        // adds.
        addSeed("inventoryPurchase", row("id", 1, "purchaseNumber", "IP0001", "vendorName", "Bean Co",
                "purchaseDate", DateFormatUtil.getCurrentDateTime(), "creator", "waiter"));
        startServer();
        InventoryActivity activity = inventory();

        assertTrue(open(activity, "Purchases") instanceof InventoryPurchaseFragment);
        waitForTexts(activity, "Bean Co");
        // Starts a new purchase. The next entry opens the line editor for its first line.
        menu(activity, 2, 0);
        assertTrue(shown(activity) instanceof InventoryPurchaseEditFragment);
        menu(activity, 10, 0);
        assertTrue(shown(activity) instanceof PurchaseItemEditFragment);
        // 2 purchase units at 30 each, at 12 stock units per case, make 24 units for 60.
        type(activity, R.id.etItemPurchaseQty, "2");
        type(activity, R.id.etItemPurchaseUnitPrice, "30");
        click(activity, R.id.btnPurchaseItemEditSave);
        assertTrue(shown(activity) instanceof InventoryPurchaseEditFragment);
        waitForTexts(activity, "Rice");
        // Saving the purchase books its line into stock and returns to the purchase list.
        click(activity, R.id.btnOrerationSave);
        // 10 units at 2 plus 2 cases of 12 for 60: 34 units worth 80, at 2.35 each
        assertEquals("[Rice 34.0@2.35=80.0]", stock(held().getAnalysis()));
        // The new purchase is recorded with manager as its creator.
        assertEquals("[Bean Co/waiter, Mill Co/manager]", purchases());
        assertTrue(shown(activity) instanceof InventoryPurchaseFragment);
        waitForTexts(activity, "Bean Co", "Mill Co");

        // Tapping a purchase opens it again in the editor with its lines.
        tap((ListView) activity.findViewById(R.id.lv_table), "Mill Co");
        assertTrue(shown(activity) instanceof InventoryPurchaseEditFragment);
        waitForTexts(activity, "Rice");
        // Deleting the purchase leaves the stock as it was, still 34 at 2.35.
        click(activity, R.id.btnOrerationDel);
        assertEquals("[Bean Co/waiter]", purchases());
        assertEquals("[Rice 34.0@2.35=80.0]", stock(held().getAnalysis()));
        assertTrue(shown(activity) instanceof InventoryPurchaseFragment);

        // by vendor: the spinner lists all vendors, then those of the purchases shown
        select(activity, R.id.sp_filter, 1);
        waitForTexts(activity, "Bean Co");
        // This entry deletes the purchases listed, after a confirmation. None are left afterwards.
        menu(activity, 2, 1);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[]", purchases());
    }

    @SuppressWarnings("unchecked")
    private String returns() {
        List<String> rows = new ArrayList<String>();
        // A status of "[]" means no returns, as in purchases().
        Map<String, Object> reply = new InventoryFacade(app).searchReturns("", "");
        if ("[]".equals(reply.get("serviceStatus"))) {
            return "[]";
        }
        // Each entry is vendorName/creator.
        for (InventoryReturn held : (List<InventoryReturn>) reply.get("serviceData")) {
            rows.add(held.getVendorName() + "/" + held.getCreator());
        }
        return rows.toString();
    }

    /**
     * A return to a vendor takes its line off the stock at the unit price; it is listed,
     * viewed and deleted, and the shown ones deleted all at once.
     */
    @Test
    public void returnsStockToAVendorAndListsViewsAndDeletesReturns() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        seedVendor(1, "Mill Co");
        seedVendor(2, "Bean Co");
        addSeed("inventoryReturn", row("id", 1, "number", "IR0001", "vendorName", "Bean Co",
                "returnDate", DateFormatUtil.getCurrentDateTime(), "creator", "waiter"));
        startServer();
        InventoryActivity activity = inventory();

        assertTrue(open(activity, "Returns") instanceof InventoryReturnListFragment);
        waitForTexts(activity, "Bean Co");
        // Starts a new return, then opens the line editor for it.
        menu(activity, 12, 0);
        assertTrue(shown(activity) instanceof InventoryReturnEditFragment);
        menu(activity, 13, 0);
        assertTrue(shown(activity) instanceof InventoryOperationItemEditFragment2);
        // the line starts from the stock held, at its cost
        assertEquals("10.0", ((EditText) shown(activity).getView().findViewById(R.id.etItemPurchaseQty)).getText()
                .toString());
        // Returns 4 of the 10 units held, at 2.50 each instead of the cost of 2.
        type(activity, R.id.etItemPurchaseQty, "4");
        type(activity, R.id.etItemPurchaseUnitPrice, "2.5");
        click(activity, R.id.btnPurchaseItemEditSave);
        assertTrue(shown(activity) instanceof InventoryReturnEditFragment);
        waitForTexts(activity, "Rice");
        // the line opened again keeps the unit price entered, not the item's cost; its spinner
        // reports the line's item once, after layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The property is cleared in finally, so later spinners use the default behaviour even if
        // the tap fails.
        try {
            tap((ListView) shown(activity).getView().findViewById(R.id.lv_table), "Rice");
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        assertEquals("2.5", ((EditText) shown(activity).getView().findViewById(R.id.etItemPurchaseUnitPrice))
                .getText().toString());
        click(activity, R.id.btnPurchaseItemEditSave);
        // The line is saved unchanged and then the return is booked. 20.00 - 4 × 2.50 leaves 10.00
        // for 6 units, and 10 / 6 = 1.666... is held as 1.67.
        click(activity, R.id.btnOrerationSave);
        // 4 returned at 2.50 take 10.00 off the 20.00 held
        assertEquals("[Rice 6.0@1.67=10.0]", stock(held().getAnalysis()));
        assertEquals("[Bean Co/waiter, Mill Co/manager]", returns());
        assertTrue(shown(activity) instanceof InventoryReturnListFragment);
        waitForTexts(activity, "Bean Co", "Mill Co");

        tap((ListView) activity.findViewById(R.id.lv_table), "Mill Co");
        waitForTexts(activity, "Rice");
        // The opened return is deleted, which leaves only the seeded Bean Co return.
        click(activity, R.id.btnOrerationDel);
        assertEquals("[Bean Co/waiter]", returns());
        assertTrue(shown(activity) instanceof InventoryReturnListFragment);

        // This entry deletes all the returns listed, behind a confirmation.
        menu(activity, 12, 1);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[]", returns());
    }

    @SuppressWarnings("unchecked")
    private String adjusts() {
        // A status of "[]" means no adjustments. Each entry is location/amount/creator, and the
        // amount is the change valued at cost.
        Map<String, Object> reply = new InventoryFacade(app).searchAdjusts("", "");
        if ("[]".equals(reply.get("serviceStatus"))) {
            return "[]";
        }
        List<String> rows = new ArrayList<String>();
        for (InventoryAdjust held : (List<InventoryAdjust>) reply.get("serviceData")) {
            rows.add(held.getLocation() + "/" + held.getAmount() + "/" + held.getCreator());
        }
        return rows.toString();
    }

    @SuppressWarnings("unchecked")
    private String checks() {
        // Same as adjusts(), with the category added to each entry.
        Map<String, Object> reply = new InventoryFacade(app).searchChecks("", "");
        if ("[]".equals(reply.get("serviceStatus"))) {
            return "[]";
        }
        List<String> rows = new ArrayList<String>();
        for (InventoryCheck held : (List<InventoryCheck>) reply.get("serviceData")) {
            rows.add(held.getLocation() + "/" + held.getCategory() + "/" + held.getAmount() + "/" + held.getCreator());
        }
        return rows.toString();
    }

    private static String today(String prefix) {
        // Gives the prefix, today's date as eight digits and 0001, the number expected for the
        // first record of its kind made today. Locale.US keeps the digits ASCII whatever the
        // default locale is.
        return prefix + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date())
                + "0001";
    }

    /** An adjustment of a location's stock at its cost; listed, viewed and deleted. */
    @Test
    public void adjustsStockAndListsViewsAndDeletesAdjustments() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        seedItem(2, "Cola", 3, 2, 5, 1);
        seedVendor(1, "Mill Co");
        startServer();
        InventoryActivity activity = inventory();

        assertTrue(open(activity, "Adjustments") instanceof InventoryAdjustFragment);
        // Starts an adjustment, then opens its line editor.
        menu(activity, 5, 0);
        assertTrue(shown(activity) instanceof InventoryAdjustItemFragment);
        menu(activity, 14, 0);
        assertTrue(shown(activity) instanceof InventoryOperationItemEditFragment);
        // only the stock of the location chosen (the store room) is offered
        Spinner picked = (Spinner) shown(activity).getView().findViewById(R.id.spItemName);
        assertEquals(1, picked.getCount());
        // -3 takes three units off Rice: 10 - 3 = 7 at cost 2 leaves 14.0. The adjustment's amount
        // is -3 × 2 = -6.0.
        type(activity, R.id.etItemPurchaseQty, "-3");
        click(activity, R.id.btnPurchaseItemEditSave);
        assertTrue(shown(activity) instanceof InventoryAdjustItemFragment);
        waitForTexts(activity, "Rice");
        click(activity, R.id.btnOrerationSave);
        assertEquals("[Rice 7.0@2.0=14.0, Cola 5.0@1.0=5.0]", stock(held().getAnalysis()));
        assertEquals("[Store room/-6.0/manager]", adjusts());
        assertTrue(shown(activity) instanceof InventoryAdjustFragment);
        // The adjustment is listed under today's first IA number.
        waitForTexts(activity, today("IA"));

        tap((ListView) activity.findViewById(R.id.lv_table), today("IA"));
        waitForTexts(activity, "Rice");
        // Deleting the opened adjustment removes its record, and no adjustments remain.
        click(activity, R.id.btnOrerationDel);
        assertEquals("[]", adjusts());
        assertTrue(shown(activity) instanceof InventoryAdjustFragment);
    }

    @SuppressWarnings("unchecked")
    private String transfers() {
        List<String> rows = new ArrayList<String>();
        for (InventoryTransfer held : (List<InventoryTransfer>) new InventoryFacade(app).listTransfers("", "")
                .get("serviceData")) {
            rows.add(held.getTransferNumber() + "/" + held.getFromLocation() + "/" + held.getToLocation() + "/"
                    + held.getCreator());
        }
        return rows.toString();
    }

    /** A transfer of stock from one location to another; listed and viewed with its line. */
    @Test
    public void transfersStockBetweenLocationsAndListsAndViewsTransfers() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        seedItem(2, "Cola", 3, 2, 5, 1);
        seedVendor(1, "Mill Co");
        startServer();
        InventoryActivity activity = inventory();

        // Transfers list their records in a list with the id lv_purchase, as the tap below uses.
        assertTrue(open(activity, "Transfers") instanceof InventoryTransferFragment);
        menu(activity, 4, 0);
        assertTrue(shown(activity) instanceof InventoryTransferItemFragment);
        ((Spinner) shown(activity).getView().findViewById(R.id.spToLocation)).setSelection(1);
        // Destination position 1 is the Cellar, and the from location stays the store room.
        settle();
        menu(activity, 11, 0);
        assertTrue(shown(activity) instanceof InventoryOperationItemEditFragment);
        // only the stock of the from location (the store room) is offered
        assertEquals(1, ((Spinner) shown(activity).getView().findViewById(R.id.spItemName)).getCount());
        // 4 units move. The store room keeps 6 worth 12.0, and the Cellar gets a new Rice row of 4
        // at the same cost of 2, worth 8.0, added after Cola.
        type(activity, R.id.etItemPurchaseQty, "4");
        click(activity, R.id.btnPurchaseItemEditSave);
        assertTrue(shown(activity) instanceof InventoryTransferItemFragment);
        waitForTexts(activity, "Rice");
        click(activity, R.id.btnTransferItemSave);
        assertEquals("[Rice 6.0@2.0=12.0, Cola 5.0@1.0=5.0, Rice 4.0@2.0=8.0]", stock(held().getAnalysis()));
        // The third stock row is Rice in the Cellar.
        assertEquals("Cellar", held().getAnalysis().get(2).getLocation());
        assertEquals("[" + today("IT") + "/Store room/Cellar/manager]", transfers());
        assertTrue(shown(activity) instanceof InventoryTransferFragment);
        waitForTexts(activity, today("IT"));

        tap((ListView) activity.findViewById(R.id.lv_purchase), today("IT"));
        assertTrue(shown(activity) instanceof InventoryTransferItemFragment);
        waitForTexts(activity, "Rice", "Store room", "Cellar");
        // The line list shows one row beyond the transfer's lines, so subtracting it leaves the
        // single Rice line.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_transfer_item)).getCount() - 1);
    }

    /** Back from an editor holding unsaved lines asks first; confirmed, it leaves without saving. */
    @Test
    public void backFromAnEditorWithUnsavedLinesAsksFirst() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        seedVendor(1, "Mill Co");
        startServer();
        InventoryActivity activity = inventory();

        open(activity, "Adjustments");
        menu(activity, 5, 0);
        menu(activity, 14, 0);
        type(activity, R.id.etItemPurchaseQty, "-3");
        // A line is added, but the adjustment itself is never saved.
        click(activity, R.id.btnPurchaseItemEditSave);
        waitForTexts(activity, "Rice");
        // Back from the editor while it holds an unsaved line shows the question, and the editor
        // stays until the question is answered.
        activity.onBackPressed();
        settle();
        MessageDialog dialog = waitForDialog(MessageDialog.class);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("There are unsaved changes. Exit anyway?"));
        assertTrue(shown(activity) instanceof InventoryAdjustItemFragment);
        // Confirming leaves for the adjustment list, and the stock is unchanged because nothing
        // was saved.
        dialog.findViewById(R.id.buttonOk).performClick();
        settle();
        assertTrue(shown(activity) instanceof InventoryAdjustFragment);
        assertEquals("[Rice 10.0@2.0=20.0]", stock(held().getAnalysis()));
    }

    /** A stock check books the counted stock at cost; listed, viewed and deleted. */
    @Test
    public void checksStockAndListsViewsAndDeletesChecks() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        seedItem(2, "Cola", 3, 2, 5, 1);
        seedVendor(1, "Mill Co");
        startServer();
        InventoryActivity activity = inventory();

        assertTrue(open(activity, "Stock checks") instanceof InventoryCheckListFragment);
        // Starts a stock check whose lines come from the stock held.
        menu(activity, 6, 0);
        assertTrue(shown(activity) instanceof InventoryAdjustFragment2);
        // the lines are the costed stock of the first location and category
        waitForTexts(activity, "Rice");
        assertTrue(!screen(activity).contains("Cola"));
        tap((ListView) activity.findViewById(R.id.lv_table), "Rice");
        assertTrue(shown(activity) instanceof InventoryCheckItemEditFragment);
        // 8 counted against 10 held sets the stock to 8 at 2 = 16.0. The check's amount is (8 -
        // 10) × 2 = -4.0.
        type(activity, R.id.etItemPurchaseQty, "8");
        click(activity, R.id.btnPurchaseItemEditSave);
        assertTrue(shown(activity) instanceof InventoryAdjustFragment2);
        click(activity, R.id.btnOrerationSave);
        assertEquals("[Rice 8.0@2.0=16.0, Cola 5.0@1.0=5.0]", stock(held().getAnalysis()));
        assertEquals("[Store room/Dry goods/-4.0/manager]", checks());
        assertTrue(shown(activity) instanceof InventoryCheckListFragment);
        // The check is listed under today's first IC number, and deleting it empties the list of
        // checks.
        waitForTexts(activity, today("IC"));

        tap((ListView) activity.findViewById(R.id.lv_table), today("IC"));
        waitForTexts(activity, "Rice");
        click(activity, R.id.btnOrerationDel);
        assertEquals("[]", checks());
    }

    /**
     * The stock analysis, a purchased feature, shows what is on hand at its cost and value,
     * by category and location, zero stock hidden unless asked for.
     */
    @Test
    public void analysesStockOnceBoughtByCategoryAndLocation() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        seedItem(2, "Cola", 3, 2, 5, 1);
        seedItem(3, "Flour", 2, 1, 0, 0);
        startServer();
        InventoryActivity activity = inventory();

        // unpaid, the purchase screen opens instead
        open(activity, "Stock analysis");
        // Until the feature is bought, the entry starts the purchase screen and the menu stays
        // shown.
        assertEquals(PurchaseActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(shown(activity) instanceof InventoryListFragment2);

        // Records the analysis feature as bought, so opening the entry again shows the analysis.
        PackageUtils.applyPurchase(app, new PurchaseRecord("inapp", "order-1", "com.dormevo.wnopos.inventory.analyze",
                System.currentTimeMillis()));
        assertTrue(open(activity, "Stock analysis") instanceof InventoryAnalysisFragment);
        // Rice shows a cost of 2, 10 units, a value of 20.00 and the store room. Cola shows 5.00
        // and the Cellar. Flour, with zero stock, is hidden.
        waitForTexts(activity, "Rice", "2", "10", "$20.00", "Store room", "Cola", "$5.00", "Cellar");
        assertTrue(!screen(activity).contains("Flour"));

        // Category position 2 shows only Cola, and position 0 lifts the category filter again.
        select(activity, R.id.spCategory, 2);
        waitForTexts(activity, "Cola");
        assertTrue(!screen(activity).contains("Rice"));
        select(activity, R.id.spCategory, 0);
        // Location position 1 is the store room. With zero stock shown, Flour appears beside Rice
        // and Cola is left out.
        select(activity, R.id.spLocation, 1);
        ((CheckBox) activity.findViewById(R.id.cbZero)).setChecked(true);
        settle();
        waitForTexts(activity, "Rice", "Flour");
        assertTrue(!screen(activity).contains("Cola"));

        // the activity's own lists keep every row and no "all" entry
        assertEquals(3, activity.analysisList.size());
        assertEquals("[Dry goods, Drinks]", names(activity.getCategories()).toString());
    }

    /** The dishes with their recipes, as name: stock item qty, ... */
    @SuppressWarnings("unchecked")
    private String recipes() {
        List<String> rows = new ArrayList<String>();
        // Each entry reads, for example, Fried rice: [Rice 0.5 unit]. A dish with no lines prints
        // [].
        for (Item dish : (List<Item>) new InventoryFacade(app).listDishes().get("serviceData")) {
            List<String> lines = new ArrayList<String>();
            for (InventoryDishRecipe line : dish.getRecipes()) {
                lines.add(line.getItemName() + " " + line.getQty() + " " + line.getUnit());
            }
            rows.add(dish.getName() + ": " + lines);
        }
        return rows.toString();
    }

    /** Clicks a view of the recipe list's row, group or child, as bound by its adapter. */
    private static void clickInRow(ExpandableListView list, int group, int child, int id) {
        // Binds a fresh row view from the adapter instead of finding a laid-out one, and a child
        // of -1 means the group row. A child row is flagged as last when it is the group's last
        // child.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View row = child < 0 ? adapter.getGroupView(group, true, null, list)
                : adapter.getChildView(group, child, child == adapter.getChildrenCount(group) - 1, null, list);
        // The click reaches whatever listener the adapter set on that view while binding it.
        row.findViewById(id).performClick();
    }

    /**
     * A dish's recipe says what stock one sold dish consumes; an order paid takes it off the
     * stock; a recipe line with quantity 0 is deleted.
     */
    @Test
    public void recipesTakeStockOffWhenAnOrderIsPaid() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        seedVendor(1, "Mill Co");
        addSeed("category", row("id", 1, "name", "Mains", "sequence", 1, "enable", true));
        addSeed("item", row("id", 7, "name", "Fried rice", "categoryId", 1, "price", 8, "barCode1", "4707",
                "enable", true));
        // the takeout order's receipt printer (11), off
        addSeed("printer", row("id", 11, "printerName", "Receipt", "printType", 1, "printerType", 31, "ip",
                "127.0.0.1", "port", 9100, "enable", false));
        startServer();
        // Takeout is enabled after the server starts and before the home screen is built.
        setPreference(app, "prefTakeOut", true);
        InventoryActivity activity = inventory();

        assertTrue(open(activity, "Item recipes") instanceof InventoryDishRecipeFragment);
        waitForTexts(activity, "Fried rice");
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lv_dish);
        // The group row's add button opens the recipe dialog for Fried rice, and 0.5 is entered as
        // its quantity.
        clickInRow(list, 0, -1, R.id.btnAdd);
        DishRecipeDialog dialog = waitForDialog(DishRecipeDialog.class);
        ((EditText) dialog.findViewById(R.id.valQty)).setText("0.5");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Fried rice: [Rice 0.5 unit]]", recipes());
        waitForTexts(activity, "Fried rice", "Rice");

        // two fried rice taken out from the table map and paid in cash on the payment screen
        TableListActivity home = (TableListActivity) started.get(0).get();
        home.findViewById(R.id.menu_takeout).performClick();
        ActivityController<TakeoutOrderActivity> ordering = Robolectric.buildActivity(TakeoutOrderActivity.class,
                nextStarted(home)).setup();
        started.add(ordering);
        idle();
        EditText barcode = (EditText) ordering.get().findViewById(R.id.menu_autoComp);
        // Each pass sets the barcode and sends a full Enter press, down then up, so two Fried rice
        // are ordered.
        for (int i = 0; i < 2; i++) {
            barcode.setText("4707");
            barcode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            barcode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        ordering.get().findViewById(R.id.btnPayment).performClick();
        // paying needs the manager's PIN
        ManagerConfirmDialog pin = waitForDialog(ManagerConfirmDialog.class);
        ((EditText) pin.findViewById(R.id.valPassword)).setText("1234");
        pin.findViewById(R.id.btnConfirm).performClick();
        Intent next = nextStarted(ordering.get());
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, next).setup();
        started.add(payment);
        idle();
        // nothing is taken off before the order is paid
        assertEquals("[Rice 10.0@2.0=20.0]", stock(held().getAnalysis()));
        payment.get().findViewById(R.id.btnExact).performClick();
        payment.get().findViewById(R.id.btnPay).performClick();
        // The stock is polled until the paid order shows: 2 dishes × 0.5 = 1 unit off leaves 9 at
        // 2 = 18.0.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "[Rice 9.0@2.0=18.0]".equals(stock(held().getAnalysis()));
            }
        });

        // Child 0 of group 0 is the Rice line. Its dialog's delete removes the line from the
        // recipe.
        clickInRow(list, 0, 0, R.id.onClickLayout);
        dialog = waitForDialog(DishRecipeDialog.class);
        dialog.findViewById(R.id.btnDelete).performClick();
        settle();
        assertEquals("[Fried rice: []]", recipes());
    }

    /** A screen that needs other records first says which is missing, the first in a fixed order. */
    @Test
    public void opensAScreenOnlyOnceTheRecordsItNeedsExist() throws Exception {
        addSeed("inventoryLocation", row("id", 1, "name", "Store room"));
        startServer();
        InventoryActivity activity = inventory();

        // With no category held, the entry leaves the menu shown and a toast names the category as
        // missing.
        assertTrue(open(activity, "Purchases") instanceof InventoryListFragment2);
        assertEquals("Please add a category first", ShadowToast.getTextOfLatestToast());
        assertTrue(open(activity, "Items") instanceof InventoryListFragment2);
        assertEquals("Please add a category first", ShadowToast.getTextOfLatestToast());

        open(activity, "Categories");
        menu(activity, 7, 0);
        InventoryCategoryDialog dialog = waitForDialog(InventoryCategoryDialog.class);
        ((EditText) dialog.findViewById(R.id.etName)).setText("Dry goods");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        activity.onBackPressed();
        settle();
        // items need a category and a location; purchases also a vendor and an item
        assertTrue(open(activity, "Items") instanceof InventoryListFragment3);
        activity.onBackPressed();
        settle();
        // Returns has a category and a location but no vendor, so the toast names the vendor.
        assertTrue(open(activity, "Returns") instanceof InventoryListFragment2);
        assertEquals("Please add a vendor first", ShadowToast.getTextOfLatestToast());
    }

    /** Names already held are refused: a category, an item, a recipe's stock item, an imported row. */
    @Test
    public void refusesNamesAlreadyHeld() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        seedItem(2, "Cola", 3, 2, 5, 1);
        seedVendor(1, "Mill Co");
        addSeed("item", row("id", 7, "name", "Fried rice", "categoryId", 1, "price", 8));
        addSeed("recipe", row("id", 1, "dishId", 7, "itemId", 1, "itemName", "Rice", "qty", 0.5, "unit", "unit",
                "typeId", 0));
        startServer();
        InventoryActivity activity = inventory();

        open(activity, "Categories");
        menu(activity, 7, 0);
        InventoryCategoryDialog dialog = waitForDialog(InventoryCategoryDialog.class);
        ((EditText) dialog.findViewById(R.id.etName)).setText("Drinks");
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        // The name already held sets the field's error and stores nothing. The dialog is then
        // dismissed by hand.
        assertEquals("Already exists", ((EditText) dialog.findViewById(R.id.etName)).getError().toString());
        assertEquals("[Dry goods, Drinks]", names(held().getCategroys()).toString());
        dialog.dismiss();
        activity.onBackPressed();
        settle();

        open(activity, "Items");
        menu(activity, 0, 0);
        type(activity, R.id.etItemName, "Cola");
        type(activity, R.id.etPurchaseUnit, "case");
        type(activity, R.id.etStockUnit, "can");
        type(activity, R.id.etPurchaseStockRate, "24");
        // Cola is already held, so the save keeps the editor open and the item count stays at 2.
        click(activity, R.id.btnInventoryItemSave);
        assertTrue(shown(activity) instanceof InventoryItemEditFragment2);
        assertEquals(2, held().getItems().size());
        activity.onBackPressed();
        settle();

        // a file row naming a held item rejects the whole file
        emptyExportFolder();
        File folder = new File(StoragePaths.exportImportDir);
        folder.mkdirs();
        // The file has a header and two rows. Sugar is new, but row 2, Rice, is held, so the whole
        // file is refused and Sugar is not added either.
        Files.write(new File(folder, "inventory_item_1.csv").toPath(),
                "name,stock unit,purchase unit,rate,warning\nSugar,kg,bag,25,1\nRice,kg,bag,25,1\n"
                        .getBytes(StandardCharsets.UTF_8));
        menu(activity, 0, 1);
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        // The import dialog is confirmed with its default category and location.
        waitForDialog(InventoryImportDialog.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertTrue(texts(waitForDialog(MessageDialog.class).getWindow().getDecorView()).toString()
                .contains("Row 2: Rice already exists"));
        assertEquals(2, held().getItems().size());
        waitForDialog(MessageDialog.class).dismiss();
        activity.onBackPressed();
        settle();

        open(activity, "Item recipes");
        waitForTexts(activity, "Fried rice");
        clickInRow((ExpandableListView) activity.findViewById(R.id.lv_dish), 0, -1, R.id.btnAdd);
        DishRecipeDialog recipe = waitForDialog(DishRecipeDialog.class);
        ((EditText) recipe.findViewById(R.id.valQty)).setText("1");
        // The stock item the dialog offers is already in Fried rice's seeded recipe, so the
        // quantity field shows the error and the 0.5 line stays.
        recipe.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("Already exists", ((EditText) recipe.findViewById(R.id.valQty)).getError().toString());
        assertEquals("[Fried rice: [Rice 0.5 unit]]", recipes());
    }

    /** A line taking more than the stock held, or adjusting stock without a cost, is refused. */
    @Test
    public void refusesLinesBeyondTheStockOrWithoutACost() throws Exception {
        seedPlaces();
        seedItem(1, "Rice", 2, 1, 10, 2);
        // Flour has 3 units in stock but a cost of 0.
        seedItem(2, "Flour", 2, 1, 3, 0);
        seedVendor(1, "Mill Co");
        startServer();
        InventoryActivity activity = inventory();

        open(activity, "Returns");
        menu(activity, 12, 0);
        menu(activity, 13, 0);
        // 11 is more than the 10 Rice units held.
        type(activity, R.id.etItemPurchaseQty, "11");
        click(activity, R.id.btnPurchaseItemEditSave);
        assertTrue(shown(activity) instanceof InventoryOperationItemEditFragment2);
        assertEquals("The quantity is more than the stock",
                ((EditText) shown(activity).getView().findViewById(R.id.etItemPurchaseQty)).getError().toString());
        // Three back presses leave the returns screens before Adjustments is opened.
        activity.onBackPressed();
        settle();
        activity.onBackPressed();
        settle();
        activity.onBackPressed();
        settle();

        open(activity, "Adjustments");
        menu(activity, 5, 0);
        menu(activity, 14, 0);
        // -11 would take more than the 10 held, so the editor stays open.
        type(activity, R.id.etItemPurchaseQty, "-11");
        click(activity, R.id.btnPurchaseItemEditSave);
        assertTrue(shown(activity) instanceof InventoryOperationItemEditFragment);
        // Position 1 of the item spinner picks Flour, whose cost is 0.
        select(activity, R.id.spItemName, 1);
        type(activity, R.id.etItemPurchaseQty, "2");
        click(activity, R.id.btnPurchaseItemEditSave);
        assertTrue(shown(activity) instanceof InventoryOperationItemEditFragment);
        // The save is refused with this toast, and neither Rice nor Flour has its stock changed.
        assertEquals("The adjusted quantity cannot be zero", ShadowToast.getTextOfLatestToast());
        assertEquals("[Rice 10.0@2.0=20.0, Flour 3.0@0.0=0.0]", stock(held().getAnalysis()));
    }

    /** Pays a new order of one dish with the modifier given, as the payment screen pays it. */
    private String payWithModifier(long modifierId, int qty, int type) {
        // Builds an order of one item 9 carrying the single modifier and saves it through the
        // discount facade. It returns the reply's status, which the test expects to be "1". No
        // recipe is seeded for item 9, so only the modifier's recipe moves stock.
        OrderModifier modifier = new OrderModifier();
        modifier.setModifierId(modifierId);
        modifier.setQty(qty);
        modifier.setType(type);
        OrderItem sold = new OrderItem();
        sold.setItemId(9);
        sold.setQty(1);
        sold.getOrderModifiers().add(modifier);
        Order order = new Order();
        order.setOrderItems(new ArrayList<OrderItem>(Collections.singletonList(sold)));
        return (String) new OrderDiscountFacade(app).saveOrder(order, null, null).get("serviceStatus");
    }

    /** A modifier's recipe: an added modifier (type 1) takes its stock, another type puts it back. */
    @Test
    public void modifierRecipesTakeStockForAddedModifiersAndPutItBackForOthers() throws Exception {
        seedPlaces();
        seedItem(1, "Egg", 2, 1, 10, 0.5);
        seedVendor(1, "Mill Co");
        // The modifier group is seeded with its modifiers nested inside it as a JSON array.
        JsonObject group = row("id", 1, "name", "Extras");
        JsonArray modifiers = new JsonArray();
        modifiers.add(row("id", 5, "groupId", 1, "name", "Extra egg"));
        group.add("modifiers", modifiers);
        addSeed("modifierGroup", group);
        startServer();
        InventoryActivity activity = inventory();

        assertTrue(open(activity, "Modifier recipes") instanceof InventoryDishRecipeFragment);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lv_dish);
        waitForTexts(activity, "Extra egg");
        clickInRow(list, 0, -1, R.id.btnAdd);
        DishRecipeDialog dialog = waitForDialog(DishRecipeDialog.class);
        ((EditText) dialog.findViewById(R.id.valQty)).setText("1");
        // The modifier's recipe takes one Egg per modifier.
        dialog.findViewById(R.id.btnSave).performClick();
        settle();

        // Type 1 with qty 2 takes 2 × 1 egg: 10 - 2 = 8 at 0.5 = 4.0.
        assertEquals("1", payWithModifier(5, 2, 1));
        assertEquals("[Egg 8.0@0.5=4.0]", stock(held().getAnalysis()));
        // Type 2 with qty 1 puts one egg back: 8 + 1 = 9 at 0.5 = 4.5.
        assertEquals("1", payWithModifier(5, 1, 2));
        assertEquals("[Egg 9.0@0.5=4.5]", stock(held().getAnalysis()));
    }
}
