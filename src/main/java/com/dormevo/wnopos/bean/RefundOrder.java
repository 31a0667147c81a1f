/*
 * Pairs an Order with the operation, operator and time of its refund as a plain bean. The setter
 * stores the Order reference as given, so changes made through getOrder reach the caller's object.
 */
package com.dormevo.wnopos.bean;

/**
 * A refund request: the order and the refund operation.
 */
public class RefundOrder {

    private Order order;
    private String operation;
    /**
     * Kept as free text; no time format is checked.
     */
    private String operationTime;
    private String operator;

    public RefundOrder() {
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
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

}
