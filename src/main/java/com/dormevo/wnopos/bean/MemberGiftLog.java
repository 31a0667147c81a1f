/*
 * Holds one gift log entry as a plain mutable bean: the customer's name and phone, the member type
 * name, the gift name, an operation string, its time as text and a reward point value. Customer,
 * member type and gift appear only as name strings, with no ids of their own. It has no
 * validation, equality or Parcel support, and toString lists all eight fields.
 */
package com.dormevo.wnopos.bean;

public class MemberGiftLog {

    private int id;
    private String customerName;
    private String memberTypeName;
    private String customerPhone;
    private String giftName;
    /**
     * Text only; neither this class nor its setter checks the format.
     */
    private String operationTime;
    /**
     * A double, so fractional point values are kept as given.
     */
    private double rewardPoint;
    private String operation;

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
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

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public double getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(double rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public final String toString() {
        return "MemberGiftLog [id=" + id + ", customerName=" + customerName + ", customerPhone="
                + customerPhone + ", memberTypeName=" + memberTypeName + ", giftName=" + giftName
                + ", operationTime=" + operationTime + ", rewardPoint=" + rewardPoint
                + ", operation=" + operation + "]";
    }

}
