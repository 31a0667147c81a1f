/*
 * Plain holder for a table name and its version number, with a getter and setter for each;
 * toString labels it VersoinDao and shows the version under "version".
 */
package com.dormevo.wnopos.bean;

/**
 * The Entity class for Version table
 */
public class Versoin {

    private String tableName;

    private long tableVersion;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public long getTableVersion() {
        return tableVersion;
    }

    public void setTableVersion(long tableVersion) {
        this.tableVersion = tableVersion;
    }

    @Override
    public final String toString() {
        return "VersoinDao [tableName=" + tableName + ", version=" + tableVersion + "]";
    }

}
