/*
 * Seeds the replacement server through TablesTestSupport's addSeed and row, starts it, and logs in
 * with pin 1234 through home. It then builds a management activity with Robolectric and waits
 * until the seeded names show. Each test reads the fragment's first entry, drops position 0 onto
 * position 1 through that screen's drag listener, calls settle, and reads the saved sequences back
 * from the server through a facade. All seeding is done before startServer.
 */
package com.dormevo.wnopos.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dormevo.wnopos.MgrItemActivity;
import com.dormevo.wnopos.MgrModifierActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TablesTestSupport;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.facade.ModifierGroupFacade;
import com.dormevo.wnopos.facade.ReportDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Reordering by drag on the item and modifier group screens, started by
 * intent after logging in; the drop goes to the screens' own drop listeners and the new order is
 * read back from the replacement POS server.
 */
@RunWith(RobolectricTestRunner.class)
public class DragOrderTest extends TablesTestSupport {

    /** Dropping the top item below the next renumbers the category's items size..1. */
    @Test
    @SuppressWarnings("unchecked")
    public void draggingAnItemSavesTheOrder() throws Exception {
        addSeed("category", row("id", 1, "name", "Drinks", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        // Only the two items are reordered: Tea starts at sequence 2 and Coffee at 1.
        addSeed("item", row("id", 1, "name", "Tea", "categoryId", 1, "price", 2.5, "sequence", 2, "enable", true));
        addSeed("item", row("id", 2, "name", "Coffee", "categoryId", 1, "price", 3.0, "sequence", 1, "enable", true));
        addSeed("kitchenDisplay", row("id", 1, "name", "Bar screen", "address", "127.0.0.1"));
        addSeed("kitchenNote", row("id", 1, "name", "Cooking", "groupId", 0));
        addSeed("modifierGroup", row("id", 1, "name", "Sauces", "sequence", 1));
        startServer();
        home("1234");
        MgrItemActivity activity = Robolectric.buildActivity(MgrItemActivity.class).setup().get();
        waitForTexts(activity, "Drinks", "Tea", "Coffee");
        ItemMgrFragment fragment = (ItemMgrFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contentFragment);
        // The name at position 0 is read from the fragment, so the assertion holds whichever way
        // the screen sorts.
        String first = fragment.items.get(0).getName();

        // drop(0, 1) puts the top entry below the next. Numbered size..1 from the top, the new
        // order gives the other item 2 and the moved item 1.
        new ItemDragListener(fragment).drop(0, 1);
        settle();
        for (Item item : (List<Item>) new ReportDataProvider(app).fetchItems(1).get("serviceData")) {
            // The item name is the assertion message. The moved item must have sequence 1 and the
            // other item sequence 2.
            assertEquals(item.getName(), item.getName().equals(first) ? 1 : 2, item.getSequence());
        }
    }

    /** Dropping the top group below the next renumbers the groups size..1. */
    @Test
    @SuppressWarnings("unchecked")
    public void draggingAModifierGroupSavesTheOrder() throws Exception {
        // Sauces starts at sequence 2 and Sides at 1.
        addSeed("modifierGroup", row("id", 1, "name", "Sauces", "sequence", 2));
        addSeed("modifierGroup", row("id", 2, "name", "Sides", "sequence", 1));
        startServer();
        home("1234");
        // The activity is started by an intent carrying the extra type with value 1.
        MgrModifierActivity activity = Robolectric.buildActivity(MgrModifierActivity.class,
                new Intent(app, MgrModifierActivity.class).putExtra("type", 1)).setup().get();
        waitForTexts(activity, "Sauces", "Sides");
        ModifierGroupFragment fragment = (ModifierGroupFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.leftFragment);
        String first = fragment.modifierGroups.get(0).getName();

        // With two groups, the moved group should end with sequence 1 and the other with sequence
        // 2.
        new ModifierGroupDragListener(fragment).drop(0, 1);
        settle();
        for (ModifierGroup group : (List<ModifierGroup>) new ModifierGroupFacade(app).loadModifierGroups()
                .get("serviceData")) {
            assertEquals(group.getName(), group.getName().equals(first) ? 1 : 2, group.getSequence());
        }
    }
}
