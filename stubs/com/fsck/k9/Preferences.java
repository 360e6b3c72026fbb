// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Preferences, the accounts kept on the device (SharedPreferences
// "k9_accounts": the uuid list, the default uuid and each account's keys). Its instance is a k.
package com.fsck.k9;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Preferences {
    private static k instance;

    final Context context;
    private final SharedPreferences prefs;
    private final Map<String, a_2> accounts = new LinkedHashMap<>();

    public static synchronized Preferences getPreferences(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new k(context.getApplicationContext());
        }
        return instance;
    }

    public static Preferences a(Context context) {
        return getPreferences(context);
    }

    protected Preferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("k9_accounts", Context.MODE_PRIVATE);
        for (String uuid : savedUuids()) {
            accounts.put(uuid, new a_2(prefs, uuid));
        }
    }

    public SharedPreferences getStorage() {
        return prefs;
    }

    /** All accounts. */
    public synchronized List<Account> b() {
        return new ArrayList<Account>(accounts.values());
    }

    /** Account by uuid. */
    public synchronized a_2 a(String uuid) {
        return accounts.get(uuid);
    }

    /** A new account (kept once saved). */
    public synchronized a_2 d() {
        a_2 account = new a_2(prefs, UUID.randomUUID().toString());
        accounts.put(account.b(), account);
        return account;
    }

    private List<String> savedUuids() {
        List<String> uuids = new ArrayList<>();
        for (String uuid : prefs.getString("accountUuids", "").split(",")) {
            if (!uuid.isEmpty()) {
                uuids.add(uuid);
            }
        }
        return uuids;
    }

    synchronized void saved(Account account) {
        List<String> uuids = savedUuids();
        if (!uuids.contains(account.b())) {
            uuids.add(account.b());
            prefs.edit().putString("accountUuids", TextUtils.join(",", uuids)).apply();
        }
    }

    /** Sets the default account. */
    public void b(Account account) {
        prefs.edit().putString("defaultAccountUuid", account.b()).apply();
    }

    /** The default account, else the first. */
    public synchronized a_2 e() {
        a_2 account = accounts.get(prefs.getString("defaultAccountUuid", ""));
        return account != null || accounts.isEmpty() ? account : accounts.values().iterator().next();
    }

    /** Deletes an account's settings. */
    public synchronized void a(Account account) {
        accounts.remove(account.b());
        account.remove();
        List<String> uuids = savedUuids();
        uuids.remove(account.b());
        prefs.edit().putString("accountUuids", TextUtils.join(",", uuids)).apply();
    }
}
