/*
 * Holds one reward point log entry as a flat record: the customer id plus copied name, phone and
 * member type name, the points changed and the points left, and free-text operation, time,
 * operator and notes. It stores only what callers set and enforces no relation between the point
 * fields.
 */
package com.dormevo.wnopos.bean;

/**
 * One change of a member's reward points (rest_member_reward_log).
 */
public class MemberRewardLog {

    private int id;
    /**
     * Unlike the prepaid log, this entry keeps the customer's id; its accessors are spelled
     * getCustomerID and setCustomerID with a capital ID.
     */
    private int customerId;
    private String customerName;
    private String customerPhone;
    private String memberTypeName;
    private String notes;
    /**
     * Operation kind stored as free text; no set of allowed values is enforced here.
     */
    private String operation;
    private String operationTime;
    private String operator;
    /**
     * Points left after this entry; a double, so fractional points such as 2.5 are kept, and
     * nothing checks it equals a prior balance plus rewardPoint.
     */
    private double remainingRewardPoint;
    private double rewardPoint;

    public MemberRewardLog() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerID() {
        return customerId;
    }

    public void setCustomerID(int customerId) {
        this.customerId = customerId;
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

    public double getRemainingRewardPoint() {
        return remainingRewardPoint;
    }

    public void setRemainingRewardPoint(double remainingRewardPoint) {
        this.remainingRewardPoint = remainingRewardPoint;
    }

    public double getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(double rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

}
