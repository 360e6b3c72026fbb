// Stand-in for NoHttp's DBCookieStore (com.yanzhenjie.nohttp.cookie), which no registry serves:
// keeps the cookies that servers set in an SQLite table and sends them back, as OkHttp's CookieJar.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieJar {

    private final Context context;
    private SQLiteDatabase database;
    private boolean enable = true;

    public DBCookieStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    private synchronized SQLiteDatabase database() {
        if (database == null) {
            database = context.openOrCreateDatabase("nohttp_cookie.db", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS cookies (domain TEXT, path TEXT, name TEXT, "
                    + "expires INTEGER, cookie TEXT, PRIMARY KEY (domain, path, name))");
        }
        return database;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (!enable) {
            return;
        }
        for (Cookie cookie : cookies) {
            database().execSQL("INSERT OR REPLACE INTO cookies VALUES (?, ?, ?, ?, ?)", new Object[]{
                    cookie.domain(), cookie.path(), cookie.name(),
                    cookie.persistent() ? cookie.expiresAt() : Long.MAX_VALUE, cookie.toString()});
        }
        database().execSQL("DELETE FROM cookies WHERE expires < ?", new Object[]{System.currentTimeMillis()});
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        if (!enable) {
            return cookies;
        }
        Cursor cursor = database().rawQuery("SELECT domain, cookie FROM cookies WHERE expires >= ?",
                new String[]{String.valueOf(System.currentTimeMillis())});
        try {
            while (cursor.moveToNext()) {
                HttpUrl origin = new HttpUrl.Builder().scheme("https").host(cursor.getString(0)).build();
                Cookie cookie = Cookie.parse(origin, cursor.getString(1));
                if (cookie != null && cookie.matches(url)) {
                    cookies.add(cookie);
                }
            }
        } finally {
            cursor.close();
        }
        return cookies;
    }
}
