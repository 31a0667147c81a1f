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

    private DbReportSource reportSource;
    private ItemService  demoService;

    /**
     * Both sources are built up front, so each call below only chooses between them and creates
     * nothing per request.
     */
    public ReportDataProvider(Context mContext)
    {
        context = mContext;
        settings = new AppPreferences(context);

        reportSource = new DbReportSource(mContext);
        demoService = new ItemService();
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
            result = reportSource.listItemSpecs();
        }
        else
        {
            result = demoService.listItemSpecs();
        }
        return result;
    }

    /**
     * Same server or offline switch as fetchItemMap; the chosen source's map is returned without
     * merging or wrapping.
     */
    public final Map<String, Object> fetchCategoryItemMap()
    {
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.listModifierGroupOptions();
        }
        else
        {
            result = demoService.listModifierGroupOptions();
        }
        return result;
    }

    /**
     * Same switch; no argument is involved, so the result depends only on the current mode.
     */
    public final Map<String, Object> fetchTaxGroupRuleMap()
    {
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.listKitchenNoteOptions();
        }
        else
        {
            result = demoService.listKitchenNoteOptions();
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
            result = reportSource.saveItem(item);
        }
        else
        {
            result = demoService.saveItem(item);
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
            result = reportSource.deleteItem(item);
        }
        else
        {
            result = demoService.deleteItem(item);
        }
        return result;
    }

    /**
     * Get sales for various categories of food or drink.
     * 
     * @param map
     *            the condition for the query.
     * @return sales for various categories.
     */
    public final Map<String, Object> request(Map<String, Integer> map)
    {
        // The query map is forwarded as is; this class reads none of its keys and does not check
        // for null or empty.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.sortItems(map);
        }
        else
        {
            result = demoService.sortItems(map);
        }
        return result;
    }

    /**
     * Get all sole information for a specific date.
     * 
     * @param date
     *            the specific date
     * @return all sole information for a specific date. Alia: A daily order
     *         list.
     */
    public final Map<String, Object> getOrderReport(long date)
    {
        // The date value is passed through untouched; its unit is whatever the chosen source
        // expects.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.enableItem(date);
        }
        else
        {
            result = demoService.enableItem(date);
        }
        return result;
    }

    /**
     * Get sales summary grouped by employee.
     * 
     * @param date
     *            the specific date
     * @return sales summary grouped by employee.
     */
    public final Map<String, Object> deleteCategory(long date)
    {
        // Same pass-through of date as getOrderReport.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.disableItem(date);
        }
        else
        {
            result = demoService.disableItem(date);
        }
        return result;
    }

    /**
     * The menu items of one category.
     */
    public final Map<String, Object> fetchItems(long date)
    {
        // Same pass-through of date as getOrderReport.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.listItems(date);
        }
        else
        {
            result = demoService.listItems(date);
        }
        return result;
    }

    /**
     * Get Summary by date. For daily report, this method assigned to day(1),
     * month(2), year(3). For weekly report, this method assigned to
     * previous week(4), this week(5), next week(6). For monthly report, this
     * method assigned to previous month(4), this month(5), next month(6).
     * 
     * @param condition
     *            the condition for the time. As previous day, this day, next
     *            day when condition equals 1; as 2012, 2013, 2014 when
     *            condition equals 3
     * @param date
     *            the specific date
     * @return Summary report of business, Alia: daily report, weekly report,
     *         monthly report.
     */
    public final Map<String, Object> getReportByIdAndDate(long condition, String date)
    {
        // condition and date are forwarded unchanged; the period codes in the doc above are
        // interpreted by the source, not here.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.updateItemName(condition, date);
        }
        else
        {
            result = demoService.updateItemName(condition, date);
        }
        return result;
    }

    /**
     * Get all detailed sales logs in a specific month.
     * 
     * @param condition
     *            this condition is day or week. If this value equals 1, the
     *            date mean specific day, else mean specific month.
     * @param date
     *            the specific date
     * @return every day sales records in month, grouped by day. otherwise, the
     *         records of the month, grouped by week.
     */
    public final Map<String, Object> getDetailByIdAndDate(long condition, String date)
    {
        // condition and date go through untouched to either source.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.updateItemCode(condition, date);
        }
        else
        {
            result = demoService.updateItemCode(condition, date);
        }
        return result;
    }

    /**
     * Get Summary by date. For weekly report, this method assigned to previous
     * week(4), this week(5), next week(6). For monthly report, this method
     * assigned to previous month(4), this month(5), next month(6).
     * 
     * @param condition
     *            the condition for the time. As previous day, this day, next
     *            day when condition equals 1; As the previous week, this week,
     *            next week.
     * @param startDate
     *            the start date for the specific duration
     * @param endDate
     *            the end date for the specific duration
     * @return business summary in duration from the beginning of the specific
     *         duration to yesterday(this day in this week, this day in this
     *         month).
     */
    public final Map<String, Object> saveSettings(long condition, int startDate, int startYear, int endDate,
            int endYear)
    {
        // All five range values are forwarded in the same order; nothing here checks that the
        // start comes before the end.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.updateItemLevels(condition, startDate, startYear, endDate, endYear);
        }
        else
        {
            result = demoService.updateItemLevels(condition, startDate, startYear, endDate, endYear);
        }
        return result;
    }

    /**
     * Same switch, with condition and date forwarded unchanged.
     */
    public final Map<String, Object> getSettledByIdAndDate(long condition, String date)
    {
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.updateItemUnit(condition, date);
        }
        else
        {
            result = demoService.updateItemUnit(condition, date);
        }
        return result;
    }

    /**
     * Same switch, with condition and date forwarded unchanged.
     */
    public final Map<String, Object> getCancelledByIdAndDate(long condition, String date)
    {
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.updateItemNote(condition, date);
        }
        else
        {
            result = demoService.updateItemNote(condition, date);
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
            result = reportSource.saveItems(list);
        }
        else
        {
            result = demoService.saveItems(list);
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
            result = reportSource.listCategories();
        }
        else
        {
            result = demoService.listCategories();
        }
        return result;
    }

    /**
     * Get overview of the current month sales status.
     * 
     * @return overview of the current month sales status
     */
    public final Map<String, Object> fetchTaxRules()
    {
        // Same switch with no arguments.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.listKitchenNotes();
        }
        else
        {
            result = demoService.listKitchenNotes();
        }
        return result;
    }

    /**
     * Get overview of the current and last year sales status. The result
     * consists of two yearSummary Object.
     * 
     * @return overview of the current and last year sales status
     */
    public final Map<String, Object> fetchTaxGroups()
    {
        // Same switch with no arguments.
        Map<String, Object> result = new HashMap<String, Object>();
        if (settings.isEnableServer())
        {
            result = reportSource.listModifierGroups();
        }
        else
        {
            result = demoService.listModifierGroups();
        }
        return result;
    }

}
