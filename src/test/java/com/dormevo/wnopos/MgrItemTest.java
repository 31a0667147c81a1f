/*
 * Tests the restaurant and retail item managers under Robolectric against the POS server: adding,
 * editing and deleting items, setting tax, printers, displays, modifier groups and kitchen notes
 * on a whole category, and CSV export and import. seedMenu seeds category 1 with Tea and Coffee,
 * plus the display, note and modifier group rows the screen waits for. Tests then start the server
 * and log in before building the activity. serverItems reads category 1 back through
 * ReportDataProvider as name/price strings. Exports and imports share
 * StoragePaths.exportImportDir; deleteExports clears it so that newestExport finds only this
 * test's file.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.MultiChoiceDialog;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.KitchenNoteDialog3;
import com.dormevo.wnopos.dialog.ModifierGroupDialog;
import com.dormevo.wnopos.facade.ReportDataProvider;
import com.dormevo.wnopos.util.StoragePaths;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The item managers started by intent after logging in, against the
 * replacement POS server: an item added through the form, and a category's items exported to CSV
 * and imported back.
 */
@RunWith(RobolectricTestRunner.class)
public class MgrItemTest extends TablesTestSupport {

    /**
     * Always reads category 1, the only category the tests seed.
     */
    @SuppressWarnings("unchecked")
    private List<String> serverItems() {
        List<String> names = new ArrayList<String>();
        // An empty list holds no "name", so the reply carries no serviceData.
        List<Item> items = (List<Item>) new ReportDataProvider(app).fetchItems(1).get("serviceData");
        for (Item item : items == null ? new ArrayList<Item>() : items) {
            names.add(item.getName() + "/" + item.getPrice());
        }
        return names;
    }

