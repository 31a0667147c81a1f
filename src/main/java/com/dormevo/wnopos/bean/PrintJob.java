/*
 * Describes one queued print job as a mutable bean with a getter and setter per field and no
 * logic; status, type and tryCount are plain ints whose meanings are not fixed by this code.
 */
package com.dormevo.wnopos.bean;

/**
 * A queued print job (rest_print_job).
 */
public class PrintJob {

    private String orderNumber;
    /**
     * The job id is a long while the printer id is an int.
     */
    private long printJobId;
    /**
     * The printer is kept both as an id and as a name; nothing here keeps the two consistent, so
     * whoever sets one must also set the other.
     */
    private int printerId;
    private String printerName;
    private int status;
    private String tableName;
    private String time;
    /**
     * Starts at 0 for a new object; nothing here increments it, so a caller must call setTryCount
     * after each attempt.
     */
    private int tryCount;
    private int type;

    public PrintJob() {
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getPrintJobId() {
        return printJobId;
    }

    public void setPrintJobId(long printJobId) {
        this.printJobId = printJobId;
    }

    public int getPrinterId() {
        return printerId;
    }

    public void setPrinterId(int printerId) {
        this.printerId = printerId;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
