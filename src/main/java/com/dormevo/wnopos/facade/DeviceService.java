package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.database.DaoFactory;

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

    /**
     * @return true when some menu item charges the tax (1 to 3), so the tax must keep its name
     */
    public boolean isTaxRequired(int tax) {
        for (Item item : new DaoFactory().getDeviceDao().loadAllItems()) {
            if ((tax == 1 && (item.getTax1Id() > 0 || item.getTakeoutTax1Id() > 0))
                    || (tax == 2 && (item.getTax2Id() > 0 || item.getTakeoutTax2Id() > 0))
                    || (tax == 3 && (item.getTax3Id() > 0 || item.getTakeoutTax3Id() > 0))) {
                return true;
            }
        }
        return false;
    }
}
