/*
 * Carries one message for a display: an int message code, a long data value, date and time format
 * strings, a flag, and optional company, customer, order, item, modifier, payment and item-list
 * details, passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay in lockstep, handling the same fields in the same order. Each of the two
 * lists is preceded by a presence byte. CREATOR is what Android calls to rebuild an instance from
 * a Parcel.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TransferDataCFD implements Parcelable {

    private int message;
    private long data;
    private String dateFormat;
    private String timeFormat;
    private boolean showVoidOrderItem;

    private Company company;
    private Customer customer;
    private Order order;
    private OrderItem orderItem;
    private OrderModifier orderModifier;
    private OrderPayment orderPayment;
    private List<OrderItem> orderItems;
    private List<Long> orderItemIds;
    private Long orderId;

    /**
     * Pre-fills customer, order, item, modifier, payment and both lists with empty objects so
     * their getters return non-null values; company and orderId stay null.
     */
    public TransferDataCFD() {
        this.orderPayment = new OrderPayment();
        this.customer = new Customer();
        this.order = new Order();
        this.orderItem = new OrderItem();
        this.orderModifier = new OrderModifier();
        this.orderPayment = new OrderPayment();
        this.orderItems = new ArrayList<>();
        this.orderItemIds = new ArrayList<>();
    }

    /**
     * Sets only the message code and data value; every object and list field stays null, so code
     * reading such an instance must handle nulls.
     */
    public TransferDataCFD(int message, long data) {
        this.message = message;
        this.data = data;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }


    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Order getOrder() {
        return order;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public OrderModifier getOrderModifier() {
        return orderModifier;
    }

    public void setOrderModifier(OrderModifier orderModifier) {
        this.orderModifier = orderModifier;
    }

    public OrderPayment getOrderPayment() {
        return orderPayment;
    }

    public void setOrderPayment(OrderPayment orderPayment) {
        this.orderPayment = orderPayment;
    }

    public boolean isShowVoidOrderItem() {
        return showVoidOrderItem;
    }

    public void setShowVoidOrderItem(boolean showVoidOrderItem) {
        this.showVoidOrderItem = showVoidOrderItem;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public List<Long> getOrderItemIds() {
        return orderItemIds;
    }

    public void setOrderItemIds(List<Long> orderItemIds) {
        this.orderItemIds = orderItemIds;
    }

    /**
     * The label reads DataHead, and orderId is not part of the output.
     */
    @Override
    public final String toString() {
        return "DataHead [message=" + message + ", data=" + data + ", dateFormat=" + dateFormat
                + ", timeFormat=" + timeFormat + ", showVoidOrderItem=" + showVoidOrderItem
                + ", company=" + company + ", customer=" + customer + ", order=" + order
                + ", orderItem=" + orderItem + ", orderModifier="
                + orderModifier + ", orderPayment=" + orderPayment + ", orderItems=" + orderItems
                + ", orderItemIds=" + orderItemIds + "]";
    }

    /**
     * Zero flags that the parcel holds no file descriptors needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format; adding, removing or moving a field means
        // changing the Parcel constructor at the same position.
        dest.writeInt(this.message);
        dest.writeLong(this.data);
        dest.writeString(this.dateFormat);
        dest.writeString(this.timeFormat);
        // The flag is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte((byte) (showVoidOrderItem ? 1 : 0));
        // writeValue prefixes a type tag, so a null object round-trips as null instead of failing.
        dest.writeValue(this.company);
        dest.writeValue(this.customer);
        dest.writeValue(this.order);
        dest.writeValue(this.orderItem);
        dest.writeValue(this.orderModifier);
        dest.writeValue(this.orderPayment);

        // A leading byte tells the reader whether a list follows: 0 means null, 1 means the list
        // is written next. An empty list writes 1 and then zero entries, so empty and null stay
        // distinct after the round trip.
        if (orderItems == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.orderItems);
        }

        if (orderItemIds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.orderItemIds);
        }

        // orderId is a boxed Long written with writeValue, so a null id survives the round trip.
        dest.writeValue(this.orderId);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * read. Class loaders are passed so Parcel can instantiate the bean types.
     */
    protected TransferDataCFD(Parcel in) {
        this.message = in.readInt();
        this.data = in.readLong();
        this.dateFormat = in.readString();
        this.timeFormat = in.readString();
        this.showVoidOrderItem = in.readByte() != 0;
        this.company = (Company) in.readValue(Company.class.getClassLoader());
        this.customer = (Customer) in.readValue(Customer.class.getClassLoader());
        this.order = (Order) in.readValue(Order.class.getClassLoader());
        this.orderItem = (OrderItem) in.readValue(OrderItem.class.getClassLoader());
        this.orderModifier = (OrderModifier) in.readValue(OrderModifier.class.getClassLoader());
        this.orderPayment = (OrderPayment) in.readValue(OrderPayment.class.getClassLoader());

        // Only a byte of 1 means a list follows; any other value sets the list to null, and
        // nothing more is read for it.
        if (in.readByte() == 1) {
            orderItems = new ArrayList<OrderItem>();
            in.readList(orderItems, OrderItem.class.getClassLoader());
        } else {
            orderItems = null;
        }

        if (in.readByte() == 1) {
            orderItemIds = new ArrayList<>();
            in.readList(orderItemIds, Long.class.getClassLoader());
        } else {
            orderItemIds = null;
        }

        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; Parcelable requires the
     * field to be named CREATOR.
     */
    public static final Parcelable.Creator<TransferDataCFD> CREATOR = new Parcelable.Creator<TransferDataCFD>() {
        @Override
        public TransferDataCFD createFromParcel(Parcel in) {
            return new TransferDataCFD(in);
        }

        @Override
        public TransferDataCFD[] newArray(int size) {
            return new TransferDataCFD[size];
        }
    };
}