    private void seedMenu() {
        addSeed("category", row("id", 1, "name", "Drinks", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        // Tea gets sequence 2 and Coffee sequence 1; empty barcode, printer, modifier and note ids
        // leave those choices unset.
        addSeed("item", row("id", 1, "name", "Tea", "kitchenItemName", "Tea", "categoryId", 1, "price", 2.5,
                "cost", 1.0, "background", "#ffffffff", "fontColor", "#ff000000", "sequence", 2, "enable", true,
                "barCode1", "", "printerIds", "", "modifierGroupIds", "", "kitchenNoteGroupIds", ""));
        addSeed("item", row("id", 2, "name", "Coffee", "kitchenItemName", "Coffee", "categoryId", 1, "price", 3.0,
                "cost", 1.0, "background", "#ffffffff", "fontColor", "#ff000000", "sequence", 1, "enable", true,
                "barCode1", "", "printerIds", "", "modifierGroupIds", "", "kitchenNoteGroupIds", ""));
        // The restaurant screen shows its lists only once the displays, notes and modifier groups
        // it chooses from are loaded; the server answers an empty list as a failure.
        addSeed("kitchenDisplay", row("id", 1, "name", "Bar screen", "address", "127.0.0.1"));
        addSeed("kitchenNote", row("id", 1, "name", "Cooking", "groupId", 0));
        addSeed("modifierGroup", row("id", 1, "name", "Sauces", "sequence", 1));
    }

    /**
     * readAll returns every line, header included, and the reader is closed in finally even when
     * reading throws.
     */
    private static List<String[]> readCsv(File file) throws Exception {
        CSVReader reader = new CSVReader(new FileReader(file));
        try {
            return reader.readAll();
        } finally {
            reader.close();
        }
    }

    /**
     * Picks the file with the latest lastModified among names with the prefix; ties go to the
     * later file in listFiles order, and null comes back when the directory is missing or nothing
     * matches.
     */
    private static File newestExport(String prefix) {
        File newest = null;
        File[] files = new File(StoragePaths.exportImportDir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(prefix) && (newest == null || file.lastModified() >= newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    /**
     * Removes files left by earlier tests, so the exported file found later can only be this
     * test's.
     */
    private static void deleteExports() {
        File[] files = new File(StoragePaths.exportImportDir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The category's items are written to a 22-column CSV file and read back into it. */
    @Test
    public void exportsItemsToCsvAndImportsThemBack() throws Exception {
        seedMenu();
        // each item has two printers
        for (com.google.gson.JsonElement item : extraSeed.getAsJsonArray("item")) {
            item.getAsJsonObject().addProperty("printerIds", "1,2");
        }
        startServer();
        home("1234");
        deleteExports();
        MgrItemActivity activity = Robolectric.buildActivity(MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea", "Coffee");

        shadowOf(activity).clickMenuItem(R.id.menu_export);
        assertNotNull(waitForDialog(MessageDialog.class));
        waitForDialog(MessageDialog.class).dismiss();
        File file = newestExport("item_");
        assertNotNull(file);
        List<String[]> rows = readCsv(file);
        // Three rows are the header plus Tea and Coffee; column 0 holds the name and column 2 the
        // price "2.5".
        assertEquals(3, rows.size());
        assertEquals(22, rows.get(1).length);
        assertEquals("Tea", rows.get(1)[0]);
        assertEquals("2.5", rows.get(1)[2]);

        shadowOf(activity).clickMenuItem(R.id.menu_import);
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        // Import adds rows and does not replace them: 2 seeded plus 2 read back gives 4, with
        // Tea/2.5 present twice.
        settle();
        List<String> items = serverItems();
        assertEquals(items.toString(), 4, items.size());
        assertEquals(items.toString(), 2, java.util.Collections.frequency(items, "Tea/2.5"));
    }

    /** An item added through the form goes to the selected category on the server, and is told saved. */
    @Test
    public void addsAnItemToTheCategory() throws Exception {
        seedMenu();
        startServer();
        home("1234");
        MgrItemActivity activity = Robolectric.buildActivity(MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea");

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        settle();
        ((EditText) activity.findViewById(R.id.valItemName)).setText("Juice");
        ((EditText) activity.findViewById(R.id.valPrice)).setText("4");
        ((EditText) activity.findViewById(R.id.valCost)).setText("1");
        activity.findViewById(R.id.btnSave).performClick();
        settle();
        // The save is reported as a toast with the dataSaveSucess string.
        assertEquals(app.getString(R.string.dataSaveSucess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The "4" typed as the price is stored as 4.0.
        assertTrue(serverItems().toString(), serverItems().contains("Juice/4.0"));
    }

    /** On the device, the item screen loads the printers it chooses from and lists the category's items. */
    @Test
    public void onTheDeviceListsTheCategoryItems() throws Exception {
        seedMenu();
        // No server is started here; logInOnTheDevice takes the place of startServer and home, and
        // the screen still has to list both items.
        logInOnTheDevice();
        MgrItemActivity activity = Robolectric.buildActivity(MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea", "Coffee");
    }

    /**
     * Settles after the click so the form holds the item before the caller edits it.
     */
    private static void tapItem(MgrItemActivity activity, String name) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((Item) list.getItemAtPosition(i)).getName())) {
                list.performItemClick(list.getChildAt(i), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** A listed item is edited, then deleted; delete all empties the category on the server. */
    @Test
    public void editsAndDeletesItems() throws Exception {
        seedMenu();
        startServer();
        home("1234");
        MgrItemActivity activity = Robolectric.buildActivity(MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea");

        tapItem(activity, "Tea");
        ((EditText) activity.findViewById(R.id.valPrice)).setText("2.8");
        activity.findViewById(R.id.btnSave).performClick();
        // Polls until the new price shows on the server instead of relying on a single settle.
        waitUntil(() -> serverItems().contains("Tea/2.8"));

        waitForTexts(activity, "Drinks", "Tea");
        tapItem(activity, "Tea");
        activity.findViewById(R.id.btnDelete).performClick();
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        // Deleting Tea leaves one item, which must be Coffee at 3.0.
        waitUntil(() -> serverItems().size() == 1);
        assertEquals("[Coffee/3.0]", serverItems().toString());

        waitForTexts(activity, "Drinks", "Coffee");
        shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        // Delete all, confirmed once, leaves category 1 empty on the server.
        waitUntil(() -> serverItems().isEmpty());
    }

    /** The tax chosen for the category is set on each of its items on the server. */
    @Test
    @SuppressWarnings("unchecked")
    public void setsTheTaxOfAllItemsOfTheCategory() throws Exception {
        seedMenu();
        startServer();
        home("1234");
        MgrItemActivity activity = Robolectric.buildActivity(MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea");

        shadowOf(activity).clickMenuItem(R.id.menu_tax);
        MultiChoiceDialog dialog = waitForDialog(MultiChoiceDialog.class);
        ListView taxes = (ListView) dialog.findViewById(R.id.list_dialog);
        // The tax rows appear some time after the dialog opens, so the test waits for the first
        // one before clicking it.
        waitUntil(() -> taxes.getChildCount() > 0);
        taxes.getChildAt(0).performClick();
        dialog.findViewById(R.id.buttonConfirm).performClick();
        settle();
        for (Item item : (List<Item>) new ReportDataProvider(app).fetchItems(1).get("serviceData")) {
            // Only the dine-in tax is set, to 1; the takeout tax stays 0 on every item.
            assertEquals(item.getName(), 1, item.getTax1Id());
            assertEquals(item.getName(), 0, item.getTakeoutTax1Id());
        }
    }

    /**
     * The printers, kitchen displays, modifier groups and kitchen notes chosen from the menu
     * are set on each item of the category on the server.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void setsPrintersDisplaysModifiersAndNotesForAllItems() throws Exception {
        // Seeded ahead of seedMenu; every addSeed must come before startServer.
        addSeed("itemSpec", row("id", 1, "name", "Kitchen printer"));
        seedMenu();
        startServer();
        home("1234");
        MgrItemActivity activity = Robolectric.buildActivity(MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea");

        // Printers and kitchen displays use the same MultiChoiceDialog steps: the first row is
        // ticked, then confirmed.
        for (int menu : new int[] { R.id.menu_printer, R.id.menu_kitchen_display }) {
            shadowOf(activity).clickMenuItem(menu);
            MultiChoiceDialog dialog = waitForDialog(MultiChoiceDialog.class);
            ListView rows = (ListView) dialog.findViewById(R.id.list_dialog);
            waitUntil(() -> rows.getChildCount() > 0);
            rows.getChildAt(0).performClick();
            dialog.findViewById(R.id.buttonConfirm).performClick();
            settle();
        }
        shadowOf(activity).clickMenuItem(R.id.menu_modifier);
        tickFirstAndConfirm(waitForDialog(ModifierGroupDialog.class));
        shadowOf(activity).clickMenuItem(R.id.menu_kitchenNote);
        tickFirstAndConfirm(waitForDialog(KitchenNoteDialog3.class));

        List<Item> items = (List<Item>) new ReportDataProvider(app).fetchItems(1).get("serviceData");
        assertEquals(2, items.size());
        for (Item item : items) {
            // Each id list becomes just "1", the first entry of each chooser, on both items.
            assertEquals(item.getName(), "1", item.getPrinterIds());
            assertEquals(item.getName(), "1", item.getKitchenDisplayIds());
            assertEquals(item.getName(), "1", item.getModifierGroupIds());
            assertEquals(item.getName(), "1", item.getKitchenNoteGroupIds());
        }
    }

    /** Ticks the first entry of a choice grid, confirms it and the question that follows. */
    private static void tickFirstAndConfirm(Dialog dialog) throws Exception {
        // Ticks grid entry 0, confirms the chooser, then confirms the ConfirmDialog2 question that
        // follows. The grid has to have laid out a child before it can be clicked.
        GridView grid = (GridView) dialog.findViewById(R.id.tableGridview);
        waitUntil(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        dialog.findViewById(R.id.btnConfirm).performClick();
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
    }

    /** An imported row whose barcode an item already has rejects the file with its message. */
    @Test
    public void importRejectsABarcodeAlreadyUsed() throws Exception {
        addSeed("category", row("id", 1, "name", "Drinks", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        addSeed("item", row("id", 1, "name", "Tea", "kitchenItemName", "Tea", "categoryId", 1, "price", 2.5,
                "cost", 1.0, "background", "#ffffffff", "fontColor", "#ff000000", "sequence", 1, "enable", true,
                "barCode1", "111", "printerIds", "", "modifierGroupIds", "", "kitchenNoteGroupIds", ""));
        addSeed("kitchenDisplay", row("id", 1, "name", "Bar screen", "address", "127.0.0.1"));
        addSeed("kitchenNote", row("id", 1, "name", "Cooking", "groupId", 0));
        addSeed("modifierGroup", row("id", 1, "name", "Sauces", "sequence", 1));
        startServer();
        home("1234");
        deleteExports();
        File dir = new File(StoragePaths.exportImportDir);
        dir.mkdirs();
        // Writes item_1.csv directly into the import directory, which deleteExports emptied first,
        // so it is the only file there.
        CSVWriter writer = new CSVWriter(new FileWriter(new File(dir, "item_1.csv")));
        // A first line of 22 empty cells, then one row in the 22-column layout whose barcode
        // column, index 16, holds "111", Tea's barcode.
        writer.writeNext(new String[22]);
        writer.writeNext(new String[] { "Green tea", "Green tea", "3.0", "3.0", "0.0", "0.0", "0.0", "1.0", "false",
                "false", "false", "false", "", "", "", "0", "111", "#ffffffff", "#ff000000", "2", "", "true" });
        writer.close();
        MgrItemActivity activity = Robolectric.buildActivity(MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea");

        shadowOf(activity).clickMenuItem(R.id.menu_import);
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        MessageDialog message = waitForDialog(MessageDialog.class);
        String text = ((TextView) message.findViewById(R.id.textViewMsg)).getText().toString();
        // The message names the clashing barcode, and the server keeps only Tea, so Green tea was
        // not added.
        assertTrue(text, text.contains("111"));
        assertEquals(serverItems().toString(), 1, serverItems().size());
    }

    /**
     * A retail item added through the form goes to the selected category; a barcode another
     * item has is refused first.
     */
    @Test
    public void retailAddsAnItemWithAnUnusedBarcode() throws Exception {
        seedMenu();
        // Water takes barcode "111", making three items in category 1.
        addSeed("item", row("id", 3, "name", "Water", "categoryId", 1, "price", 1.0, "cost", 0.5, "sequence", 3,
                "enable", true, "barCode1", "111"));
        startServer();
        home("1234");
        com.dormevo.retailpos.MgrItemActivity activity = Robolectric
                .buildActivity(com.dormevo.retailpos.MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea");

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        settle();
        ((EditText) activity.findViewById(R.id.valItemName)).setText("Juice");
        ((EditText) activity.findViewById(R.id.valPrice)).setText("4");
        ((EditText) activity.findViewById(R.id.valCost)).setText("1");
        ((EditText) activity.findViewById(R.id.valQty)).setText("10");
        EditText barcode = (EditText) activity.findViewById(R.id.valBarCode);
        barcode.setText("111");
        activity.findViewById(R.id.btnSave).performClick();
        settle();
        // The clash shows as an error on the barcode field, and nothing is saved; the count stays
        // 3.
        assertNotNull(barcode.getError());
        assertEquals(serverItems().toString(), 3, serverItems().size());

        // a code that is only a part of another item's code is free
        barcode.setText("11");
        activity.findViewById(R.id.btnSave).performClick();
        settle();
        // With "11" the save goes through and Juice is stored at 4.0.
        assertTrue(serverItems().toString(), serverItems().contains("Juice/4.0"));
    }

    /** The retail edition writes its 15-column CSV file and reads it back. */
    @Test
    public void retailExportsAndImportsItems() throws Exception {
        seedMenu();
        startServer();
        home("1234");
        deleteExports();
        com.dormevo.retailpos.MgrItemActivity activity = Robolectric
                .buildActivity(com.dormevo.retailpos.MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea", "Coffee");

        shadowOf(activity).clickMenuItem(R.id.menu_export);
        waitForDialog(MessageDialog.class).dismiss();
        File file = newestExport("item_");
        assertNotNull(file);
        List<String[]> rows = readCsv(file);
        // The retail export has the header plus Tea and Coffee, with 15 columns per row instead of
        // 22.
        assertEquals(3, rows.size());
        assertEquals(15, rows.get(1).length);

        shadowOf(activity).clickMenuItem(R.id.menu_import);
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        settle();
        // As in the restaurant edition, the import adds both rows back, for 4 items.
        assertEquals(serverItems().toString(), 4, serverItems().size());
    }
}
