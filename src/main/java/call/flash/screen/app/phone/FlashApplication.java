package call.flash.screen.app.phone;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import call.flash.screen.app.phone.function.ad.AdHelper;
import call.flash.screen.app.phone.function.ad.init.AdInit;
import call.flash.screen.app.phone.function.damon.DaemonHelper;
import call.flash.screen.app.phone.function.floatwindow.FloatInit;
import call.flash.screen.app.phone.function.buychannel.PurchaseInit;
import call.flash.screen.app.phone.function.startup.StartupInitializer;
import call.flash.screen.app.phone.request.interceptor.CacheInterceptor;
import call.flash.screen.app.phone.permission.EventTracker;
import call.flash.screen.app.phone.permission.download.ThemeDownloader;

import com.dravidor.util.AdLog;
import com.dravidor.util.DebugFlags;
import com.obviro.daemonsdk.cdaemon.DaemonManager;
import com.obviro.lib.lock.LockScreenManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Application entry point. attachBaseContext runs in every process of the app, while onCreate does
 * its setup only in the main one.
 */
public class FlashApplication extends Application {

    /**
     * Set only inside the main-process branch of onCreate, so getInstance returns null in any
     * other process.
     */
    private static FlashApplication instance;
    private String processName = null;

    public static FlashApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        //daemon
        DaemonHelper.start(this);

        // Secondary dex files become loadable from here on, before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only initialize in the main process
        if (getPackageName().equals(DaemonManager.getInstance().getProcessName())) {
            // Everything in this branch runs only when DaemonManager reports a process name equal
            // to the package name.
            instance = this;
            processName = "call.flash.screen.app.phone";

            // Stored before the init calls that follow. setApplication keeps the first non-null
            // value it receives.
            AppState.setApplication(this);

            DebugFlags.enabled = false;
            AdLog.setEnabled(false);
            ThemeDownloader.initDownloader(getApplicationContext());
            StartupInitializer.init(this);
            PurchaseInit.init(this);
            AdHelper.init(getApplicationContext());

            AdInit.init(getApplicationContext());

            FloatInit.init(getApplicationContext());

            LockScreenManager.getInstance().init(this, true);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    DebugFlags.log("HttpLog",message);
                }
            });
            // BODY logs the headers and full bodies of every request and response.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each timeout is 30 seconds, and the disk cache holds 10 * 1024 * 1024 = 10,485,760
            // bytes. Interceptors run in the order added, so logging sees each request after
            // CacheInterceptor has handled it.
            builder.connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .cache(new Cache(new File(getExternalCacheDir(), "call_flash"),10 * 1024 * 1024))
                    .addInterceptor(new CacheInterceptor(this))
                    .addInterceptor(logging);
            // OkHttpUtils uses this client from here on, and only the main process configures it.
            OkHttpUtils.initClient(builder.build());



            EventTracker.init(this);
        }
    }

}
