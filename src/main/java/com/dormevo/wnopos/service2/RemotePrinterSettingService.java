package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Client for the printer setting endpoints (printerSettingService/...): the settings of one
 * printer and its receipt logo, which travels as Base64 PNG text.
 */
public final class RemotePrinterSettingService extends ServiceClientBase {

    public RemotePrinterSettingService(Context context) {
        super(context);
    }

    public final Map<String, Object> fetchPrinterSetting(int printerId) {
        return send("printerSettingService/fetch.action", body("printerId", printerId), "printerName",
                POSPrinterSetting.class);
    }

    /** The server answers 1 once the logo is stored for the printer. */
    public final Map<String, Object> uploadLogo(int printerId, String logo) {
        return send("printerSettingService/uploadLogo.action", body("printerId", printerId, "logo", logo), null, null);
    }

    /** On success "serviceData" is the Base64 text of the logo. */
    public final Map<String, Object> fetchLogo(int printerId) {
        Map<String, Object> result = send("printerSettingService/fetchLogo.action", body("printerId", printerId),
                "logo", JsonObject.class);
        if ("1".equals(result.get("serviceStatus"))) {
            result.put("serviceData", ((JsonObject) result.get("serviceData")).get("logo").getAsString());
        }
        return result;
    }

    public final Map<String, Object> deleteLogo(int printerId) {
        return send("printerSettingService/deleteLogo.action", body("printerId", printerId), null, null);
    }

    public final Map<String, Object> savePrinterSetting(POSPrinterSetting printerSetting) {
        return send("printerSettingService/add.action", body("printerSetting", printerSetting), null, null);
    }

    public final Map<String, Object> updatePrinterSetting(POSPrinterSetting printerSetting) {
        return send("printerSettingService/update.action", body("printerSetting", printerSetting), null, null);
    }
}
