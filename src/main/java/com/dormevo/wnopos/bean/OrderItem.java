/*
 * Carries one order line between screens and threads as an Android Parcelable: item and category
 * details, prices, tax ids, kitchen and printer routing, timing, stock warnings and the line's
 * modifiers. writeToParcel and the Parcel constructor walk the fields in one fixed order, and
 * clone depends on both through CREATOR, so any added field must go into both at the same place.
 * equals and hashCode decide which line a list lookup finds, using only itemId and id.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of an order (rest_order_item; id is its rowid). orderItemIds holds the ids of lines
 * merged into this one.
 */
public class OrderItem implements Parcelable {

    /**
     * Half of the identity used by equals; hashCode leaves it out, so changing it never moves a
     * line between hash buckets but does change which lines it equals.
     */
    private long id;
    private String cancelReason;
    private long categoryId;
    private String categoryName;
    private int categorySequence;
    private double discountAmt;
    private String discountName;
    private double itemCost;
    /**
     * Used by both equals and hashCode; changing it while the line is a key of a HashMap or a
     * member of a HashSet leaves it filed under the old hash and no longer found.
     */
    private long itemId;
    private String itemName;
    private double itemPrice;
    private String kitchenDisplayIds;
    private String kitchenItemName;
    private String kitchenNoteGroupId;
    private double memberPrice1;
    private double memberPrice2;
    private double memberPrice3;
    private String modifierGroupId;
    /**
     * Starts as an empty list so a new line never hands back null, but setOrderItemIds(null) or a
     * Parcel carrying the null marker leaves it null, so readers of a parcelled line must check.
     */
    private List<Long> orderItemIds = new ArrayList<Long>();
    /**
     * Same null rule as orderItemIds; the list holds OrderModifier objects, which have no equals
     * of their own, so lookups in it match only the very same instance.
     */
    private List<OrderModifier> orderModifiers = new ArrayList<OrderModifier>();
    private String printerIds;
    private double qty;
    private String remark;
    private String startTime;
    private int status;
    private int takeoutTax1Id;
    private int takeoutTax2Id;
    private int takeoutTax3Id;
    private int tax1Id;
    private int tax2Id;
    private int tax3Id;
    /**
     * This and the other primitive booleans travel as one byte each, 1 for true and 0 for false.
     */
    private boolean hasLine;
    private boolean kitchenNoteMust;
    private boolean modifierMust;
    private boolean selected;
    private long billId;
    private String endTime;
    private long orderId;
    private double orderQty;
    private boolean stopSaleZeroQty;
    private boolean warn;
    private double warnQty;

    public OrderItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategorySequence() {
        return categorySequence;
    }

    public void setCategorySequence(int categorySequence) {
        this.categorySequence = categorySequence;
    }

    public double getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public double getItemCost() {
        return itemCost;
    }

