/*
 * Stores and reads saved phone numbers in the userTB table through a writable database opened once
 * in the constructor; the pwd column is only ever written as null, so loadAccount returns a null
 * second entry.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
    public UserDbHelper dbHelper;
    public SQLiteDatabase database;

    public UserDao(Context context) {
        super();
        dbHelper = new UserDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 加载手机号（密码不保存，为 null）
     */
    public List<String> loadAccount() {
        List<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from userTB", null);
        // Only the last row is read, so after several saves the most recently inserted phone wins;
        // with no rows the list comes back empty, otherwise it has exactly two entries.
        if (cursor.moveToLast()) {
            String phone = cursor.getString(cursor.getColumnIndex("phone"));
            String pwd = cursor.getString(cursor.getColumnIndex("pwd"));
            list.add(phone);
            list.add(pwd);
        }
        cursor.close();

        return list;
    }

    public void deleteAccount(String phone) {
        database.delete("userTB", "phone = ?", new String[] {phone});
    }

    public void saveAccount(String phone, String pwd) {
        database.beginTransaction();
        // The leading null lets AUTOINCREMENT assign _id, and the remaining values must follow the
        // column order phone, pwd.
        database.execSQL("INSERT INTO userTB VALUES(null, ?, ?)", new Object[] {phone, null});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void updatePassword(String phone, String password) {
        ContentValues values = new ContentValues();
        values.putNull("pwd");
        database.update("userTB", values, "phone = ?", new String[] {phone});
    }
}
