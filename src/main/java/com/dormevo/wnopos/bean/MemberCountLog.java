/*
 * Holds one row of a member log as a plain mutable bean: customer name, id and num, member type
 * name and id, an operation type code, the operator's id and name, a payment method code and name,
 * the amount paid, a balance, a metering value, a stored time string and notes. It has no
 * validation, equality or Parcel support. toString lists all sixteen fields for logging.
 */
package com.dormevo.wnopos.bean;

public class MemberCountLog {

    private long id;
    /**
     * Held as a double while balance and meteringValue are ints, so only paid can carry a
     * fraction.
     */
    private double paid;
    private String customerName;
    private String num;
    private int customerId;
    private String memberTypeName;
    private int balance;
    /**
     * Read and written only through getCustomerTypeId and setCustomerTypeId; no accessor carries
     * this field's own name.
     */
    private int memberTypeId;
    private int doType;
    private int doUserId;
    private String doUserName;
    private String notes;
    /**
     * Kept as text; the bean neither parses nor checks its format.
     */
    private String storeTime;
    /**
     * payMethod is an integer code and payName its text; nothing here keeps the two consistent.
     */
    private int payMethod;
    private String payName;
    private int meteringValue;

    @Override
    public final String toString() {
        return "MeteringLog [id=" + id + ", num=" + num + ", doType=" + doType
                + ", customerName=" + customerName + ", customerId=" + customerId
                + ", memberTypeName=" + memberTypeName + ", memberTypeId=" + memberTypeId
                + ", meteringValue=" + meteringValue + ", payMethod=" + payMethod + ", payName="
                + payName + ", paid=" + paid + ", balance=" + balance + ", storeTime=" + storeTime
                + ", doUserId=" + doUserId + ", doUserName=" + doUserName + ", notes=" + notes
                + "]";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getStoreTime() {
        return storeTime;
    }

    public void setStoreTime(String storeTime) {
        this.storeTime = storeTime;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getMeteringValue() {
        return meteringValue;
    }

    public void setMeteringValue(int meteringValue) {
        this.meteringValue = meteringValue;
    }

    /**
     * Returns memberTypeId, the value toString prints under that name.
     */
    public int getCustomerTypeId() {
        return memberTypeId;
    }

    /**
     * Writes memberTypeId, so callers filling this bean must use this name to set the member type
     * id.
     */
    public void setCustomerTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public int getDoUserId() {
        return doUserId;
    }

    public void setDoUserId(int doUserId) {
        this.doUserId = doUserId;
    }

    public String getDoUserName() {
        return doUserName;
    }

    public void setDoUserName(String doUserName) {
        this.doUserName = doUserName;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}
