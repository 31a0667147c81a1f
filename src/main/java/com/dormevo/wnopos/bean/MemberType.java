/*
 * Describes a member type: a name, the ids of a discount and a member price, prepaid and reward
 * flags, a reward point unit and an attached Discount object, made Parcelable for passing between
 * Android components. writeToParcel and the Parcel constructor must keep the same field order. The
 * platform rebuilds instances through CREATOR, which MemberTypeCreator supplies. The discountId
 * and the Discount object are stored separately, and nothing here keeps them in step.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberType implements Parcelable {

    private int id;
    private String name;
    private int discountId;
    private int memberPriceId;
    private boolean isPrepaid;
    private boolean isReward;
    private double rewardPointUnit;
    private Discount discount;

    public MemberType() {
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // constructor used when reading from a parcel
    //
    // //////////////////////////////////////////////////////////////////////////////////
    protected MemberType(Parcel in) {
        id = in.readInt();
        name = in.readString();
        discountId = in.readInt();
        memberPriceId = in.readInt();
        // Each flag takes one byte; any nonzero byte reads back as true.
        isPrepaid = in.readByte() != 0;
        isReward = in.readByte() != 0;
        rewardPointUnit = in.readDouble();
        // readValue restores whatever writeValue recorded, including null, and uses Discount's
        // class loader to find its type; it must stay last to match the write order.
        discount = (Discount) in.readValue(Discount.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(discountId);
        dest.writeInt(memberPriceId);
        dest.writeByte((byte) (isPrepaid ? 1 : 0));
        dest.writeByte((byte) (isReward ? 1 : 0));
        dest.writeDouble(rewardPointUnit);
        // writeValue tags the value with its type, so a null discount can also be sent.
        dest.writeValue(discount);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDiscountId() {
        return discountId;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public int getMemberPriceId() {
        return memberPriceId;
    }

    public void setMemberPriceId(int memberPriceId) {
        this.memberPriceId = memberPriceId;
    }

    public boolean getIsPrepaid() {
        return isPrepaid;
    }

    public void setIsPrepaid(boolean isPrepaid) {
        this.isPrepaid = isPrepaid;
    }

    public boolean getIsReward() {
        return isReward;
    }

    public void setIsReward(boolean isReward) {
        this.isReward = isReward;
    }

    public double getRewardPointUnit() {
        return rewardPointUnit;
    }

    public void setRewardPointUnit(double rewardPointUnit) {
        this.rewardPointUnit = rewardPointUnit;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    /**
     * Declared after the accessors but still public and static, which is all the platform needs to
     * find it by name.
     */
    public static final Creator<MemberType> CREATOR = new MemberTypeCreator();

    @Override
    public final String toString() {
        return "CustomerType [id=" + id + ", name=" + name + ", discountId=" + discountId
                + ", memberPriceId=" + memberPriceId + ", isPrepaid=" + isPrepaid + ", isReward="
                + isReward + ", rewardPointUnit=" + rewardPointUnit + ", discount=" + discount
                + "]";
    }

}
