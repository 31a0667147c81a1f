/*
 * Holds the shop-wide settings as mutable fields: currency display values, decimal places, time-in
 * and time-out strings, three named tax rates, service fee ids with include flags per order type,
 * and flags about whether delivery, discount or service are applied after tax. The class only
 * stores these values and applies none of them. It can be written to and rebuilt from a Parcel.
 * writeToParcel flattens every field in one fixed order, and CompanyCreator rebuilds the object
 * through the protected Parcel constructor, so both methods must list the same fields in the same
 * order and with the same types.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop settings; the single rest_company row.
 */
public class Company implements Parcelable {

    /**
     * A no-arg instance starts with id 0, every number at 0, every string null and every flag
     * false until the setters run.
     */
    private int id;
    private String currency;
    /**
     * Stored as a bare int; the class gives it no range or named values, so any check on its
     * meaning sits with the code that reads it.
     */
    private int currencyPosition;
    private String currencySign;
    /**
     * Plain int with no bounds check here; a negative or very large value passes through
     * setDecimalPlace unchanged.
     */
    private int decimalPlace;
    private String defaultTimeIn;
    private String defaultTimeOut;
    private String email;
    private String name;
    /**
     * The four fee ids are ints and pair by order type with the four include flags further down;
     * the class does not tie an id to its flag, so setting one leaves the other as it was.
     */
    private int serviceFeeIdBarTab;
    private int serviceFeeIdDelivery;
    private int serviceFeeIdDineIn;
    private int serviceFeeIdTakeOut;
    /**
     * Each tax rate is a double kept beside its name string; the class stores them as given and
     * does no percentage or range conversion.
     */
    private double tax1;
    private String tax1Name;
    private double tax2;
    private String tax2Name;
    private double tax3;
    private String tax3Name;
    private String taxNumber;
    private String timeIn;
    private String timeOut;
    /**
     * All eight flags travel through the Parcel as single bytes; see writeToParcel.
     */
    private boolean deliveryAfterTax;
    private boolean discountAfterTax;
    private boolean includeServiceFeeBarTab;
    private boolean includeServiceFeeDelivery;
    private boolean includeServiceFeeDineIn;
    private boolean includeServiceFeeTakeOut;
    private boolean itemPriceIncludeTax;
    private boolean serviceAfterTax;

    public Company() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getCurrencyPosition() {
        return currencyPosition;
    }

