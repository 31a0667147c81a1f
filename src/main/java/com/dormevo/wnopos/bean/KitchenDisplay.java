/*
 * Stores one kitchen display's id, address, name, enabled flag and history flag with plain
 * accessors and no checks; a new instance has zero id, null strings and both flags false.
 */
package com.dormevo.wnopos.bean;

/**
 * A kitchen display screen; address is stored in the ip column. history marks a display showing
 * finished orders.
 */
public class KitchenDisplay {

    private int id;
    private String address;
    private String name;
    private boolean enable;
    private boolean history;

    public KitchenDisplay() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Named getIsHistory, not isHistory, so it does not pair with setHistory by the usual accessor
     * pattern; callers must use this exact name.
     */
    public boolean getIsHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

}
