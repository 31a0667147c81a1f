/*
 * Supplies List<KitchenDisplay> to Gson in fetchKitchenDisplay, where the parsed reply is cast to
 * List; it keeps the KitchenDisplaySettingService passed in.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.KitchenDisplay;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class KitchenDisplayListToken extends TypeToken<List<KitchenDisplay>> {
    final KitchenDisplaySettingService kitchenDisplaySettingService;

    KitchenDisplayListToken(KitchenDisplaySettingService kitchenDisplaySettingService) {
        this.kitchenDisplaySettingService = kitchenDisplaySettingService;
    }
}
