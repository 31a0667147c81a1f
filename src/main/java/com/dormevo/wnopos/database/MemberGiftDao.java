/*
 * Lists, inserts, updates and deletes member gift rows in rest_member_gift through the
 * SQLiteDatabase given to the constructor. Both list methods map columns by their positions in
 * COLUMNS and turn enable into a boolean by comparing it with 1.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.MemberGift;

import java.util.ArrayList;
import java.util.List;

public final class MemberGiftDao {
    private final SQLiteDatabase database;
    /**
     * Both list methods read by these positions: 0 id, 1 name, 2 rewardPoint, 3 enable.
     */
    private final String[] COLUMNS = {"id", "name", "rewardPoint", "enable"};

    public MemberGiftDao(SQLiteDatabase database) {
        this.database = database;
    }

    public final List<MemberGift> getAllGifts() {
        List<MemberGift> gifts = new ArrayList<MemberGift>();
        Cursor cursor = this.database.query(false, "rest_member_gift", COLUMNS, null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                MemberGift gift = new MemberGift();
                gift.setId(cursor.getInt(0));
                gift.setName(cursor.getString(1));
                gift.setRewardPoint(cursor.getDouble(2));
                gift.setEnable(cursor.getInt(3) == 1);
                gifts.add(gift);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return gifts;
    }

    public final List<MemberGift> getGiftsByEnabled(boolean enabled) {
        List<MemberGift> gifts = new ArrayList<MemberGift>();
        // true becomes enable=1 and false becomes enable=0, so a row whose enable holds any other
        // value is returned by neither call.
        String selection = "enable=" + (enabled ? 1 : 0);

        Cursor cursor = this.database.query(false, "rest_member_gift", COLUMNS, selection, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                MemberGift gift = new MemberGift();
                gift.setId(cursor.getInt(0));
                gift.setName(cursor.getString(1));
                gift.setRewardPoint(cursor.getDouble(2));
                gift.setEnable(cursor.getInt(3) == 1);
                gifts.add(gift);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return gifts;
    }

    /**
     * id is left out of the values, so the row's id is whatever the table assigns and the gift's
     * own id is ignored.
     */
    public final void insertGift(MemberGift gift) {
        ContentValues values = new ContentValues();
        values.put("name", gift.getName());
        values.put("rewardPoint", gift.getRewardPoint());
        values.put("enable", gift.isEnable());
        this.database.insert("rest_member_gift", null, values);
    }

    /**
     * Removes the row with this id; an id with no matching row deletes nothing.
     */
    public final void deleteGift(int id) {
        database.delete("rest_member_gift", "id= " + id, null);
    }

    /**
     * Matches on gift.getId() and rewrites the other three columns, leaving id unchanged.
     */
    public final void updateGift(MemberGift gift) {
        ContentValues values = new ContentValues();
        values.put("name", gift.getName());
        values.put("rewardPoint", gift.getRewardPoint());
        values.put("enable", gift.isEnable());
        database.update("rest_member_gift", values, "id=" + gift.getId(), null);
    }
}
