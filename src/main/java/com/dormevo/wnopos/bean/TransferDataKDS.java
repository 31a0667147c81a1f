/*
 * Carries one kitchen-display message as a plain bean: an int action, an order id, order item ids,
 * a list of orders and a sound flag. Each of the reference fields may be left null.
 */
package com.dormevo.wnopos.bean;

import java.util.List;

/**
 * One message on the kitchen display socket, sent and read as one JSON line.
 */
public class TransferDataKDS {

    private int action;
    /**
     * orderId is a boxed Long so it can stay null when a message has no single order; unboxing it
     * then throws NullPointerException.
     */
    private Long orderId;
    private List<Long> orderItemIdList;
    private List<Order> orderList;
    private boolean sound;

    public TransferDataKDS() {
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public List<Long> getOrderItemIdList() {
        return orderItemIdList;
    }

    public void setOrderItemIdList(List<Long> orderItemIdList) {
        this.orderItemIdList = orderItemIdList;
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

}
