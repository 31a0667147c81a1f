/*
 * Maps rows of rest_member_type to MemberType beans and back. Both readers decode isPrepaid and
 * isReward as true only when the column holds 1, and the writers store the beans' booleans.
 * findById also attaches the linked discount through DiscountDao on the same database, which
 * queryAll does not do. The insert, update and delete methods write straight through the
 * SQLiteDatabase given to the constructor.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.MemberType;

import java.util.ArrayList;
import java.util.List;

public final class MemberTypeDao {

	/**
	 * Both readers use this array and read cursor positions 0 to 6 in this order.
	 */
	private static final String[] columns = { "id", "name", "discountId", "memberPriceId", "isPrepaid", "isReward", "rewardPointUnit"};
	private final SQLiteDatabase database;

	public MemberTypeDao(SQLiteDatabase database) {
		this.database = database;
	}

	public final List<MemberType> queryAll() {
		List<MemberType> list = new ArrayList();
		// Beans from this list carry only discountId; their discount object is not loaded.
		Cursor cursor = database.query(false, "rest_member_type", columns, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
		    MemberType memberType = new MemberType();
			memberType.setId(cursor.getInt(0));
			memberType.setName(cursor.getString(1));
			memberType.setDiscountId(cursor.getInt(2));
			memberType.setMemberPriceId(cursor.getInt(3));
			boolean on = true;
			boolean flag;
			// Any stored value other than 1, such as 0 or 2, gives false.
			if (cursor.getInt(4) == 1) {
				flag = on;
			} else {
				flag = false;
			}
			memberType.setIsPrepaid(flag);
			if (cursor.getInt(5) == 1) {
				flag = on;
			} else {
				flag = false;
			}
			memberType.setIsReward(flag);
			memberType.setRewardPointUnit(cursor.getDouble(6));
			list.add(memberType);
		}
		cursor.close();
		return list;
	}

	public final MemberType findById(int id) {
		MemberType memberType = null;
		// The id is concatenated into the where clause. When no row matches, moveToFirst fails and
		// null is returned.
		Cursor cursor = database.query(false, "rest_member_type", columns, "id=" + id, null, null, null, null, null);
		if (cursor.moveToFirst()) {
            memberType = new MemberType();
            memberType.setId(cursor.getInt(0));
            memberType.setName(cursor.getString(1));
            memberType.setDiscountId(cursor.getInt(2));
            memberType.setMemberPriceId(cursor.getInt(3));
            boolean flag;
            if (cursor.getInt(4) == 1) {
                flag = true;
            } else {
                flag = false;
            }
            memberType.setIsPrepaid(flag);
            if (cursor.getInt(5) == 1) {
                flag = true;
            } else {
                flag = false;
            }
            memberType.setIsReward(flag);
            memberType.setRewardPointUnit(cursor.getDouble(6));
            // The discount lookup runs on the same database while this cursor is still open, so
            // the discount is attached before the cursor is closed.
            memberType.setDiscount(new DiscountDao(database).getDiscountById(memberType.getDiscountId()));
		}
		cursor.close();
		return memberType;
	}

	/**
	 * Each element goes through insert in turn, so an id above zero is kept and any other id is
	 * left out. An empty list writes nothing.
	 */
	public final void insertAll(List<MemberType> ms) {
		for (MemberType memberType : ms) {
			insert(memberType);
		}
	}

	public final void insert(MemberType memberType) {
		ContentValues values = new ContentValues();
		// A positive id is written as given, so a list that already has ids is stored with those
		// ids. A zero or negative id is left out of the row.
		if (memberType.getId() > 0) {
			values.put("id", Integer.valueOf(memberType.getId()));
		}
		values.put("name", memberType.getName());
		values.put("memberPriceId", Integer.valueOf(memberType.getMemberPriceId()));
		// The booleans are stored as 1 or 0, which matches the == 1 check in both readers.
		values.put("isPrepaid", Boolean.valueOf(memberType.getIsPrepaid()));
        values.put("isReward", Boolean.valueOf(memberType.getIsReward()));
        values.put("rewardPointUnit", Double.valueOf(memberType.getRewardPointUnit()));
        values.put("discountId", Integer.valueOf(memberType.getDiscountId()));
		database.insert("rest_member_type", null, values);
	}

	/**
	 * Every column except id is overwritten on the row with this id. If no row has that id,
	 * nothing changes.
	 */
	public final void update(MemberType memberType) {
		ContentValues values = new ContentValues();
		values.put("name", memberType.getName());
		values.put("memberPriceId", Integer.valueOf(memberType.getMemberPriceId()));
		values.put("isPrepaid", Boolean.valueOf(memberType.getIsPrepaid()));
        values.put("isReward", Boolean.valueOf(memberType.getIsReward()));
        values.put("rewardPointUnit", Double.valueOf(memberType.getRewardPointUnit()));
		values.put("discountId", Integer.valueOf(memberType.getDiscountId()));
		database.update("rest_member_type", values, "id=" + memberType.getId(), null);
	}

	public final void deleteById(int memberTypeId) {
		database.delete("rest_member_type", "id=" + memberTypeId, null);
	}

	/**
	 * A null where clause removes every row from the table.
	 */
	public final void deleteAll() {
		database.delete("rest_member_type", null, null);
	}
}
