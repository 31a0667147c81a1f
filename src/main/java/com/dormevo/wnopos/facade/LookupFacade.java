/*
 * Answers lookup requests for categories and for items under an id. In server mode the two lookups
 * go to two different services; in local mode both go to one LocalLookup. isEnableServer is read
 * per call, and the response map from the chosen source is returned as is.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.service.LocalLookup;
import com.dormevo.wnopos.service2.CategoryService;
import com.dormevo.wnopos.service2.DbReportSource;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class LookupFacade {
    /**
     * The server-side CategoryService; only fetchCategories uses it.
     */
    private CategoryService remoteCategory;
    /**
     * Server source for fetchItems only.
     */
    private DbReportSource remoteLookup;
    private LocalLookup localLookup;
    private Context context;
    private AppPreferences settings;

    public LookupFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(this.context);
        this.remoteCategory = new CategoryService(this.context);
        this.remoteLookup = new DbReportSource(this.context);
        this.localLookup = new LocalLookup();
    }

    /**
     * fetchCategories on the server, loadCategories on the local lookup.
     */
    public final Map<String, Object> fetchCategories() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteCategory.fetchCategories();
        } else {
            mapResponse = this.localLookup.loadCategories();
        }
        return mapResponse;
    }

    /**
     * The long id is forwarded unchanged to listItems or loadItems.
     */
    public final Map<String, Object> fetchItems(long id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteLookup.listItems(id);
        } else {
            mapResponse = this.localLookup.loadItems(id);
        }
        return mapResponse;
    }
}
