package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.Item;

import java.util.List;
import java.util.Map;

/**
 * Client for the menu item endpoints (itemService/...): items with their options, the item
 * categories, kitchen notes and modifier groups they are given. Write calls answer 1 (25 when an
 * item still in use is deleted).
 */
public final class DbReportSource extends ServiceClientBase {

    public DbReportSource(Context context) {
        super(context);
    }

    /** The item specifications, id to name. */
    public final Map<String, Object> listItemSpecs() {
        return send("itemService/fetchSpec.action", null, "{", new IntegerStringMapToken(this).getType());
    }

    /** The modifier group choices, id to name. */
    public final Map<String, Object> listModifierGroupOptions() {
        return send("itemService/fetchModifierGroupOption.action", null, "{", new StringMapToken1(this).getType());
    }

    /** The kitchen note choices, id to name. */
    public final Map<String, Object> listKitchenNoteOptions() {
        return send("itemService/fetchKitchenNoteOption.action", null, "{", new StringMapToken2(this).getType());
    }

    /** Adds the item when its id is 0, else replaces it; the item takes the id the server saved it under. */
    public final Map<String, Object> saveItem(Item item) {
        Map<String, Object> result = send("itemService/addUpdate.action", body("item", item), "name", Item.class);
        if (result.get("serviceData") != null) {
            item.setId(((Item) result.get("serviceData")).getId());
        }
        return result;
    }

    public final Map<String, Object> deleteItem(Item item) {
        return send("itemService/delete.action", body("itemId", item.getId()), null, null);
    }

    /** Sends {"sequenceMap":{"<id>":sequence}}. */
    public final Map<String, Object> sortItems(Map<String, Integer> sequenceMap) {
        return send("itemService/updateSequence.action", body("sequenceMap", sequenceMap), null, null);
    }

    public final Map<String, Object> enableItem(long itemId) {
        return send("itemService/enable.action", body("itemId", itemId), null, null);
    }

    /** Deletes every item of the category (the item screen's delete all); 25 while one is in use. */
    public final Map<String, Object> deleteItemsByCategory(long categoryId) {
        return send("itemService/deleteByCategory.action", body("categoryId", categoryId), null, null);
    }

    /** The items of one category. */
    public final Map<String, Object> listItems(long categoryId) {
        return send("itemService/fetch.action", body("categoryId", categoryId), "name", new ItemListToken5(this).getType());
    }

    public final Map<String, Object> updateItemName(long itemId, String name) {
        return send("itemService/updateName.action", body("itemId", itemId, "name", name), null, null);
    }

    public final Map<String, Object> updateItemCode(long itemId, String code) {
        return send("itemService/updateCode.action", body("itemId", itemId, "code", code), null, null);
    }

    public final Map<String, Object> updateItemLevels(long itemId, int level1, int level2, int level3, int level4) {
        return send("itemService/updateLevels.action",
                body("itemId", itemId, "level1", level1, "level2", level2, "level3", level3, "level4", level4), null, null);
    }

    public final Map<String, Object> updateItemUnit(long itemId, String unit) {
        return send("itemService/updateUnit.action", body("itemId", itemId, "unit", unit), null, null);
    }

    public final Map<String, Object> updateItemNote(long itemId, String note) {
        return send("itemService/updateNote.action", body("itemId", itemId, "note", note), null, null);
    }

    public final Map<String, Object> saveItems(List<Item> items) {
        return send("itemService/addAll.action", body("itemList", items), null, null);
    }

    public final Map<String, Object> listCategories() {
        return send("itemService/fetchCategory.action", null, "name", new CategoryListToken6(this).getType());
    }

    public final Map<String, Object> listKitchenNotes() {
        return send("itemService/fetchKitchenNote.action", null, "name", new KitchenNoteListToken5(this).getType());
    }

    public final Map<String, Object> listModifierGroups() {
        return send("itemService/fetchModifierGroup.action", null, "name", new ModifierGroupListToken1(this).getType());
    }

}
