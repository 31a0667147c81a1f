/*
 * Carries one printer's connection details (network address and port, Bluetooth and USB names,
 * model), its control strings and its receipt layout flags through Android Parcels. The Parcel
 * constructor and writeToParcel walk the same 43 fields in one order. Plain booleans travel as
 * single bytes and can only be true or false, while the Boolean wrapper fields travel through
 * writeValue and can also come back null, which the is-getters hand straight to callers.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A printer and its receipt layout settings (rest_printer).
 */
public class POSPrinterSetting implements Parcelable {

    /**
     * An int, unlike the long ids of the order beans, and written with writeInt to match.
     */
    private int id;
    private int bitmapWidth;
    private String btName;
    /**
     * These four control strings are stored and parcelled as plain text; nothing here turns them
     * into printer bytes.
     */
    private String commBeep;
    private String commCut;
    private String commDrawer;
    private String commInitial;
    private int fontSize;
    private String footer;
    private String header;
    private String hostingIp;
    /**
     * Neither ip nor port is checked here; a new instance has ip null and port 0.
     */
    private String ip;
    private String lang;
    private String logoName;
    /**
     * The four margins are separate ints, read and written in the order bottom, left, right, top.
     */
    private int marginBottom;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private String model;
    /**
     * No range is enforced on paper width, bitmap width, font size or margins; any int, zero or
     * negative, is stored and parcelled as given.
     */
    private int paperWidth;
    private int port;
    private int printNum;
    private int printType;
    private String printerName;
    private int printerType;
    private String serviceName;
    private String usbName;
    /**
     * Primitive booleans such as this one default to false and cannot express an unset state.
     */
    private boolean allWifiEnable;
    /**
     * Boolean wrappers, unlike the primitive flags, start as null on a new instance and keep null
     * through a Parcel, so unset stays distinct from false.
     */
    private Boolean displayBarCode;
    private Boolean displayOrderNumber;
    private Boolean displayOrderTime;
    private Boolean displayStaffName;
    private Boolean displayTableName;
    private Boolean displayTaxNumber;
    private boolean enable;
    private boolean enableBeep;
    private Boolean enableTipGuide;
    private Boolean printSeparate;
    /**
     * deviceId, locale and lang are independent strings; nothing here keeps lang and locale in
     * agreement.
     */
    private String deviceId;
    private String locale;
    private boolean openDrawer;
    private String printerTypeName;
    private String updateDate;

