package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.KitchenDisplayDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and saves kitchen displays; each method runs its body directly, not through
 * daoFactory.execute.
 */
public final class KitchenDisplayService {

    private DaoFactory daoFactory;
    KitchenDisplayDao kitchenDisplayDao;
    List<KitchenDisplay> kitchenDisplays;

    public KitchenDisplayService() {
        daoFactory = new DaoFactory();
        kitchenDisplayDao = daoFactory.getKitchenDisplayDao();
    }

    /**
     * Load enabled kitchen displays.
     *
     * @return list of enabled KDS
     */
    public final List<KitchenDisplay> loadEnabledKitchenDisplays() {
        // Returns the shared kitchenDisplays field the body just set, so concurrent calls on one
        // instance can see each other's list.
        new EnabledDisplaysBody(this).execute();
        return kitchenDisplays;
    }

    /**
     * Load all kitchen displays.
     *
     * @return map with serviceStatus + serviceData
     */
    public final Map<String, Object> loadAllKitchenDisplays() {
        Map<String, Object> result = new HashMap();
        new AllDisplaysBody(this, result).execute();
        return result;
    }

    /**
     * Save a kitchen display.
     *
     * @param kds the kitchen display to save
     */
    public final Map<String, Object> saveKitchenDisplay(KitchenDisplay kds) {
        Map<String, Object> result = new HashMap();
        new KitchenDisplaySaveTask(this, kds, result).execute();
        return result;
    }
}
