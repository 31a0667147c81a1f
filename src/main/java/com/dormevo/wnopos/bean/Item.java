/*
 * Holds a menu item together with its stock and recipe data and carries it between Android
 * components as a Parcelable. Setters fill the fields, and five of the eight booleans also have
 * int overloads that turn a 0/1 flag into a boolean. writeToParcel flattens every field into one
 * fixed sequence, including a presence byte before the recipe list, and the protected Parcel
 * constructor reads that sequence back in the same order. clone reuses the same pair: it writes
 * the item into a fresh Parcel and reads a new Item out of it, so a change to either method must
 * be matched in the other or copies break as well.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu item (rest_item; id is its rowid). picked, orderQty and recipes are in-memory state.
 */
public class Item implements Parcelable {

    private long id;
    private String background;
    private String barCode1;
    private String barCode2;
    private String barCode3;
    private long categoryId;
    private double cost;
    private String fontColor;
    /**
     * Raw bytes parceled with writeByteArray and createByteArray, so a parceled copy gets its own
     * array, while the getter and setter hand out and keep the caller's array itself.
     */
    private byte[] image;
    /**
     * Like kitchenNoteGroupIds, modifierGroupIds and printerIds, this is a String of ids that the
     * class stores and parcels without splitting or checking it.
     */
    private String kitchenDisplayIds;
    private String kitchenItemName;
    private String kitchenNoteGroupIds;
    /**
     * The three member prices sit beside price and takeOutPrice; this class picks none of them and
     * only stores and parcels each one as a double.
     */
    private double memberPrice1;
    private double memberPrice2;
    private double memberPrice3;
    private String modifierGroupIds;
    private String name;
    /**
     * Although held only in memory, it is parceled like the stored fields, so clone and any Parcel
     * hand-off carry its current value along.
     */
    private double orderQty;
    private double price;
    private String printerIds;
    private double qty;
    /**
     * May be null; writeToParcel puts a leading byte before it so the reader can tell a missing
     * list from an empty one.
     */
    private List<InventoryDishRecipe> recipes;
    /**
     * Parceled as an int right after the recipe block, so its position in the parcel depends on
     * the recipe flag being read first.
     */
    private int sequence;
    private double takeOutPrice;
    /**
     * The six tax ids are independent ints, parceled one by one: takeoutTax1Id to takeoutTax3Id
     * first, then tax1Id to tax3Id.
     */
    private int takeoutTax1Id;
    private int takeoutTax2Id;
    private int takeoutTax3Id;
    private int tax1Id;
    private int tax2Id;
    private int tax3Id;
    private double warnQty;
    /**
     * Each of the eight booleans is parceled as one byte of 1 or 0, at the end of the layout and
     * in declaration order.
     */
    private boolean askPrice;
    private boolean enable;
    private boolean kitchenNoteMust;
    private boolean modifierMust;
    private boolean picked;
    private boolean scale;
    private boolean stopSaleZeroQty;
    private boolean warn;

    public Item() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBarCode1() {
        return barCode1;
    }

    public void setBarCode1(String barCode1) {
        this.barCode1 = barCode1;
    }

    public String getBarCode2() {
        return barCode2;
    }

    public void setBarCode2(String barCode2) {
        this.barCode2 = barCode2;
    }

    public String getBarCode3() {
        return barCode3;
    }

