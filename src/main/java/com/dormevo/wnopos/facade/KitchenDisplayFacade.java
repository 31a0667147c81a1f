/*
 * Serves kitchen display settings from the server KitchenDisplaySettingService or the local
 * KitchenDisplayService, depending on isEnableServer at each call. One method breaks the pattern:
 * listKitchenDisplays always reads the local store and returns a typed list instead of a response
 * map.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.service.KitchenDisplayService;
import com.dormevo.wnopos.service2.KitchenDisplaySettingService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KitchenDisplayFacade {
    private KitchenDisplaySettingService remoteKitchenDisplay;
    private KitchenDisplayService localKitchenDisplay;
    private Context context;
    private AppPreferences settings;

    public KitchenDisplayFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteKitchenDisplay = new KitchenDisplaySettingService(context);
        this.localKitchenDisplay = new KitchenDisplayService();
    }

    /**
     * Ignores the server setting and returns the local service's enabled displays directly as a
     * List, so in server mode its result need not match listKitchenDisplayOptions.
     */
    public final List<KitchenDisplay> listKitchenDisplays() {
        return this.localKitchenDisplay.loadEnabledKitchenDisplays();
    }

    /**
     * Full option list: fetchKitchenDisplay on the server or loadAllKitchenDisplays locally.
     */
    public final Map<String, Object> listKitchenDisplayOptions() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteKitchenDisplay.fetchKitchenDisplay();
        } else {
            mapResponse = this.localKitchenDisplay.loadAllKitchenDisplays();
        }
        return mapResponse;
    }

    /**
     * The same display object is saved on whichever service is active.
     */
    public final Map<String, Object> saveKitchenDisplay(KitchenDisplay display) {
        // On the server the call is updateKitchenDisplay; locally it is saveKitchenDisplay.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteKitchenDisplay.updateKitchenDisplay(display);
        } else {
            mapResponse = this.localKitchenDisplay.saveKitchenDisplay(display);
        }
        return mapResponse;
    }
}
