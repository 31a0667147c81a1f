/*
 * Checks three catalog screens built straight from intents after home("1234") logs in: modifier
 * groups, kitchen notes and the item picker. Rows are seeded with addSeed before startServer, and
 * list rows are tapped by name. The outcome is read back either from the server through the
 * facades or, for the picker, from the activity's result intent.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.KitchenNoteDialog;
import com.dormevo.wnopos.facade.KitchenNoteFacade;
import com.dormevo.wnopos.facade.ModifierGroupFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The modifier group, kitchen note and item picker screens started by
 * intent after logging in, against the replacement POS server.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest extends TablesTestSupport {

    /**
     * Collects the name of every modifier group the server holds, in the order it returns them.
     */
    @SuppressWarnings("unchecked")
    private List<String> serverGroups() {
        List<String> names = new ArrayList<String>();
        for (ModifierGroup group : (List<ModifierGroup>) new ModifierGroupFacade(app).loadModifierGroups()
                .get("serviceData")) {
            names.add(group.getName());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private List<String> serverNotes() {
        List<String> names = new ArrayList<String>();
        for (KitchenNote note : (List<KitchenNote>) new KitchenNoteFacade(app).listKitchenNotes().get("serviceData")) {
            names.add(note.getName() + "/" + note.getGroupId());
        }
        return names;
    }

    /**
     * Finds a row by name, reading it as a ModifierGroup, a KitchenNote or else an Item, and
     * clicks the first match. A missing name fails with an AssertionError, and a row of any other
     * type fails on the Item cast.
     */
    private static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            String rowName = row instanceof ModifierGroup ? ((ModifierGroup) row).getName()
                    : row instanceof KitchenNote ? ((KitchenNote) row).getName() : ((Item) row).getName();
            if (name.equals(rowName)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The groups are listed; a tapped group is deleted on the server once confirmed. */
    @Test
    public void listsAndDeletesModifierGroups() throws Exception {
        // Sauces has sequence 2 and Sides has sequence 1. waitForTexts only checks that both names
        // appear, not their order.
        addSeed("modifierGroup", row("id", 1, "name", "Sauces", "sequence", 2));
        addSeed("modifierGroup", row("id", 2, "name", "Sides", "sequence", 1));
        startServer();
        home("1234");
        MgrModifierActivity activity = Robolectric.buildActivity(MgrModifierActivity.class,
                new Intent(app, MgrModifierActivity.class).putExtra("type", 1)).setup().get();
        waitForTexts(activity, "Sauces", "Sides");

        tapRow((ListView) activity.findViewById(R.id.listView), "Sides");
        // Deletion happens only once ConfirmDialog2 is confirmed. The server is checked first,
        // then waitUntil waits for the screen to drop the row, since the list may refresh after
        // the server write.
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[Sauces]", serverGroups().toString());
        waitUntil(() -> !screen(activity).contains("Sides"));
    }

    /** The notes of a chosen group are added, edited and deleted on the server. */
    @Test
    public void addsEditsAndDeletesKitchenNotesOfAGroup() throws Exception {
        // Cooking has group id 0 and is listed on the left. Well done has group id 1, matching
        // Cooking's id.
        addSeed("kitchenNote", row("id", 1, "name", "Cooking", "groupId", 0));
        addSeed("kitchenNote", row("id", 2, "name", "Well done", "groupId", 1));
        startServer();
        home("1234");
        KitchenNoteActivity activity = Robolectric.buildActivity(KitchenNoteActivity.class).setup().get();
        waitForTexts(activity, "Cooking", "Well done");

        ListView groups = (ListView) activity.findViewById(R.id.leftFragment).findViewById(R.id.listView);
        tapRow(groups, "Cooking");
        // With Cooking tapped, the note added here is filed under group 1, Cooking's id.
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        KitchenNoteDialog add = waitForDialog(KitchenNoteDialog.class);
        ((EditText) add.findViewById(R.id.noteValue)).setText("Rare");
        add.findViewById(R.id.btnSave).performClick();
        settle();
        assertTrue(serverNotes().toString(), serverNotes().contains("Rare/1"));

        ListView notes = (ListView) activity.findViewById(R.id.rightFragment).findViewById(R.id.listView);
        // The right list shows Well done and the new Rare once it refreshes. Waiting on the count
        // keeps tapRow from searching a stale list.
        waitUntil(() -> notes.getCount() == 2);
        tapRow(notes, "Rare");
        KitchenNoteDialog edit = waitForDialog(KitchenNoteDialog.class);
        ((EditText) edit.findViewById(R.id.noteValue)).setText("Medium");
        edit.findViewById(R.id.btnSave).performClick();
        settle();
        assertTrue(serverNotes().toString(), serverNotes().contains("Medium/1"));

        // Tapping the edited row opens the dialog again, and its delete button removes the note
        // from the server.
        tapRow(notes, "Medium");
        waitForDialog(KitchenNoteDialog.class).findViewById(R.id.btnDelete).performClick();
        settle();
        assertFalse(serverNotes().toString(), serverNotes().toString().contains("Medium"));
    }

    /** Items already chosen come ticked; a tapped item is added and all picked go back. */
    @Test
    public void picksItemsAndReturnsThem() throws Exception {
        addSeed("category", row("id", 1, "name", "Drinks", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        addSeed("item", row("id", 1, "name", "Tea", "categoryId", 1, "price", 2.0, "enable", true));
        addSeed("item", row("id", 2, "name", "Coffee", "categoryId", 1, "price", 3.0, "enable", true));
        startServer();
        home("1234");
        // Item 2, Coffee, is passed in as already chosen, so it starts ticked.
        Intent intent = new Intent(app, MgrItemPickerActivity.class).putExtra("bundleItemPicker", new long[] { 2 });
        MgrItemPickerActivity activity = Robolectric.buildActivity(MgrItemPickerActivity.class, intent).setup().get();
        waitForTexts(activity, "Drinks", "Tea", "Coffee");

        tapRow((ListView) activity.findViewById(R.id.listView), "Tea");
        activity.findViewById(R.id.btnConfirm).performClick();
        // Confirming sets RESULT_OK with the picked items under the same key. The pre-chosen
        // Coffee comes before the newly tapped Tea.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Item> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("bundleItemPicker");
        List<String> names = new ArrayList<String>();
        for (Item item : picked) {
            names.add(item.getName());
        }
        assertEquals("[Coffee, Tea]", names.toString());
    }

    /** An item chosen before and unticked stays unticked when its category is shown again. */
    @Test
    public void anUntickedItemStaysUntickedAcrossCategories() throws Exception {
        // Two categories are seeded so the picker can switch away from Drinks and back. Coffee, id
        // 2, is pre-chosen again.
        addSeed("category", row("id", 1, "name", "Drinks", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        addSeed("category", row("id", 2, "name", "Food", "sequence", 2, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        addSeed("item", row("id", 1, "name", "Tea", "categoryId", 1, "price", 2.0, "enable", true));
        addSeed("item", row("id", 2, "name", "Coffee", "categoryId", 1, "price", 3.0, "enable", true));
        addSeed("item", row("id", 3, "name", "Bread", "categoryId", 2, "price", 1.0, "enable", true));
        startServer();
        home("1234");
        Intent intent = new Intent(app, MgrItemPickerActivity.class).putExtra("bundleItemPicker", new long[] { 2 });
        MgrItemPickerActivity activity = Robolectric.buildActivity(MgrItemPickerActivity.class, intent).setup().get();
        waitForTexts(activity, "Drinks", "Tea", "Coffee");
        // Tapping the pre-chosen Coffee unticks it.
        tapRow((ListView) activity.findViewById(R.id.listView), "Coffee");

        ListView categories = (ListView) activity.findViewById(R.id.categoryList);
        // Showing Food and then Drinks reloads the item list. The untick must survive that reload,
        // so confirming returns nothing.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitForTexts(activity, "Bread");
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        waitForTexts(activity, "Coffee");
        activity.findViewById(R.id.btnConfirm).performClick();
        List<Item> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("bundleItemPicker");
        assertEquals(0, picked.size());
    }
}
