package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.POSPrinterSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * What the device setting screens show of the attached devices.
 */
public final class DeviceService {

    private PrinterSettingFacade printerSettingFacade;

    public DeviceService(Context context) {
        this.printerSettingFacade = new PrinterSettingFacade(context);
    }

    /**
     * @return each printer slot's name by its id (11 to 13 receipt, 21 to 26 kitchen and bar, 31
     *         report)
     */
    public Map<Integer, String> getPrinterNames() {
        Map<Integer, String> printerNames = new HashMap<Integer, String>();
        for (Map.Entry<Integer, POSPrinterSetting> entry : printerSettingFacade
                .loadPrinterSettingMap().entrySet()) {
            printerNames.put(entry.getKey(), entry.getValue().getPrinterName());
        }
        return printerNames;
    }
}
