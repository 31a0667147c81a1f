/*
 * Subclassing TypeToken keeps List<Category> at runtime, so getType() lets Gson build Category
 * elements; the given service is stored.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Category;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CategoryListToken5
        extends TypeToken<List<Category>>
{
    final CategoryService service;

    CategoryListToken5(CategoryService pCategoryService)
    {
        super();
        service = pCategoryService;
    }
}