    public void setBarCode3(String barCode3) {
        this.barCode3 = barCode3;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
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

    public String getKitchenNoteGroupIds() {
        return kitchenNoteGroupIds;
    }

    public void setKitchenNoteGroupIds(String kitchenNoteGroupIds) {
        this.kitchenNoteGroupIds = kitchenNoteGroupIds;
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

    public String getModifierGroupIds() {
        return modifierGroupIds;
    }

    public void setModifierGroupIds(String modifierGroupIds) {
        this.modifierGroupIds = modifierGroupIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(double orderQty) {
        this.orderQty = orderQty;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public List<InventoryDishRecipe> getRecipes() {
        return recipes;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through this
     * item; clone, by contrast, builds a new list.
     */
    public void setRecipes(List<InventoryDishRecipe> recipes) {
        this.recipes = recipes;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public double getTakeOutPrice() {
        return takeOutPrice;
    }

    public void setTakeOutPrice(double takeOutPrice) {
        this.takeOutPrice = takeOutPrice;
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

    public double getWarnQty() {
        return warnQty;
    }

    public void setWarnQty(double warnQty) {
        this.warnQty = warnQty;
    }

    public boolean isAskPrice() {
        return askPrice;
    }

    public void setAskPrice(boolean askPrice) {
        this.askPrice = askPrice;
    }

    /**
     * Takes the 0/1 flag of an imported file row; any value but 0 counts as true.
     */
    public void setAskPrice(int askPrice) {
        this.askPrice = askPrice != 0;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Takes the 0/1 flag of an imported file row; any value but 0 counts as true.
     */
    public void setEnable(int enable) {
        this.enable = enable != 0;
    }

    public boolean isKitchenNoteMust() {
        return kitchenNoteMust;
    }

    public void setKitchenNoteMust(boolean kitchenNoteMust) {
        this.kitchenNoteMust = kitchenNoteMust;
    }

    /**
     * Takes the 0/1 flag of an imported file row; any value but 0 counts as true.
     */
    public void setKitchenNoteMust(int kitchenNoteMust) {
        this.kitchenNoteMust = kitchenNoteMust != 0;
    }

    public boolean isModifierMust() {
        return modifierMust;
    }

    public void setModifierMust(boolean modifierMust) {
        this.modifierMust = modifierMust;
    }

    /**
     * Takes the 0/1 flag of an imported file row; any value but 0 counts as true.
     */
    public void setModifierMust(int modifierMust) {
        this.modifierMust = modifierMust != 0;
    }

    public boolean isPicked() {
        return picked;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public boolean isScale() {
        return scale;
    }

    public void setScale(boolean scale) {
        this.scale = scale;
    }

    /**
     * Takes the 0/1 flag of an imported file row; any value but 0 counts as true.
     */
    public void setScale(int scale) {
        this.scale = scale != 0;
    }

    public boolean isStopSaleZeroQty() {
        return stopSaleZeroQty;
    }

    /**
     * Neither this flag nor warn has an int overload, so a 0/1 value from an import must be turned
     * into a boolean before the call.
     */
    public void setStopSaleZeroQty(boolean stopSaleZeroQty) {
        this.stopSaleZeroQty = stopSaleZeroQty;
    }

    public boolean isWarn() {
        return warn;
    }

    public void setWarn(boolean warn) {
        this.warn = warn;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Item(Parcel in) {
        id = in.readLong();
        background = in.readString();
        barCode1 = in.readString();
        barCode2 = in.readString();
        barCode3 = in.readString();
        categoryId = in.readLong();
        cost = in.readDouble();
        fontColor = in.readString();
        // createByteArray returns null when null was written, and otherwise a new array of the
        // written length.
        image = in.createByteArray();
        kitchenDisplayIds = in.readString();
        kitchenItemName = in.readString();
        kitchenNoteGroupIds = in.readString();
        memberPrice1 = in.readDouble();
        memberPrice2 = in.readDouble();
        memberPrice3 = in.readDouble();
        modifierGroupIds = in.readString();
        name = in.readString();
        orderQty = in.readDouble();
        price = in.readDouble();
        printerIds = in.readString();
        qty = in.readDouble();
        // Only the byte 1 means a list follows; any other byte leaves recipes null. An empty list
        // was written with flag 1, so it comes back as an empty ArrayList, not as null.
        if (in.readByte() == 1) {
            recipes = new ArrayList<InventoryDishRecipe>();
            // readList reads the element count and then appends each element through readValue,
            // using this class loader to find InventoryDishRecipe and its CREATOR.
            in.readList(recipes, InventoryDishRecipe.class.getClassLoader());
        } else {
            recipes = null;
        }
        sequence = in.readInt();
        takeOutPrice = in.readDouble();
        takeoutTax1Id = in.readInt();
        takeoutTax2Id = in.readInt();
        takeoutTax3Id = in.readInt();
        tax1Id = in.readInt();
        tax2Id = in.readInt();
        tax3Id = in.readInt();
        warnQty = in.readDouble();
        // Each flag is one byte, read as true when nonzero; swapping two of these reads exchanges
        // those flags with no error, since all eight bytes look alike.
        askPrice = in.readByte() != 0;
        enable = in.readByte() != 0;
        kitchenNoteMust = in.readByte() != 0;
        modifierMust = in.readByte() != 0;
        picked = in.readByte() != 0;
        scale = in.readByte() != 0;
        stopSaleZeroQty = in.readByte() != 0;
        warn = in.readByte() != 0;
    }

    /**
     * When CREATOR rebuilds through the Parcel constructor, the image array and every recipe come
     * out as new objects, so changing the copy's recipes or image leaves the original untouched;
     * the cost grows with the image size and the number of recipes, since all of them are
     * serialized.
     */
    @Override
    public Item clone() {
        // Copies through a pooled Parcel: write, rewind to 0, read back via CREATOR, then recycle.
        Parcel parcel = Parcel.obtain();
        // writeValue writes a type tag and the class name before calling writeToParcel, which lets
        // readValue below find Item's CREATOR.
        parcel.writeValue(this);
        // Without the rewind, readValue would start after the written data instead of at the item.
        parcel.setDataPosition(0);
        Item p = (Item) parcel.readValue(Item.class.getClassLoader());
        // p is already fully built, so recycling the Parcel here is the last use of it and nothing
        // reads from it afterwards.
        parcel.recycle();
        return p;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors; the image is plain bytes, not a
        // descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(background);
        dest.writeString(barCode1);
        dest.writeString(barCode2);
        dest.writeString(barCode3);
        dest.writeLong(categoryId);
        dest.writeDouble(cost);
        dest.writeString(fontColor);
        // writeByteArray records a null array differently from an empty one, so the constructor
        // restores null as null.
        dest.writeByteArray(image);
        dest.writeString(kitchenDisplayIds);
        dest.writeString(kitchenItemName);
        dest.writeString(kitchenNoteGroupIds);
        dest.writeDouble(memberPrice1);
        dest.writeDouble(memberPrice2);
        dest.writeDouble(memberPrice3);
        dest.writeString(modifierGroupIds);
        dest.writeString(name);
        dest.writeDouble(orderQty);
        dest.writeDouble(price);
        dest.writeString(printerIds);
        dest.writeDouble(qty);
        // The byte goes first so the constructor can decide whether to create a list before
        // readList fills it; readList only appends into a list it is given.
        if (recipes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // For two recipes the parcel holds flag 1, count 2, and then each recipe with its type
            // tag, class name and seven values.
            dest.writeList(recipes);
        }
        dest.writeInt(sequence);
        dest.writeDouble(takeOutPrice);
        dest.writeInt(takeoutTax1Id);
        dest.writeInt(takeoutTax2Id);
        dest.writeInt(takeoutTax3Id);
        dest.writeInt(tax1Id);
        dest.writeInt(tax2Id);
        dest.writeInt(tax3Id);
        dest.writeDouble(warnQty);
        dest.writeByte((byte) (askPrice ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (kitchenNoteMust ? 1 : 0));
        dest.writeByte((byte) (modifierMust ? 1 : 0));
        dest.writeByte((byte) (picked ? 1 : 0));
        dest.writeByte((byte) (scale ? 1 : 0));
        dest.writeByte((byte) (stopSaleZeroQty ? 1 : 0));
        // warn is the last value; a field added to the class must be written after this line and
        // read after the last readByte in the constructor.
        dest.writeByte((byte) (warn ? 1 : 0));
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<Item> CREATOR = new ItemCreator();

}
