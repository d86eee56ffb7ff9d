/*
 * Groups toast messages, new-password checks and a small SQLite cache of logged-in accounts keyed
 * by user name. The cache helper is created on the first save, and both cache methods are
 * synchronized on the class so a save and a read never interleave.
 */
package com.sp.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.sp.channel.utils.ToastUtils;
import com.sp.sdk.entity.Account;

public class CommonUtil {

    /** 帐号缓存数据库，第一次保存帐号时打开 */
    private static SQLiteOpenHelper accountDb;

    public static void showMessage(Context context, String msg) {
        ToastUtils.toastShort(context, msg);
    }

    /**
     * 检查新密码：不能为空、长度6-20位、两次输入一致；不符合时提示原因
     */
    public static boolean checkPasswordSameFormat(Context context, String password, String repeatPassword) {
        // Rules are tried in order and only the first failure is shown, so each call gives at most
        // one toast: 12345 fails the length rule, and 1234567 against 7654321 fails the match
        // rule.
        String msg = null;
        if (TextUtils.isEmpty(password)) {
            msg = "密码不能为空";
        } else if (password.length() < 6 || password.length() > 20) {
            msg = "密码长度应为6-20位";
        } else if (!password.equals(repeatPassword)) {
            msg = "两次输入的密码不一致";
        }
        if (msg != null) {
            showMessage(context, msg);
        }
        return msg == null;
    }

    /** 保存帐号到帐号缓存数据库 */
    public static synchronized void saveLoginAccount(Context context, String userName, String password) {
        if (accountDb == null) {
            // The application context keeps the helper from holding on to an activity.
            accountDb = new SQLiteOpenHelper(context.getApplicationContext(), "sp_account.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE account (username TEXT PRIMARY KEY, password TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        ContentValues values = new ContentValues();
        values.put("username", userName);
        values.put("password", password);
        // username is the primary key, so CONFLICT_REPLACE overwrites the earlier row: saving
        // player2 twice keeps only the second password.
        accountDb.getWritableDatabase().insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 从帐号缓存数据库读取帐号，没有时返回null */
    public static synchronized Account getLoginAccount(String userName) {
        // Before any save in this process there is no helper, so null is returned.
        if (accountDb == null || userName == null) {
            return null;
        }
        Cursor cursor = accountDb.getReadableDatabase().rawQuery(
                "SELECT password FROM account WHERE username = ?", new String[]{userName});
        try {
            // Only the first row is read; the primary key allows at most one.
            return cursor.moveToFirst() ? new Account(userName, cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
