/*
 * Tests the category manager under Robolectric: adding, renaming and deleting through
 * CategoryEditDialog, refusing to delete a category that holds an item, saving a dragged order,
 * deleting all, and importing a CSV file. categories() seeds Drinks and Food, starts the server,
 * logs in with home("1234") and builds the screen, so any extra seed must be added before calling
 * it. serverCategories reads the server back through CategoryFacade as
 * name/sequence/background/enable strings, and serverNames keeps only the names.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.dialog.CategoryEditDialog;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.CategoryFacade;
import com.dormevo.wnopos.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The category manager started by intent after logging in, against the
 * replacement POS server; what the server holds is read back through the app's own facade.
 */
@RunWith(RobolectricTestRunner.class)
public class MgrCategoryTest extends TablesTestSupport {

    /**
     * When the reply has no serviceData, an empty list is used, so after delete all the count is 0
     * instead of a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private List<String> serverCategories() {
        List<String> names = new ArrayList<String>();
        // An empty list holds no "name", so the reply carries no serviceData.
        List<Category> categories = (List<Category>) new CategoryFacade(app).fetchCategories().get("serviceData");
        for (Category category : categories == null ? new ArrayList<Category>() : categories) {
            names.add(category.getName() + "/" + category.getSequence() + "/" + category.getBackgroundColor() + "/"
                    + category.isEnable());
        }
        return names;
    }

    private List<String> serverNames() {
        List<String> names = new ArrayList<String>();
        for (String row : serverCategories()) {
            // Cuts each row at its first slash, so a name that contained '/' would come back
            // shortened.
            names.add(row.substring(0, row.indexOf('/')));
        }
        return names;
    }

    private MgrCategoryActivity categories() throws Exception {
        // Drinks gets sequence 2 and Food sequence 1, and both share the same white background and
        // black font.
        addSeed("category", row("id", 1, "name", "Drinks", "sequence", 2, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        addSeed("category", row("id", 2, "name", "Food", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        startServer();
        home("1234");
        MgrCategoryActivity activity = Robolectric.buildActivity(MgrCategoryActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Food");
        return activity;
    }

    private static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((Category) list.getItemAtPosition(i)).getName())) {
                // Passes the position as the item id as well.
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void confirm() throws Exception {
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
    }

    /** Add a category, rename it, delete it; the list and the server follow. */
    @Test
    public void addsEditsAndDeletesACategory() throws Exception {
        MgrCategoryActivity activity = categories();

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        CategoryEditDialog add = waitForDialog(CategoryEditDialog.class);
        ((EditText) add.findViewById(R.id.fieldValue)).setText("Desserts");
        add.findViewById(R.id.btnSave).performClick();
        waitForTexts(activity, "Desserts");
        // A category added with just a name comes back with sequence 0, the #ffffffff background
        // and enabled.
        assertTrue(serverCategories().toString(), serverCategories().contains("Desserts/0/#ffffffff/true"));

        ListView list = (ListView) activity.findViewById(R.id.listView);
        tapRow(list, "Desserts");
        CategoryEditDialog edit = waitForDialog(CategoryEditDialog.class);
        ((EditText) edit.findViewById(R.id.fieldValue)).setText("Sweets");
        edit.findViewById(R.id.btnSave).performClick();
        waitForTexts(activity, "Sweets");
        assertTrue(serverNames().toString(), serverNames().contains("Sweets"));

        tapRow(list, "Sweets");
        waitForDialog(CategoryEditDialog.class).findViewById(R.id.btnDelete).performClick();
        confirm();
        // Only the two seeded categories remain once Sweets is deleted.
        assertEquals(2, serverNames().size());
        assertTrue(!screen(activity).contains("Sweets"));
    }

