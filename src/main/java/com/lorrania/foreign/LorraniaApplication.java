package com.lorrania.foreign;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.fsck.k9.h_2;
import com.lorrania.foreign.db.LorraniaDatabase;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.service.InitializeService;
import com.lorrania.foreign.service.SyncServerConfigService;
import com.lorrania.foreign.ui.login.setup.AccountSetupHelper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.fendanix.lorrania.start.kit.utils.Utils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

/**
 * Application entry point. It holds the process-wide instance and the signed-in user used by every
 * API request.
 */
public class LorraniaApplication extends h_2 {

    private static LorraniaApplication instance;

    /**
     * The -1 values mark a field as not yet set. They are public and mutable, so any class can
     * overwrite them.
     */
    public static int unsetIntE = -1;
    public static int unsetIntF = -1;
    public static float unsetFloatG = -1F;
    public static int unsetIntH = -1;

    private static Context appContext = null;
    private User currentUser;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized LorraniaApplication getInstance() {
        return instance;
    }

    static {
        // Runs when the class loads, before any activity exists, so every AppCompat screen starts
        // in day mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These two are set before the initializers below, so code that calls getInstance or
        // getAppContext during start-up does not get null.
        appContext = getApplicationContext();
        instance = this;

        Utils.init(getApplicationContext());

        // 初始化NoHttp
        initNoHttp();

        initFragmentation();

        initDatabase();

        InitializeService.start(this);

        // When the async load finishes it overwrites currentUser, even with null. Until then
        // getCurrentUser does its own lookup.
        observeLoginUser();

        Intent intent = new Intent(this, SyncServerConfigService.class);
        startService(intent);
    }

    private void initDatabase() {
        FlowManager.a(new com.raizlabs.android.dbflow.config.d.a_2(this)
                .a(new com.raizlabs.android.dbflow.config.a_2.a_3(LorraniaDatabase.class)
                .a(com.raizlabs.android.dbflow.runtime.d.a()).a()).a());
        com.raizlabs.android.dbflow.config.e.a(com.raizlabs.android.dbflow.config.e.a_2.E);
    }

    private void initFragmentation() {
        me.yokeyword.fragmentation.b_2.e().a(0).a(false).a(new me.yokeyword.fragmentation.helper.a_2() {
            @Override
            public void a(Exception e) {
                // 忽略异常
            }
        }).a();
    }

    private void observeLoginUser() {
        AccountSetupHelper.getInstance().loadDefaultUserAsync(new com.raizlabs.android.dbflow.f.b.a.g.d<User>() {
            @Override
            public void a(com.raizlabs.android.dbflow.f.b.a.g action, @Nullable User user) {
                setCurrentUser(user);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public User getCurrentUser() {
        // A null result is not cached, so while no default user exists every call repeats the
        // lookup.
        if (currentUser == null) {
            currentUser = AccountSetupHelper.getInstance().getDefaultUser();
        }
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    private void initNoHttp() {
        Logger.setDebug(false); // 关闭NoHttp的调试模式。
        Logger.setTag("NoHttp_Mailapp"); // 设置NoHttp打印Log的TAG。
        // 全局配置。
        NoHttp.initialize(this, new NoHttp.Config()
                .setConnectTimeout(10 * 2000) // 设置全局连接超时时间，单位毫秒。
                .setReadTimeout(10 * 2000) // 设置全局服务器响应超时时间，单位毫秒。
                .setCacheStore(new DBCacheStore(this).setEnable(false)) // 设置缓存，当前禁用。
                .setCookieStore(new DBCookieStore(this).setEnable(true)) // 设置全局Cookie。
                .setNetworkExecutor(new OkHttpNetworkExecutor())); // 配置网络层为OkHttp。
    }
}
