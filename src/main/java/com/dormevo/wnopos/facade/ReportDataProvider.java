package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.service.ItemService;
import com.dormevo.wnopos.service2.DbReportSource;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The facade class make the business logic code out of UI, and control the
 * direction between online mode and offline mode.
 * 
 */
public final class ReportDataProvider
{
    /**
     * Kept for the lifetime of this provider; it is used once here to build the preferences
     * object.
     */
    private Context       context;
    private AppPreferences       settings;

    private DbReportSource remoteItems;
    private ItemService  localItems;

    /**
     * Both sources are built up front, so each call below only chooses between them and creates
     * nothing per request.
     */
    public ReportDataProvider(Context mContext)
    {
        context = mContext;
        settings = new AppPreferences(context);

        remoteItems = new DbReportSource(mContext);
        localItems = new ItemService();
    }

    /**
     * Every method in this class follows one rule: read isEnableServer on each call, use
     * DbReportSource when it is true and ItemService when it is false. The mode is not cached, so
     * a changed preference applies from the next call on.
     */
    public final Map<String, Object> fetchItemMap()
    {
        // This empty map is always replaced in both branches, so the caller gets exactly what the
        // chosen source returns, including null.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.listItemSpecs();
        }
        else
        {
            result = localItems.listItemSpecs();
        }
        return result;
    }

    /**
     * Same server or offline switch as fetchItemMap; the chosen source's map is returned without
     * merging or wrapping.
     */
    public final Map<String, Object> fetchModifierGroupOptions()
    {
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.listModifierGroupOptions();
        }
        else
        {
            result = localItems.listModifierGroupOptions();
        }
        return result;
    }

    /**
     * Same switch; no argument is involved, so the result depends only on the current mode.
     */
    public final Map<String, Object> fetchKitchenNoteOptions()
    {
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.listKitchenNoteOptions();
        }
        else
        {
            result = localItems.listKitchenNoteOptions();
        }
        return result;
    }

    /**
     * Saves a menu item (added when new).
     */
    public final Map<String, Object> saveItem(Item item)
    {
        // The item is passed unchanged to either source; a null item is not checked here.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.saveItem(item);
        }
        else
        {
            result = localItems.saveItem(item);
        }
        return result;
    }

    /**
     * Deletes a menu item ("25" while an open order holds it).
     */
    public final Map<String, Object> deleteItem(Item item)
    {
        // Same rule as saveItem: the item goes through untouched and null is not rejected.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.deleteItem(item);
        }
        else
        {
            result = localItems.deleteItem(item);
        }
        return result;
    }

    /**
     * Sets the sort order of the menu items.
     * 
     * @param map
     *            item id to sequence.
     * @return the chosen source's result map.
     */
    public final Map<String, Object> sortItems(Map<String, Integer> map)
    {
        // The sequence map is forwarded as is; this class reads none of its keys and does not check
        // for null or empty.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.sortItems(map);
        }
        else
        {
            result = localItems.sortItems(map);
        }
        return result;
    }

    /**
     * Enables a menu item.
     * 
     * @param date
     *            the id of the item
     * @return the chosen source's result map.
     */
    public final Map<String, Object> enableItem(long date)
    {
        // The item id is passed through untouched.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.enableItem(date);
        }
        else
        {
            result = localItems.enableItem(date);
        }
        return result;
    }

    /**
     * Deletes the menu items of a category (the item screen's delete all).
     * 
     * @param date
     *            the id of the category
     * @return the chosen source's result map.
     */
    public final Map<String, Object> deleteItemsByCategory(long date)
    {
        // Same pass-through of the id as enableItem.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.deleteItemsByCategory(date);
        }
        else
        {
            result = localItems.disableItem(date);
        }
        return result;
    }

    /**
     * The menu items of one category.
     */
    public final Map<String, Object> fetchItems(long date)
    {
        // Same pass-through of the id as enableItem.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.listItems(date);
        }
        else
        {
            result = localItems.listItems(date);
        }
        return result;
    }

    /**
     * Sets the printers of every menu item of a category.
     * 
     * @param condition
     *            the id of the category
     * @param date
     *            the printer ids, joined with ","
     * @return the chosen source's result map.
     */
    public final Map<String, Object> updateCategoryPrinters(long condition, String date)
    {
        // condition and date are forwarded unchanged.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.updateItemName(condition, date);
        }
        else
        {
            result = localItems.updateCategoryPrinters(condition, date);
        }
        return result;
    }

    /**
     * Sets the kitchen displays of every menu item of a category.
     * 
     * @param condition
     *            the id of the category
     * @param date
     *            the kitchen display ids, joined with ","
     * @return the chosen source's result map.
     */
    public final Map<String, Object> updateCategoryKitchenDisplays(long condition, String date)
    {
        // condition and date go through untouched to either source.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.updateItemCode(condition, date);
        }
        else
        {
            result = localItems.updateCategoryKitchenDisplays(condition, date);
        }
        return result;
    }

    /**
     * Sets the taxes (mode 1) or take-out taxes (mode 2) of every menu item of a category.
     * 
     * @param condition
     *            the id of the category
     * @param startDate
     *            tax 1 (1 when chosen, else 0)
     * @param startYear
     *            tax 2 (2 when chosen, else 0)
     * @param endDate
     *            tax 3 (3 when chosen, else 0)
     * @param endYear
     *            the mode: 1 for the taxes, 2 for the take-out taxes
     * @return the chosen source's result map.
     */
    public final Map<String, Object> updateCategoryTaxes(long condition, int startDate, int startYear, int endDate,
            int endYear)
    {
        // All five values are forwarded in the same order; nothing here checks them.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.updateItemLevels(condition, startDate, startYear, endDate, endYear);
        }
        else
        {
            result = localItems.updateCategoryTaxes(condition, startDate, startYear, endDate, endYear);
        }
        return result;
    }

    /**
     * Same switch, with condition and date forwarded unchanged.
     */
    public final Map<String, Object> updateCategoryModifierGroups(long condition, String date)
    {
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.updateItemUnit(condition, date);
        }
        else
        {
            result = localItems.updateCategoryModifierGroups(condition, date);
        }
        return result;
    }

    /**
     * Same switch, with condition and date forwarded unchanged.
     */
    public final Map<String, Object> updateCategoryKitchenNotes(long condition, String date)
    {
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.updateItemNote(condition, date);
        }
        else
        {
            result = localItems.updateCategoryKitchenNotes(condition, date);
        }
        return result;
    }

    /**
     * Saves a list of menu items in one call (the item import).
     */
    public final Map<String, Object> insertItems(List<Item> list)
    {
        // The list is forwarded as is; null or empty lists are not handled specially here.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.saveItems(list);
        }
        else
        {
            result = localItems.saveItems(list);
        }
        return result;
    }

    /**
     * The menu categories.
     */
    public final Map<String, Object> fetchCategories()
    {
        // Same switch with no arguments; the result depends only on the current mode.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.listCategories();
        }
        else
        {
            result = localItems.listCategories();
        }
        return result;
    }

    /**
     * The kitchen notes.
     * 
     * @return the chosen source's result map with the kitchen notes
     */
    public final Map<String, Object> fetchKitchenNotes()
    {
        // Same switch with no arguments.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.listKitchenNotes();
        }
        else
        {
            result = localItems.listKitchenNotes();
        }
        return result;
    }

    /**
     * The modifier groups.
     * 
     * @return the chosen source's result map with the modifier groups
     */
    public final Map<String, Object> fetchModifierGroups()
    {
        // Same switch with no arguments.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = remoteItems.listModifierGroups();
        }
        else
        {
            result = localItems.listModifierGroups();
        }
        return result;
    }

}
