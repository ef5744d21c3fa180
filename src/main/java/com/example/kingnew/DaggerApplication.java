/*
 * An Android application class that sets up shared app state at startup and tracks live activities
 * so the app can close them all on exit. onCreate stores the static instance, context and thread
 * pool, then builds the Dagger component and injects this object. It then installs certificates
 * from assets, starts the image loader, the QR library and location, and registers lifecycle
 * callbacks. The database is not opened at startup; getDaoSession opens it on first use. exitApp
 * finishes every tracked activity and ends the process.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.example.kingnew.di.component.AppComponent;
import com.example.kingnew.di.component.DaggerAppComponent;
import com.example.kingnew.di.module.AppModule;
import com.example.kingnew.network.http.NetConfig;
import com.example.kingnew.service.LocationHelper;
import com.example.kingnew.util.AppInitializer;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.umeng.socialize.PlatformConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import me.kingnew.dian.DaoMaster;
import me.kingnew.dian.DaoSession;

public class DaggerApplication extends android.support.multidex.MultiDexApplication{

    public DaoMaster daoMaster;
    public DaoSession daoSession;
    public SQLiteDatabase database;
    public DaoMaster.DevOpenHelper devOpenHelper;
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static DaggerApplication instance;

    public static Context appContext;
    /**
     * Cached pool created in onCreate; null until then.
     */
    public static ExecutorService threadPool;

    private AppComponent appComponent;

    /**
     * Filled by appComponent.inject(this) in onCreate; null before that call.
     */
    @Inject
    PreferenceUtil apiProvider;
    /*************************用于退出应用时结束activity*************************************/
    public static List<Activity> activityStack = Collections.synchronizedList(new ArrayList<Activity>());//维护Activity 的list

    /**
     * Keeps activityStack in step with live activities: added on create, removed on destroy; the
     * other lifecycle events are ignored.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {//监听Activity的生命周期
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
            activities.remove(activity);
        }
    };

    /**
     * Assigned in initUtils before the callbacks are registered, so onActivityDestroyed never sees
     * it as null.
     */
    public static Set<Activity> activities;

    /**
     * 设置第三方平台信息
     */
    {
        // An instance initializer, so this runs when the application object is constructed, before
        // onCreate.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        threadPool = Executors.newCachedThreadPool();

        // The component must be built before inject, which fills the @Inject fields of this
        // instance.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
        installCerts();
        initServices();
        initUtils();
    }

    public static DaggerApplication getInstance() {
        return instance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * 安装信任证书
     */
    private void installCerts() {
        try {
            // Lists the file names under assets/certs and passes each opened stream to NetConfig;
            // one IOException ends the loop, so any later files are skipped.
            String[] certs = getAssets().list("certs");
            if (certs != null) {
                for(String cer : certs) {
                    NetConfig.addCertificate(getAssets().open("certs/" + cer));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化应用通用的服务
     */
    private void initServices() {
        initImageLoader(getApplicationContext());

        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(this); //二维码扫描工具
        serviceManager = new LocationHelper(getApplicationContext());  //初始化定位服务
    }

    /**
     * 初始化工具服务
     */
    private void initUtils() {
        AppInitializer.getInstance().init(getApplicationContext());
        /*栈管理*/
        activityStack = Collections.synchronizedList(new ArrayList<Activity>());
        activities = new HashSet<>();
        this.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public LocationHelper serviceManager;

    /**
     * Reports the process kill to analytics, finishes each tracked activity, then calls
     * System.exit(0).
     */
    public void exitApp() {
        com.umeng.analytics.MobclickAgent.onKillProcess(instance);
        if (!CollectionUtil.isEmpty(activityStack)) {
            Iterator<Activity> iterator = activityStack.iterator();
            while(iterator.hasNext()) {
                Activity activity = iterator.next();
                activity.finish();
                // Removing through the iterator avoids the ConcurrentModificationException a
                // direct list remove would cause mid-loop; the later onActivityDestroyed remove
                // then finds nothing.
                iterator.remove();
            }
            activityStack.clear();
        }

        System.exit(0);
    }

    /**
     * Image loader with a 50 MB disc cache named by MD5, a 2 MB memory cache keeping one size per
     * image, and LIFO order so the newest requests load first.
     */
    public static void initImageLoader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        config.discCacheSize(50 * 1024 * 1024);// 硬盘缓存50MB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.memoryCacheSize(2 * 1024 * 1024);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.build());
    }

    /**
     * 初始化sq-lite数据库
     */
    private void initDatabase(){
        devOpenHelper=new DaoMaster.DevOpenHelper(this,"kingnewTest",null);
        // 获取可写数据库
        database=devOpenHelper.getWritableDatabase();
        // 获取数据库对象
        daoMaster=new DaoMaster(database);
        daoSession=daoMaster.newSession();
    }

    /**
     * Opens the database lazily on the first call; later calls reuse the same session.
     */
    public DaoSession getDaoSession() {
        if(daoSession == null){
            initDatabase();
        }
        return daoSession;
    }

    /**
     * Null until getDaoSession has been called once.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * 初始化闪验一键登录
     */
    private void initOneKeyLogin() {
        com.chuanglan.shanyan_sdk.a_2.a().a(getApplicationContext(), "YOUR_SHANYAN_APP_ID", "YOUR_SHANYAN_APP_KEY");
    }
}
