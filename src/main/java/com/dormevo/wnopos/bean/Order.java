/*
 * Holds one order's header, money totals, customer, delivery and table details, items, payments
 * and recipe map, and copies it through Android's Parcel. writeToParcel and the protected Parcel
 * constructor walk the fields in one fixed order, using a flag byte before each nullable list or
 * map; clone writes the order into a fresh Parcel and reads it back through CREATOR, giving a copy
 * with new list and map containers. Any field added must be written and read at the same position
 * in both methods, or every later field is misread.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An order with its items, payments and customer (rest_order; id is its rowid).
 */
public class Order implements Parcelable {

    private long id;
    private double amount;
    private String cancelPerson;
    private String cancelReason;
    private String cashierName;
    /**
     * Parcelled with writeValue, so Customer must be a type Parcel.writeValue accepts, such as a
     * Parcelable, or writing the order throws; a null customer is written as a null value and read
     * back as null.
     */
    private Customer customer;
    /**
     * Kept alongside customer and the copied name and phone; nothing here keeps the id, the object
     * and the copies in step.
     */
    private long customerId;
    private String customerName;
    private String customerPhone;
    private String deliveriedTime;
    private String deliveryArriveTime;
    private String deliveryMan;
    private String deliveryTime;
    private double discountAmt;
    private String discountReason;
    private String endTime;
    /**
     * Amount paired with gratuityName for its label, as serviceAmt pairs with serviceFeeName and
     * each taxNAmt with taxNName; every amount is a plain double and nothing here recomputes
     * amount from them.
     */
    private double gratuity;
    private String gratuityName;
    /**
     * Null by default; when present it is parcelled with writeMap and rebuilt into a new HashMap,
     * so a copy loses any other Map type or key ordering the caller used.
     */
    private Map<String, InventoryDishRecipe> inventoryDishRecipeMap;
    private String kitchenRemark;
    private int orderCount;
    /**
     * Null by default, unlike orderPayments; callers must check it before iterating.
     */
    private List<OrderItem> orderItems;
    private int orderMemberType;
    private String orderNum;
    /**
     * Starts as an empty list so a new order can take payments at once, but can still become null
     * through setOrderPayments or a parcel that carried the null flag.
     */
    private List<OrderPayment> orderPayments = new ArrayList<OrderPayment>();
    private String orderTime;
    private int orderType;
    private int personNum;
    private String receiptNote;
    private int receiptPrinterId;
    private String refundReason;
    private long roomTableId;
    /**
     * Rounding adjustment stored as given; this class does not apply it to amount.
     */
    private double rounding;
    private double serviceAmt;
    private String serviceFeeName;
    /**
     * Stored as a short but parcelled as an int; reading narrows it back with a cast, which is
     * exact for any value that came from a short.
     */
    private short splitType;
    private int status;
    private double subTotal;
    private long tableId;
    private String tableName;
    private double tax1Amt;
    private String tax1Name;
    private double tax2Amt;
    private String tax2Name;
    private double tax3Amt;
    private String tax3Name;
    private String waiterName;
    private int cookStatus;
    private boolean hasVoidItem;

    public Order() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCancelPerson() {
        return cancelPerson;
    }