    public void setCurrencyPosition(int currencyPosition) {
        this.currencyPosition = currencyPosition;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public int getDecimalPlace() {
        return decimalPlace;
    }

    public void setDecimalPlace(int decimalPlace) {
        this.decimalPlace = decimalPlace;
    }

    public String getDefaultTimeIn() {
        return defaultTimeIn;
    }

    public void setDefaultTimeIn(String defaultTimeIn) {
        this.defaultTimeIn = defaultTimeIn;
    }

    public String getDefaultTimeOut() {
        return defaultTimeOut;
    }

    public void setDefaultTimeOut(String defaultTimeOut) {
        this.defaultTimeOut = defaultTimeOut;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getServiceFeeIdBarTab() {
        return serviceFeeIdBarTab;
    }

    public void setServiceFeeIdBarTab(int serviceFeeIdBarTab) {
        this.serviceFeeIdBarTab = serviceFeeIdBarTab;
    }

    public int getServiceFeeIdDelivery() {
        return serviceFeeIdDelivery;
    }

    public void setServiceFeeIdDelivery(int serviceFeeIdDelivery) {
        this.serviceFeeIdDelivery = serviceFeeIdDelivery;
    }

    public int getServiceFeeIdDineIn() {
        return serviceFeeIdDineIn;
    }

    public void setServiceFeeIdDineIn(int serviceFeeIdDineIn) {
        this.serviceFeeIdDineIn = serviceFeeIdDineIn;
    }

    public int getServiceFeeIdTakeOut() {
        return serviceFeeIdTakeOut;
    }

    public void setServiceFeeIdTakeOut(int serviceFeeIdTakeOut) {
        this.serviceFeeIdTakeOut = serviceFeeIdTakeOut;
    }

    public double getTax1() {
        return tax1;
    }

    public void setTax1(double tax1) {
        this.tax1 = tax1;
    }

    public String getTax1Name() {
        return tax1Name;
    }

    public void setTax1Name(String tax1Name) {
        this.tax1Name = tax1Name;
    }

    public double getTax2() {
        return tax2;
    }

    public void setTax2(double tax2) {
        this.tax2 = tax2;
    }

    public String getTax2Name() {
        return tax2Name;
    }

    public void setTax2Name(String tax2Name) {
        this.tax2Name = tax2Name;
    }

    public double getTax3() {
        return tax3;
    }

    public void setTax3(double tax3) {
        this.tax3 = tax3;
    }

    public String getTax3Name() {
        return tax3Name;
    }

    public void setTax3Name(String tax3Name) {
        this.tax3Name = tax3Name;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getTimeIn() {
        return timeIn;
    }

    public void setTimeIn(String timeIn) {
        this.timeIn = timeIn;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isDeliveryAfterTax() {
        return deliveryAfterTax;
    }

    public void setDeliveryAfterTax(boolean deliveryAfterTax) {
        this.deliveryAfterTax = deliveryAfterTax;
    }

    public boolean isDiscountAfterTax() {
        return discountAfterTax;
    }

    public void setDiscountAfterTax(boolean discountAfterTax) {
        this.discountAfterTax = discountAfterTax;
    }

    public boolean isIncludeServiceFeeBarTab() {
        return includeServiceFeeBarTab;
    }

    public void setIncludeServiceFeeBarTab(boolean includeServiceFeeBarTab) {
        this.includeServiceFeeBarTab = includeServiceFeeBarTab;
    }

    public boolean isIncludeServiceFeeDelivery() {
        return includeServiceFeeDelivery;
    }

    public void setIncludeServiceFeeDelivery(boolean includeServiceFeeDelivery) {
        this.includeServiceFeeDelivery = includeServiceFeeDelivery;
    }

    public boolean isIncludeServiceFeeDineIn() {
        return includeServiceFeeDineIn;
    }

    public void setIncludeServiceFeeDineIn(boolean includeServiceFeeDineIn) {
        this.includeServiceFeeDineIn = includeServiceFeeDineIn;
    }

    public boolean isIncludeServiceFeeTakeOut() {
        return includeServiceFeeTakeOut;
    }

    public void setIncludeServiceFeeTakeOut(boolean includeServiceFeeTakeOut) {
        this.includeServiceFeeTakeOut = includeServiceFeeTakeOut;
    }

    public boolean isItemPriceIncludeTax() {
        return itemPriceIncludeTax;
    }

    public void setItemPriceIncludeTax(boolean itemPriceIncludeTax) {
        this.itemPriceIncludeTax = itemPriceIncludeTax;
    }

    public boolean isServiceAfterTax() {
        return serviceAfterTax;
    }

    public void setServiceAfterTax(boolean serviceAfterTax) {
        this.serviceAfterTax = serviceAfterTax;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Company(Parcel in) {
        // Strings come back null wherever null was written, since Parcel.writeString and
        // readString carry null; a skipped or extra read here shifts every later field onto the
        // wrong bytes.
        id = in.readInt();
        currency = in.readString();
        currencyPosition = in.readInt();
        currencySign = in.readString();
        decimalPlace = in.readInt();
        defaultTimeIn = in.readString();
        defaultTimeOut = in.readString();
        email = in.readString();
        name = in.readString();
        serviceFeeIdBarTab = in.readInt();
        serviceFeeIdDelivery = in.readInt();
        serviceFeeIdDineIn = in.readInt();
        serviceFeeIdTakeOut = in.readInt();
        // The taxes alternate double and string, matching writeToParcel; swapping one pair in only
        // one of the two methods would read a string's bytes as a double.
        tax1 = in.readDouble();
        tax1Name = in.readString();
        tax2 = in.readDouble();
        tax2Name = in.readString();
        tax3 = in.readDouble();
        tax3Name = in.readString();
        taxNumber = in.readString();
        timeIn = in.readString();
        timeOut = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0, so true goes out as 1
        // and comes back true, and false goes out as 0 and comes back false.
        deliveryAfterTax = in.readByte() != 0;
        discountAfterTax = in.readByte() != 0;
        includeServiceFeeBarTab = in.readByte() != 0;
        includeServiceFeeDelivery = in.readByte() != 0;
        includeServiceFeeDineIn = in.readByte() != 0;
        includeServiceFeeTakeOut = in.readByte() != 0;
        itemPriceIncludeTax = in.readByte() != 0;
        serviceAfterTax = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: a new field must go at the same position here and in
        // the Parcel constructor, with matching read and write types.
        dest.writeInt(id);
        dest.writeString(currency);
        dest.writeInt(currencyPosition);
        dest.writeString(currencySign);
        dest.writeInt(decimalPlace);
        dest.writeString(defaultTimeIn);
        dest.writeString(defaultTimeOut);
        dest.writeString(email);
        dest.writeString(name);
        dest.writeInt(serviceFeeIdBarTab);
        dest.writeInt(serviceFeeIdDelivery);
        dest.writeInt(serviceFeeIdDineIn);
        dest.writeInt(serviceFeeIdTakeOut);
        dest.writeDouble(tax1);
        dest.writeString(tax1Name);
        dest.writeDouble(tax2);
        dest.writeString(tax2Name);
        dest.writeDouble(tax3);
        dest.writeString(tax3Name);
        dest.writeString(taxNumber);
        dest.writeString(timeIn);
        dest.writeString(timeOut);
        // No boolean writer is used here, so each flag is cast to a byte, 1 for true and 0 for
        // false, in the same order the constructor reads them.
        dest.writeByte((byte) (deliveryAfterTax ? 1 : 0));
        dest.writeByte((byte) (discountAfterTax ? 1 : 0));
        dest.writeByte((byte) (includeServiceFeeBarTab ? 1 : 0));
        dest.writeByte((byte) (includeServiceFeeDelivery ? 1 : 0));
        dest.writeByte((byte) (includeServiceFeeDineIn ? 1 : 0));
        dest.writeByte((byte) (includeServiceFeeTakeOut ? 1 : 0));
        dest.writeByte((byte) (itemPriceIncludeTax ? 1 : 0));
        dest.writeByte((byte) (serviceAfterTax ? 1 : 0));
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<Company> CREATOR = new CompanyCreator();

}
