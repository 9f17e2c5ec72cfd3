/*
 * Opens or creates the masclient.db SQLite file at schema version 1 and builds the userTB table
 * that UserDao reads and writes.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade runs only when the version passed here is higher than the one stored in an
     * existing database file, so raising this number is what triggers a schema change.
     */
    public UserDbHelper(Context context) {
        //调用父类SQLiteOpenHelper的构造函数
        //参数version是当前数据库的版本号，可用于对数据库进行升级操作
        super(context, "masclient.db", null, 1);
    }

    /**
     * 数据库第一次被创建的时候会调用这个方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //创建账号保存的表格（pwd 列不存密码）
        db.execSQL("CREATE TABLE IF NOT EXISTS userTB(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "phone VARCHAR(32), pwd VARCHAR(32))");



    }

    /**
     * 例如版本升级：给人员表增加一个字段（修改表结构）
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //修改表结构
        //参数1：写sql语句，修改表结构
        db.execSQL("ALTER TABLE person ADD COLUMN other STRING");
    }

}
