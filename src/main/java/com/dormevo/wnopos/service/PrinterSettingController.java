/*
 * Service layer for printer settings. Map-returning methods create a map, let a task fill it with
 * serviceStatus and sometimes serviceData, and return it. getPrinterSettingMap and
 * listPrinterSettings instead return controller fields that their tasks assign. Every method calls
 * execute directly and none uses runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.PrinterDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PrinterSettingController {

    private DaoFactory daoFactory = new DaoFactory();
    PrinterDao printerSettingDao;
    /**
     * Holds the last result of listPrinterSettings and is overwritten on each call.
     */
    List<POSPrinterSetting> printerSettingList;
    /**
     * Holds the last result of queryMap, keyed by Integer, and is overwritten on each
     * getPrinterSettingMap call.
     */
    Map<Integer, POSPrinterSetting> printerSettingMap;

    public PrinterSettingController() {
        printerSettingDao = daoFactory.getPrinterDao();
    }

    public Map<Integer, POSPrinterSetting> getPrinterSettingMap() {
        new PrinterSettingMapTask(this).execute();
        return printerSettingMap;
    }

    public List<POSPrinterSetting> listPrinterSettings() {
        new PrinterSettingListTask(this).execute();
        return printerSettingList;
    }

    public Map<String, Object> getPrinterSetting(int id) {
        Map<String, Object> map = new HashMap<String, Object>();
        new PrinterSettingByIdTask(this, id, map).execute();
        return map;
    }

    /**
     * Runs UpdatePrinterSettingTask, which makes the same updateField(id, name) call as
     * updatePrinterField below, so the two methods have the same effect.
     */
    public Map<String, Object> updatePrinterSetting(int id, String name) {
        Map<String, Object> map = new HashMap<String, Object>();
        new UpdatePrinterSettingTask(this, id, name,
                map).execute();
        return map;
    }

    /**
     * Only builds a path string; no stored setting is read or changed.
     */
    public Map<String, Object> getLogoPath(POSPrinterSetting poss) {
        Map<String, Object> map = new HashMap<String, Object>();
        new PrinterLogoPathTask(this, poss, map).execute();
        return map;
    }

    public Map<String, Object> updatePrinterField(int id, String name) {
        Map<String, Object> map = new HashMap<String, Object>();
        new UpdatePrinterFieldTask(this, id, name, map).execute();
        return map;
    }


    public Map<String, Object> savePrinterSetting(POSPrinterSetting poss) {
        Map<String, Object> map = new HashMap<String, Object>();
        new SavePrinterSettingTask(this, poss, map).execute();
        return map;
    }

    public Map<String, Object> deletePrinterSetting(POSPrinterSetting poss) {
        Map<String, Object> map = new HashMap<String, Object>();
        new DeletePrinterSettingTask(this, poss,
                map).execute();
        return map;
    }

}
