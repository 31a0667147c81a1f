/*
 * Holds one prepaid log entry as a flat record: the customer's name, phone and member type name
 * are copied in as text rather than linked by id, amounts are doubles, and operation, time and
 * operator are free strings. The class only stores what callers set; it computes no balance and
 * checks no amount.
 */
package com.dormevo.wnopos.bean;

/**
 * One deposit or spending of a member's prepaid amount (rest_member_prepaid_log).
 */
public class MemberPrepaidLog {

    private int id;
    private String customerName;
    private String customerPhone;
    /**
     * Amount put onto the prepaid balance by this entry; nothing here ties it to paidAmount or
     * remainingAmount, so callers must keep the three consistent.
     */
    private double depositAmount;
    private String memberTypeName;
    private String notes;
    private String operation;
    /**
     * Kept as a String and never parsed, so its format, and any ordering by time, depend entirely
     * on what the caller stores.
     */
    private String operationTime;
    private String operator;
    private double paidAmount;
    private String payMethodName;
    /**
     * Balance after the entry as set by the caller; as a double, a sum like 0.1 + 0.2 is held as
     * 0.30000000000000004, so displayed values need rounding to cents.
     */
    private double remainingAmount;

    public MemberPrepaidLog() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }

    public double getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(double remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

}