    public void setCancelPerson(String cancelPerson) {
        this.cancelPerson = cancelPerson;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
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

    public String getDeliveriedTime() {
        return deliveriedTime;
    }

    public void setDeliveriedTime(String deliveriedTime) {
        this.deliveriedTime = deliveriedTime;
    }

    public String getDeliveryArriveTime() {
        return deliveryArriveTime;
    }

    public void setDeliveryArriveTime(String deliveryArriveTime) {
        this.deliveryArriveTime = deliveryArriveTime;
    }

    public String getDeliveryMan() {
        return deliveryMan;
    }

    public void setDeliveryMan(String deliveryMan) {
        this.deliveryMan = deliveryMan;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public double getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDiscountReason() {
        return discountReason;
    }

    public void setDiscountReason(String discountReason) {
        this.discountReason = discountReason;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getGratuity() {
        return gratuity;
    }

    public void setGratuity(double gratuity) {
        this.gratuity = gratuity;
    }

    public String getGratuityName() {
        return gratuityName;
    }

    public void setGratuityName(String gratuityName) {
        this.gratuityName = gratuityName;
    }

    public Map<String, InventoryDishRecipe> getInventoryDishRecipeMap() {
        return inventoryDishRecipeMap;
    }

    public void setInventoryDishRecipeMap(Map<String, InventoryDishRecipe> inventoryDishRecipeMap) {
        this.inventoryDishRecipeMap = inventoryDishRecipeMap;
    }

    public String getKitchenRemark() {
        return kitchenRemark;
    }

    public void setKitchenRemark(String kitchenRemark) {
        this.kitchenRemark = kitchenRemark;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public int getOrderMemberType() {
        return orderMemberType;
    }

    public void setOrderMemberType(int orderMemberType) {
        this.orderMemberType = orderMemberType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public List<OrderPayment> getOrderPayments() {
        return orderPayments;
    }

    public void setOrderPayments(List<OrderPayment> orderPayments) {
        this.orderPayments = orderPayments;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public String getReceiptNote() {
        return receiptNote;
    }

    public void setReceiptNote(String receiptNote) {
        this.receiptNote = receiptNote;
    }

    public int getReceiptPrinterId() {
        return receiptPrinterId;
    }

    public void setReceiptPrinterId(int receiptPrinterId) {
        this.receiptPrinterId = receiptPrinterId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public long getRoomTableId() {
        return roomTableId;
    }

    public void setRoomTableId(long roomTableId) {
        this.roomTableId = roomTableId;
    }

    public double getRounding() {
        return rounding;
    }

    public void setRounding(double rounding) {
        this.rounding = rounding;
    }

    public double getServiceAmt() {
        return serviceAmt;
    }

    public void setServiceAmt(double serviceAmt) {
        this.serviceAmt = serviceAmt;
    }

    public String getServiceFeeName() {
        return serviceFeeName;
    }

    public void setServiceFeeName(String serviceFeeName) {
        this.serviceFeeName = serviceFeeName;
    }

    public short getSplitType() {
        return splitType;
    }

    public void setSplitType(short splitType) {
        this.splitType = splitType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public long getTableId() {
        return tableId;
    }

    public void setTableId(long tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public double getTax1Amt() {
        return tax1Amt;
    }

    public void setTax1Amt(double tax1Amt) {
        this.tax1Amt = tax1Amt;
    }

    public String getTax1Name() {
        return tax1Name;
    }

    public void setTax1Name(String tax1Name) {
        this.tax1Name = tax1Name;
    }

    public double getTax2Amt() {
        return tax2Amt;
    }

    public void setTax2Amt(double tax2Amt) {
        this.tax2Amt = tax2Amt;
    }

    public String getTax2Name() {
        return tax2Name;
    }

    public void setTax2Name(String tax2Name) {
        this.tax2Name = tax2Name;
    }

    public double getTax3Amt() {
        return tax3Amt;
    }

    public void setTax3Amt(double tax3Amt) {
        this.tax3Amt = tax3Amt;
    }

    public String getTax3Name() {
        return tax3Name;
    }

    public void setTax3Name(String tax3Name) {
        this.tax3Name = tax3Name;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    public int getCookStatus() {
        return cookStatus;
    }

    public void setCookStatus(int cookStatus) {
        this.cookStatus = cookStatus;
    }

    public boolean isHasVoidItem() {
        return hasVoidItem;
    }

    public void setHasVoidItem(boolean hasVoidItem) {
        this.hasVoidItem = hasVoidItem;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Order(Parcel in) {
        // Each read must mirror writeToParcel's type: reading an int where a long was written
        // shifts every later value.
        id = in.readLong();
        amount = in.readDouble();
        cancelPerson = in.readString();
        cancelReason = in.readString();
        cashierName = in.readString();
        // readValue uses Customer's class loader to locate the class it names, and returns null
        // when a null customer was written.
        customer = (Customer) in.readValue(Customer.class.getClassLoader());
        customerId = in.readLong();
        customerName = in.readString();
        customerPhone = in.readString();
        deliveriedTime = in.readString();
        deliveryArriveTime = in.readString();
        deliveryMan = in.readString();
        deliveryTime = in.readString();
        discountAmt = in.readDouble();
        discountReason = in.readString();
        endTime = in.readString();
        gratuity = in.readDouble();
        gratuityName = in.readString();
        // A 1 flag means writeMap data follows; entries are read into a new HashMap whose values
        // are rebuilt with InventoryDishRecipe's loader.
        if (in.readByte() == 1) {
            inventoryDishRecipeMap = new HashMap<String, InventoryDishRecipe>();
            in.readMap(inventoryDishRecipeMap, InventoryDishRecipe.class.getClassLoader());
        } else {
            inventoryDishRecipeMap = null;
        }
        kitchenRemark = in.readString();
        orderCount = in.readInt();
        // Same flag pattern as the map; a 0 leaves orderItems null without reading a list.
        if (in.readByte() == 1) {
            orderItems = new ArrayList<OrderItem>();
            // Elements are rebuilt with OrderItem's class loader; the list itself is a new
            // ArrayList whatever List type was written.
            in.readList(orderItems, OrderItem.class.getClassLoader());
        } else {
            orderItems = null;
        }
        orderMemberType = in.readInt();
        orderNum = in.readString();
        // Replaces the empty list made by the field initializer, so a parcelled null list stays
        // null rather than turning empty.
        if (in.readByte() == 1) {
            orderPayments = new ArrayList<OrderPayment>();
            in.readList(orderPayments, OrderPayment.class.getClassLoader());
        } else {
            orderPayments = null;
        }
        orderTime = in.readString();
        orderType = in.readInt();
        personNum = in.readInt();
        receiptNote = in.readString();
        receiptPrinterId = in.readInt();
        refundReason = in.readString();
        roomTableId = in.readLong();
        rounding = in.readDouble();
        serviceAmt = in.readDouble();
        serviceFeeName = in.readString();
        // Reverses the widening done in writeToParcel; for example -2 written as the int -2 reads
        // back as the short -2.
        splitType = (short) in.readInt();
        status = in.readInt();
        subTotal = in.readDouble();
        tableId = in.readLong();
        tableName = in.readString();
        tax1Amt = in.readDouble();
        tax1Name = in.readString();
        tax2Amt = in.readDouble();
        tax2Name = in.readString();
        tax3Amt = in.readDouble();
        tax3Name = in.readString();
        waiterName = in.readString();
        cookStatus = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        hasVoidItem = in.readByte() != 0;
    }

    /**
     * Overrides Object.clone without calling super.clone, so the class needs no Cloneable and no
     * CloneNotSupportedException can arise; the return type narrows to Order.
     */
    @Override
    public Order clone() {
        // Copies through a pooled Parcel: write, rewind to 0, read back via CREATOR, then recycle.
        Parcel parcel = Parcel.obtain();
        // writeValue tags the data as a Parcelable and records the class name before calling
        // writeToParcel, so readValue can later find Order.CREATOR.
        parcel.writeValue(this);
        // Without the rewind the read would start after the data just written and fail.
        parcel.setDataPosition(0);
        // The cast holds because the class name written by writeValue was Order; readValue gives
        // null only when null was written, which cannot happen for this.
        Order p = (Order) parcel.readValue(Order.class.getClassLoader());
        // The copy holds no reference to the Parcel, so recycling it here leaves p intact; p is
        // read before the recycle because the data is gone afterwards.
        parcel.recycle();
        return p;
    }

    @Override
    public int describeContents() {
        // Zero flags that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format the Parcel constructor reads back; a Parcel carries
        // no field names, so positions alone match values to fields.
        dest.writeLong(id);
        dest.writeDouble(amount);
        dest.writeString(cancelPerson);
        dest.writeString(cancelReason);
        dest.writeString(cashierName);
        // writeValue, unlike writeString, records the value's type, which the constructor's
        // readValue needs to rebuild the customer or a null.
        dest.writeValue(customer);
        dest.writeLong(customerId);
        dest.writeString(customerName);
        dest.writeString(customerPhone);
        dest.writeString(deliveriedTime);
        dest.writeString(deliveryArriveTime);
        dest.writeString(deliveryMan);
        dest.writeString(deliveryTime);
        dest.writeDouble(discountAmt);
        dest.writeString(discountReason);
        dest.writeString(endTime);
        dest.writeDouble(gratuity);
        dest.writeString(gratuityName);
        // A 0 byte marks a null map and nothing more is written; a 1 byte is followed by the map,
        // letting the reader skip readMap for null.
        if (inventoryDishRecipeMap == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeMap writes each key and value with writeValue, so map values must be types
            // Parcel can marshal.
            dest.writeMap(inventoryDishRecipeMap);
        }
        dest.writeString(kitchenRemark);
        dest.writeInt(orderCount);
        if (orderItems == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Each OrderItem is written with writeValue inside writeList, so each element must be
            // a type Parcel can marshal.
            dest.writeList(orderItems);
        }
        dest.writeInt(orderMemberType);
        dest.writeString(orderNum);
        // orderPayments can be null despite its initializer, so it gets the same flag check.
        if (orderPayments == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(orderPayments);
        }
        dest.writeString(orderTime);
        dest.writeInt(orderType);
        dest.writeInt(personNum);
        dest.writeString(receiptNote);
        dest.writeInt(receiptPrinterId);
        dest.writeString(refundReason);
        dest.writeLong(roomTableId);
        dest.writeDouble(rounding);
        dest.writeDouble(serviceAmt);
        dest.writeString(serviceFeeName);
        // The short widens to int here and is cast back on read; a wider value cannot reach this
        // field, since the setter takes a short.
        dest.writeInt(splitType);
        dest.writeInt(status);
        dest.writeDouble(subTotal);
        dest.writeLong(tableId);
        dest.writeString(tableName);
        dest.writeDouble(tax1Amt);
        dest.writeString(tax1Name);
        dest.writeDouble(tax2Amt);
        dest.writeString(tax2Name);
        dest.writeDouble(tax3Amt);
        dest.writeString(tax3Name);
        dest.writeString(waiterName);
        dest.writeInt(cookStatus);
        // Booleans go out as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (hasVoidItem ? 1 : 0));
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<Order> CREATOR = new OrderCreator();

}
