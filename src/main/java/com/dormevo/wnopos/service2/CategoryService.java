package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.Category;

import java.util.List;
import java.util.Map;

/**
 * Client for the menu category endpoints (categoryService/...). List replies are recognised by a
 * category "name" and parsed into "serviceData".
 */
public final class CategoryService extends ServiceClientBase {

    public CategoryService(Context context) {
        super(context);
    }

    /** Removes every category; the server answers 1, or 25 when a category is still in use. */
    public final Map<String, Object> resetCategories() {
        return send("categoryService/deleteAll.action", body(), "name", new CategoryListToken1(this).getType());
    }

    public final Map<String, Object> saveCategory(Category category) {
        return send("categoryService/update.action", body("category", category), "name",
                new CategoryListToken2(this).getType());
    }

    public final Map<String, Object> saveCategories(List<Category> categories) {
        return send("categoryService/addAll.action", body("categoryList", categories), "name",
                new CategoryListToken3(this).getType());
    }

    /** Sends {"sequenceMap":{"<id>":sequence}}; the server answers 1. */
    public final Map<String, Object> sortCategories(Map<String, Integer> sequenceMap) {
        return send("categoryService/updateSequence.action", body("sequenceMap", sequenceMap), null, null);
    }

    public final Map<String, Object> deleteCategory(long categoryId) {
        return send("categoryService/delete.action", body("categoryId", categoryId), "name",
                new CategoryListToken4(this).getType());
    }

    public final Map<String, Object> fetchCategories() {
        return send("categoryService/fetch.action", null, "name", new CategoryListToken5(this).getType());
    }
}