    /**
     * Leaves ints at 0, primitive booleans false, and every String and Boolean wrapper null.
     */
    public POSPrinterSetting() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public String getBtName() {
        return btName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public String getCommBeep() {
        return commBeep;
    }

    public void setCommBeep(String commBeep) {
        this.commBeep = commBeep;
    }

    public String getCommCut() {
        return commCut;
    }

    public void setCommCut(String commCut) {
        this.commCut = commCut;
    }

    public String getCommDrawer() {
        return commDrawer;
    }

    public void setCommDrawer(String commDrawer) {
        this.commDrawer = commDrawer;
    }

    public String getCommInitial() {
        return commInitial;
    }

    public void setCommInitial(String commInitial) {
        this.commInitial = commInitial;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHostingIp() {
        return hostingIp;
    }

    public void setHostingIp(String hostingIp) {
        this.hostingIp = hostingIp;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLogoName() {
        return logoName;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getPaperWidth() {
        return paperWidth;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPrintNum() {
        return printNum;
    }

    public void setPrintNum(int printNum) {
        this.printNum = printNum;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public int getPrinterType() {
        return printerType;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getUsbName() {
        return usbName;
    }

    public void setUsbName(String usbName) {
        this.usbName = usbName;
    }

    public boolean isAllWifiEnable() {
        return allWifiEnable;
    }

    public void setAllWifiEnable(boolean allWifiEnable) {
        this.allWifiEnable = allWifiEnable;
    }

    /**
     * Returns the wrapper as stored; a caller that uses it directly in a condition throws
     * NullPointerException when it is null, so compare with Boolean.TRUE.equals or check for null
     * first.
     */
    public Boolean isDisplayBarCode() {
        return displayBarCode;
    }

    /**
     * Accepts null, which writeValue later writes as a null tag.
     */
    public void setDisplayBarCode(Boolean displayBarCode) {
        this.displayBarCode = displayBarCode;
    }

    public Boolean isDisplayOrderNumber() {
        return displayOrderNumber;
    }

    public void setDisplayOrderNumber(Boolean displayOrderNumber) {
        this.displayOrderNumber = displayOrderNumber;
    }

    public Boolean isDisplayOrderTime() {
        return displayOrderTime;
    }

    public void setDisplayOrderTime(Boolean displayOrderTime) {
        this.displayOrderTime = displayOrderTime;
    }

    public Boolean isDisplayStaffName() {
        return displayStaffName;
    }

    public void setDisplayStaffName(Boolean displayStaffName) {
        this.displayStaffName = displayStaffName;
    }

    public Boolean isDisplayTableName() {
        return displayTableName;
    }

    public void setDisplayTableName(Boolean displayTableName) {
        this.displayTableName = displayTableName;
    }

    public Boolean isDisplayTaxNumber() {
        return displayTaxNumber;
    }

    public void setDisplayTaxNumber(Boolean displayTaxNumber) {
        this.displayTaxNumber = displayTaxNumber;
    }

    /**
     * Returns a primitive, so it is false rather than null when never set.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnableBeep() {
        return enableBeep;
    }

    public void setEnableBeep(boolean enableBeep) {
        this.enableBeep = enableBeep;
    }

    public Boolean isEnableTipGuide() {
        return enableTipGuide;
    }

    public void setEnableTipGuide(Boolean enableTipGuide) {
        this.enableTipGuide = enableTipGuide;
    }

    public Boolean isPrintSeparate() {
        return printSeparate;
    }

    public void setPrintSeparate(Boolean printSeparate) {
        this.printSeparate = printSeparate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean isOpenDrawer() {
        return openDrawer;
    }

    public void setOpenDrawer(boolean openDrawer) {
        this.openDrawer = openDrawer;
    }

    public String getPrinterTypeName() {
        return printerTypeName;
    }

    public void setPrinterTypeName(String printerTypeName) {
        this.printerTypeName = printerTypeName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected POSPrinterSetting(Parcel in) {
        // Reads mirror writeToParcel one for one; readInt, readString, readByte and readValue each
        // consume a different layout, so a misplaced read corrupts every later field.
        id = in.readInt();
        bitmapWidth = in.readInt();
        btName = in.readString();
        commBeep = in.readString();
        commCut = in.readString();
        commDrawer = in.readString();
        commInitial = in.readString();
        fontSize = in.readInt();
        // footer is read before header because writeToParcel writes it first.
        footer = in.readString();
        header = in.readString();
        hostingIp = in.readString();
        ip = in.readString();
        lang = in.readString();
        logoName = in.readString();
        marginBottom = in.readInt();
        marginLeft = in.readInt();
        marginRight = in.readInt();
        marginTop = in.readInt();
        model = in.readString();
        paperWidth = in.readInt();
        port = in.readInt();
        printNum = in.readInt();
        printType = in.readInt();
        printerName = in.readString();
        printerType = in.readInt();
        serviceName = in.readString();
        usbName = in.readString();
        // Nonzero means true, matching the 1 or 0 written for allWifiEnable.
        allWifiEnable = in.readByte() != 0;
        // readValue returns null when a null tag was written, otherwise a Boolean; if reads fall
        // out of step with the writes this cast can throw ClassCastException.
        displayBarCode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        displayOrderNumber = (Boolean) in.readValue(Boolean.class.getClassLoader());
        displayOrderTime = (Boolean) in.readValue(Boolean.class.getClassLoader());
        displayStaffName = (Boolean) in.readValue(Boolean.class.getClassLoader());
        displayTableName = (Boolean) in.readValue(Boolean.class.getClassLoader());
        displayTaxNumber = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Back to primitive bytes: enable and enableBeep sit between the wrapper flags and must
        // keep this place.
        enable = in.readByte() != 0;
        enableBeep = in.readByte() != 0;
        // Two more wrapper reads, matching the writeValue calls for enableTipGuide and
        // printSeparate.
        enableTipGuide = (Boolean) in.readValue(Boolean.class.getClassLoader());
        printSeparate = (Boolean) in.readValue(Boolean.class.getClassLoader());
        deviceId = in.readString();
        locale = in.readString();
        // openDrawer is a primitive byte again, unlike its Boolean neighbors above.
        openDrawer = in.readByte() != 0;
        printerTypeName = in.readString();
        updateDate = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format read by the Parcel constructor; id and the other
        // ints go with writeInt, so changing a field's type needs the matching read changed too.
        dest.writeInt(id);
        dest.writeInt(bitmapWidth);
        dest.writeString(btName);
        dest.writeString(commBeep);
        dest.writeString(commCut);
        dest.writeString(commDrawer);
        dest.writeString(commInitial);
        dest.writeInt(fontSize);
        dest.writeString(footer);
        dest.writeString(header);
        dest.writeString(hostingIp);
        dest.writeString(ip);
        dest.writeString(lang);
        dest.writeString(logoName);
        dest.writeInt(marginBottom);
        dest.writeInt(marginLeft);
        dest.writeInt(marginRight);
        dest.writeInt(marginTop);
        dest.writeString(model);
        dest.writeInt(paperWidth);
        dest.writeInt(port);
        dest.writeInt(printNum);
        dest.writeInt(printType);
        dest.writeString(printerName);
        dest.writeInt(printerType);
        dest.writeString(serviceName);
        dest.writeString(usbName);
        // Primitive flags go as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (allWifiEnable ? 1 : 0));
        // writeValue writes a type tag before the value, and a bare null tag for null, so these
        // six display flags keep the unset case that a single byte cannot hold.
        dest.writeValue(displayBarCode);
        dest.writeValue(displayOrderNumber);
        dest.writeValue(displayOrderTime);
        dest.writeValue(displayStaffName);
        dest.writeValue(displayTableName);
        dest.writeValue(displayTaxNumber);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (enableBeep ? 1 : 0));
        // enableTipGuide and printSeparate follow the same wrapper rule as the display flags.
        dest.writeValue(enableTipGuide);
        dest.writeValue(printSeparate);
        dest.writeString(deviceId);
        dest.writeString(locale);
        dest.writeByte((byte) (openDrawer ? 1 : 0));
        dest.writeString(printerTypeName);
        // updateDate is written and read as text only, in last place; new fields can be appended
        // after it in both methods.
        dest.writeString(updateDate);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<POSPrinterSetting> CREATOR = new POSPrinterSettingCreator();

}
