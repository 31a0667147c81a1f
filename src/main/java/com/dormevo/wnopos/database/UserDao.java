/*
 * Reads and writes staff rows of rest_user through the SQLiteDatabase handed to the constructor.
 * Every read goes through readUsers, which maps the five columns into User beans sorted by
 * ascending id. Every write builds its values in toValues, which leaves id out so that ordinary
 * inserts get an id from the table, while insertAll adds the server's id itself. The DAO never
 * opens, closes or wraps calls in a transaction; the caller owns the database.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for staff (rest_user). A user signs in and punches the clock with
 * the password alone, so the password works as a PIN.
 */
public final class UserDao {

    /**
     * This order fixes the cursor indexes 0 to 4 that readUsers reads, so reordering here means
     * changing those indexes too.
     */
    private static final String[] columns = { "id", "account", "password", "role", "enable" };

    private final SQLiteDatabase db;

    public UserDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<User> getAllUsers() {
        return readUsers(null, null);
    }

    /**
     * The users of one role.
     */
    public List<User> getUsersByType(int role) {
        return readUsers("role=?", new String[] { String.valueOf(role) });
    }

    /**
     * The enabled user with this password (PIN); null if there is none.
     */
    public User findByName(String password) {
        // When two enabled users share a password, only the one with the lowest id is returned.
        List<User> users = readUsers("password=? and enable=1", new String[] { String.valueOf(password) });
        return users.isEmpty() ? null : users.get(0);
    }

    public boolean isUserNameExists(String account) {
        // The enable column is not checked, so a disabled account still counts as taken.
        return !readUsers("account=?", new String[] { String.valueOf(account) }).isEmpty();
    }

    public void insertUser(User user) {
        db.insert("rest_user", null, toValues(user));
    }

    public void updateUser(User user) {
        // Every column but id is overwritten from the bean, so a field left null in the User is
        // written as null.
        db.update("rest_user", toValues(user), "id=?", new String[] { String.valueOf(user.getId()) });
    }

    public void deleteUser(int id) {
        db.delete("rest_user", "id=?", new String[] { String.valueOf(id) });
    }

    public void deleteAll() {
        db.delete("rest_user", null, null);
    }

    /**
     * Sync: the users keep the ids the server gave them.
     */
    public void insertAll(List<User> users) {
        for (User user : users) {
            ContentValues values = toValues(user);
            // toValues leaves id out, so it is put here to keep the server's numbering instead of
            // letting the table assign one.
            values.put("id", user.getId());
            db.insert("rest_user", null, values);
        }
    }

    private ContentValues toValues(User user) {
        ContentValues values = new ContentValues();
        values.put("account", user.getAccount());
        values.put("password", user.getPassword());
        values.put("role", user.getRole());
        // A Boolean in ContentValues is stored by SQLite as 1 or 0, which is the value readUsers
        // tests.
        values.put("enable", user.isEnable());
        return values;
    }

    private List<User> readUsers(String selection, String[] args) {
        List<User> users = new ArrayList<User>();
        Cursor cursor = db.query("rest_user", columns, selection, args, null, null, "id asc");
        while (cursor.moveToNext()) {
            User user = new User();
            user.setId(cursor.getInt(0));
            user.setAccount(cursor.getString(1));
            user.setPassword(cursor.getString(2));
            user.setRole(cursor.getInt(3));
            // Only the exact value 1 reads as enabled; any other number reads as disabled.
            user.setEnable(cursor.getInt(4) == 1);
            users.add(user);
        }
        cursor.close();
        return users;
    }
}