    /** A category that still holds items is kept; the server's refusal is shown. */
    @Test
    public void keepsACategoryThatHoldsItems() throws Exception {
        // Tea sits in category 1, Drinks; it is seeded before categories() because every addSeed
        // has to come before startServer.
        addSeed("item", row("id", 1, "name", "Tea", "categoryId", 1, "price", 2.0, "enable", true));
        MgrCategoryActivity activity = categories();

        tapRow((ListView) activity.findViewById(R.id.listView), "Drinks");
        waitForDialog(CategoryEditDialog.class).findViewById(R.id.btnDelete).performClick();
        confirm();
        MessageDialog message = waitForDialog(MessageDialog.class);
        // The refusal appears as a MessageDialog whose text is the dlgTitleCategoryDeleteFail
        // string, and both categories stay on the server.
        assertEquals(activity.getString(R.string.dlgTitleCategoryDeleteFail),
                ((TextView) message.findViewById(R.id.textViewMsg)).getText().toString());
        assertEquals(2, serverNames().size());
        assertTrue(screen(activity).contains("Drinks"));
    }

    /** Dragging a row renumbers the list from its size down to 1 on the server. */
    @Test
    public void draggingSavesTheOrder() throws Exception {
        MgrCategoryActivity activity = categories();
        // Reads the activity's own list, whose order may differ from the seeded sequences, so the
        // test notes the names instead of assuming them.
        String first = activity.categories.get(0).getName();
        String second = activity.categories.get(1).getName();
        // Moving row 0 to position 1 with two rows gives the new top row (the old second) sequence
        // 2 and the old first sequence 1.
        new CategoryDragListener(activity).drop(0, 1);
        settle();
        List<String> rows = serverCategories();
        assertTrue(rows.toString(), rows.contains(second + "/2/#ffffffff/true"));
        assertTrue(rows.toString(), rows.contains(first + "/1/#ffffffff/true"));
    }

    /** Delete all empties the server and the list. */
    @Test
    public void deleteAllEmptiesTheList() throws Exception {
        MgrCategoryActivity activity = categories();
        // The same ConfirmDialog2 step as a single delete; after it the server list is empty and
        // Drinks is off the screen.
        shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
        confirm();
        assertEquals(0, serverNames().size());
        assertTrue(!screen(activity).contains("Drinks"));
    }

    /** A CSV file of 5 columns is imported; a bad row rejects the whole file with its message. */
    @Test
    public void importsCategoriesFromCsv() throws Exception {
        MgrCategoryActivity activity = categories();
        // Imports read from StoragePaths.exportImportDir, created here in case it does not exist.
        File dir = new File(StoragePaths.exportImportDir);
        dir.mkdirs();
        File bad = new File(dir, "category_1.csv");
        // A header and two rows with columns name, sequence, background, font and enable; Salads
        // has "red" where the other rows use a #aarrggbb color.
        Files.write(bad.toPath(), ("name,sequence,background,font,enable\n"
                + "Soups,3,#ffff0000,#ff000000,true\n"
                + "Salads,4,red,#ff000000,true\n").getBytes(StandardCharsets.UTF_8));

        shadowOf(activity).clickMenuItem(R.id.menu_import);
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        settle();
        MessageDialog message = waitForDialog(MessageDialog.class);
        assertNotNull(message);
        message.dismiss();
        // Still two categories, so Soups, though valid, was not saved: the bad Salads row rejected
        // the whole file.
        assertEquals(2, serverNames().size());

        // The same file is rewritten with both colors valid and Salads disabled, then imported
        // again through the same dialog.
        Files.write(bad.toPath(), ("name,sequence,background,font,enable\n"
                + "Soups,3,#ffff0000,#ff000000,true\n"
                + "Salads,4,#ff00ff00,#ff000000,false\n").getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).clickMenuItem(R.id.menu_import);
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        waitForTexts(activity, "Soups", "Salads");
        List<String> rows = serverCategories();
        assertTrue(rows.toString(), rows.contains("Soups/3/#ffff0000/true"));
        // The CSV's sequence, color and enable value are kept as written: Salads comes back as 4,
        // #ff00ff00 and false.
        assertTrue(rows.toString(), rows.contains("Salads/4/#ff00ff00/false"));
    }
}
