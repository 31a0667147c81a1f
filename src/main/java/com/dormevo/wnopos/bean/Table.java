/*
 * Describes one dining table as a mutable bean: its stored attributes sit beside a list of orders
 * and several state flags. All of them are set only through setters, and nothing ties them
 * together.
 */
package com.dormevo.wnopos.bean;

import java.util.List;

/**
 * A dining table (rest_table; id is its rowid). listOrder and the status flags are filled in
 * memory.
 */
public class Table {

    private long id;
    /**
     * listOrder is null until setListOrder runs, and the list reference is stored and returned
     * without copying, so callers share it.
     */
    private List<Order> listOrder;
    private String name;
    private int tableGroupId;
    private String waiterName;
    private boolean itemWait;
    /**
     * These four flags are independent; nothing here derives open from listOrder or clears
     * printFail.
     */
    private boolean open;
    private boolean printFail;
    private boolean receipt;
    /**
     * sequence is an int with no bounds check, and no method here reads it.
     */
    private int sequence;

    public Table() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<Order> getListOrder() {
        return listOrder;
    }

    public void setListOrder(List<Order> listOrder) {
        this.listOrder = listOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTableGroupId() {
        return tableGroupId;
    }

    public void setTableGroupId(int tableGroupId) {
        this.tableGroupId = tableGroupId;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    public boolean isItemWait() {
        return itemWait;
    }

    public void setItemWait(boolean itemWait) {
        this.itemWait = itemWait;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isPrintFail() {
        return printFail;
    }

    public void setPrintFail(boolean printFail) {
        this.printFail = printFail;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

}