    public void setItemCost(double itemCost) {
        this.itemCost = itemCost;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getKitchenDisplayIds() {
        return kitchenDisplayIds;
    }

    public void setKitchenDisplayIds(String kitchenDisplayIds) {
        this.kitchenDisplayIds = kitchenDisplayIds;
    }

    public String getKitchenItemName() {
        return kitchenItemName;
    }

    public void setKitchenItemName(String kitchenItemName) {
        this.kitchenItemName = kitchenItemName;
    }

    public String getKitchenNoteGroupId() {
        return kitchenNoteGroupId;
    }

    public void setKitchenNoteGroupId(String kitchenNoteGroupId) {
        this.kitchenNoteGroupId = kitchenNoteGroupId;
    }

    public double getMemberPrice1() {
        return memberPrice1;
    }

    public void setMemberPrice1(double memberPrice1) {
        this.memberPrice1 = memberPrice1;
    }

    public double getMemberPrice2() {
        return memberPrice2;
    }

    public void setMemberPrice2(double memberPrice2) {
        this.memberPrice2 = memberPrice2;
    }

    public double getMemberPrice3() {
        return memberPrice3;
    }

    public void setMemberPrice3(double memberPrice3) {
        this.memberPrice3 = memberPrice3;
    }

    public String getModifierGroupId() {
        return modifierGroupId;
    }

    public void setModifierGroupId(String modifierGroupId) {
        this.modifierGroupId = modifierGroupId;
    }

    public List<Long> getOrderItemIds() {
        // Returns the field itself, not a copy, so adding to or clearing the result changes this
        // line.
        return orderItemIds;
    }

    public void setOrderItemIds(List<Long> orderItemIds) {
        // Keeps the caller's list by reference; later changes the caller makes to it show up here,
        // and null is accepted.
        this.orderItemIds = orderItemIds;
    }

    public List<OrderModifier> getOrderModifiers() {
        return orderModifiers;
    }

    public void setOrderModifiers(List<OrderModifier> orderModifiers) {
        this.orderModifiers = orderModifiers;
    }

    public String getPrinterIds() {
        return printerIds;
    }

    public void setPrinterIds(String printerIds) {
        this.printerIds = printerIds;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTakeoutTax1Id() {
        return takeoutTax1Id;
    }

    public void setTakeoutTax1Id(int takeoutTax1Id) {
        this.takeoutTax1Id = takeoutTax1Id;
    }

    public int getTakeoutTax2Id() {
        return takeoutTax2Id;
    }

    public void setTakeoutTax2Id(int takeoutTax2Id) {
        this.takeoutTax2Id = takeoutTax2Id;
    }

    public int getTakeoutTax3Id() {
        return takeoutTax3Id;
    }

    public void setTakeoutTax3Id(int takeoutTax3Id) {
        this.takeoutTax3Id = takeoutTax3Id;
    }

    public int getTax1Id() {
        return tax1Id;
    }

    public void setTax1Id(int tax1Id) {
        this.tax1Id = tax1Id;
    }

    public int getTax2Id() {
        return tax2Id;
    }

    public void setTax2Id(int tax2Id) {
        this.tax2Id = tax2Id;
    }

    public int getTax3Id() {
        return tax3Id;
    }

    public void setTax3Id(int tax3Id) {
        this.tax3Id = tax3Id;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    public boolean isKitchenNoteMust() {
        return kitchenNoteMust;
    }

    public void setKitchenNoteMust(boolean kitchenNoteMust) {
        this.kitchenNoteMust = kitchenNoteMust;
    }

    public boolean isModifierMust() {
        return modifierMust;
    }

    public void setModifierMust(boolean modifierMust) {
        this.modifierMust = modifierMust;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getBillId() {
        return billId;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(double orderQty) {
        this.orderQty = orderQty;
    }

    public boolean isStopSaleZeroQty() {
        return stopSaleZeroQty;
    }

    public void setStopSaleZeroQty(boolean stopSaleZeroQty) {
        this.stopSaleZeroQty = stopSaleZeroQty;
    }

    public boolean isWarn() {
        return warn;
    }

    public void setWarn(boolean warn) {
        this.warn = warn;
    }

    public double getWarnQty() {
        return warnQty;
    }

    public void setWarnQty(double warnQty) {
        this.warnQty = warnQty;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected OrderItem(Parcel in) {
        // Every read here must mirror a write in writeToParcel in type and position; one missing
        // or extra read shifts every later field, so values land in the wrong fields or the reads
        // run past the written data.
        id = in.readLong();
        cancelReason = in.readString();
        categoryId = in.readLong();
        categoryName = in.readString();
        categorySequence = in.readInt();
        discountAmt = in.readDouble();
        discountName = in.readString();
        itemCost = in.readDouble();
        itemId = in.readLong();
        itemName = in.readString();
        itemPrice = in.readDouble();
        kitchenDisplayIds = in.readString();
        kitchenItemName = in.readString();
        kitchenNoteGroupId = in.readString();
        memberPrice1 = in.readDouble();
        memberPrice2 = in.readDouble();
        memberPrice3 = in.readDouble();
        modifierGroupId = in.readString();
        // A marker byte of 1 means a list follows; any other value leaves the field null.
        // writeToParcel writes 0 for a null list, so null survives the trip instead of turning
        // into an empty list.
        if (in.readByte() == 1) {
            orderItemIds = new ArrayList<Long>();
            // readList appends into the fresh list, reading each element through its type tag; the
            // Long class loader is enough because Long is a platform class.
            in.readList(orderItemIds, Long.class.getClassLoader());
        } else {
            orderItemIds = null;
        }
        if (in.readByte() == 1) {
            orderModifiers = new ArrayList<OrderModifier>();
            // The OrderModifier class loader lets readList find OrderModifier.CREATOR by class
            // name, so each modifier comes back as a new OrderModifier object.
            in.readList(orderModifiers, OrderModifier.class.getClassLoader());
        } else {
            orderModifiers = null;
        }
        printerIds = in.readString();
        qty = in.readDouble();
        remark = in.readString();
        startTime = in.readString();
        status = in.readInt();
        takeoutTax1Id = in.readInt();
        takeoutTax2Id = in.readInt();
        takeoutTax3Id = in.readInt();
        tax1Id = in.readInt();
        tax2Id = in.readInt();
        tax3Id = in.readInt();
        hasLine = in.readByte() != 0;
        kitchenNoteMust = in.readByte() != 0;
        modifierMust = in.readByte() != 0;
        selected = in.readByte() != 0;
        billId = in.readLong();
        endTime = in.readString();
        orderId = in.readLong();
        orderQty = in.readDouble();
        stopSaleZeroQty = in.readByte() != 0;
        warn = in.readByte() != 0;
        warnQty = in.readDouble();
    }

    /**
     * Does not call Object.clone, so the class needs no Cloneable. The copy is deep: its two lists
     * and every OrderModifier in them are new objects built from the parcel, so editing the copy's
     * modifiers leaves the original untouched.
     */
    @Override
    public OrderItem clone() {
        // Copies through a pooled Parcel: write, rewind to 0, read back via CREATOR, then recycle.
        Parcel parcel = Parcel.obtain();
        // writeValue records a type tag and the class name before calling writeToParcel, which is
        // what lets readValue find CREATOR without being told the type.
        parcel.writeValue(this);
        parcel.setDataPosition(0);
        OrderItem p = (OrderItem) parcel.readValue(OrderItem.class.getClassLoader());
        // p holds no reference into the Parcel once read, so recycling before returning does not
        // affect it; the Parcel itself must not be touched after this.
        parcel.recycle();
        return p;
    }

    /**
     * Lines of the same item and the same id are equal: the take-order screens find the line a tap
     * merges into with indexOf, and a tap (id 0) merges only into a line not sent yet (id 0).
     */
    @Override
    public boolean equals(Object other) {
        // Every other field is ignored: a line of item 7 with id 0 and qty 3 equals one of item 7
        // with id 0 and qty 1, while item 7 with id 12 equals neither. instanceof also makes null
        // and other types unequal without a cast failure.
        return other instanceof OrderItem && ((OrderItem) other).itemId == itemId && ((OrderItem) other).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit itemId into 32 bits the way Long.hashCode does, e.g. itemId 5 gives 5.
        // Leaving id out keeps it consistent with equals, since equal lines always share itemId;
        // lines of one item with different ids just share a bucket.
        return (int) (itemId ^ (itemId >>> 32));
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format read by the Parcel constructor; strings go through
        // writeString, which also carries null, so null text fields come back null.
        dest.writeLong(id);
        dest.writeString(cancelReason);
        dest.writeLong(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(categorySequence);
        dest.writeDouble(discountAmt);
        dest.writeString(discountName);
        dest.writeDouble(itemCost);
        dest.writeLong(itemId);
        dest.writeString(itemName);
        dest.writeDouble(itemPrice);
        dest.writeString(kitchenDisplayIds);
        dest.writeString(kitchenItemName);
        dest.writeString(kitchenNoteGroupId);
        dest.writeDouble(memberPrice1);
        dest.writeDouble(memberPrice2);
        dest.writeDouble(memberPrice3);
        dest.writeString(modifierGroupId);
        // Marker byte first, then the list only when present: 0 for null, 1 for a list, even an
        // empty one.
        if (orderItemIds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList writes each element with writeValue, so Longs carry a type tag and each
            // OrderModifier is written by its own writeToParcel after its class name.
            dest.writeList(orderItemIds);
        }
        if (orderModifiers == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(orderModifiers);
        }
        dest.writeString(printerIds);
        dest.writeDouble(qty);
        dest.writeString(remark);
        dest.writeString(startTime);
        dest.writeInt(status);
        dest.writeInt(takeoutTax1Id);
        dest.writeInt(takeoutTax2Id);
        dest.writeInt(takeoutTax3Id);
        dest.writeInt(tax1Id);
        dest.writeInt(tax2Id);
        dest.writeInt(tax3Id);
        // The four flags are written back to back and read back in the same order; swapping two
        // lines here without swapping them in the constructor silently exchanges the flags.
        dest.writeByte((byte) (hasLine ? 1 : 0));
        dest.writeByte((byte) (kitchenNoteMust ? 1 : 0));
        dest.writeByte((byte) (modifierMust ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeLong(billId);
        dest.writeString(endTime);
        dest.writeLong(orderId);
        dest.writeDouble(orderQty);
        dest.writeByte((byte) (stopSaleZeroQty ? 1 : 0));
        dest.writeByte((byte) (warn ? 1 : 0));
        // Last field written and read; new fields can be appended after it in both methods,
        // leaving earlier positions unchanged.
        dest.writeDouble(warnQty);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<OrderItem> CREATOR = new OrderItemCreator();

}
