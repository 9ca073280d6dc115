/*
 * Bootstraps the app process and holds the logged-in user for the rest of the app. onCreate
 * registers this object with EventBus, stores it as the static instance, then initialises device,
 * network, logging, crash, disk-cache, refresh-layout, update-download, ffmpeg, push, WeChat,
 * share and Hawk libraries in a fixed order. The current user is cached in mUserInfo:
 * getCurrentUserInfo loads it lazily from UserInfoManager, the update callback reloads it, and the
 * disk cache reads the user id through the same getter. A 401 TokenInvalidEvent, handled on the
 * main thread, clears the stored user and opens the login screen.
 */
package com.valvador.shixue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.torlatix.lib_base.app.ActivityManager;
import com.torlatix.lib_base.app.CrashHandler;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.RetrofitUtils;
import com.torlatix.lib_base.net.vo.TokenInvalidEvent;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.FileUtil;
import com.torlatix.lib_util.MyLogUtil;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.disk_cache.CacheFileRule;
import com.torlatix.lib_util.disk_cache.DiskCacheManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.valvador.shixue.login.LoginActivity;
import com.valvador.shixue.login.vo.response.DictTypeResponse;
import com.valvador.shixue.main.modules.home.manager.NetWork;
import com.valvador.shixue.main.modules.home.update.UpdateService;
import com.valvador.shixue.widget.MLoadMoreView;

import iknow.android.utils.BaseUtils;

import nl.bravobit.ffmpeg.FFmpeg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @apiNote 主application
 **/
public class XShiApplication extends MultiDexApplication implements UserInfoManager.OnUpdateUserInfoListener
        , UserInfoManager.OnGetCurrentUserInfoListener {
    /**
     * Assigned in onCreate, so getInstance returns null before onCreate has run, for example
     * during attachBaseContext.
     */
    private static XShiApplication sInstance;
    /**
     * A null value means either nothing has been loaded yet or no user is logged in;
     * getCurrentUserInfo cannot tell these apart and queries UserInfoManager again on each call
     * while it stays null.
     */
    private UserInfo mUserInfo;//当前用户的登录数据

    public static XShiApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus requires the registered object to have at least one @Subscribe method, which
        // onTokenInvalid provides.
        EventBus.getDefault().register(this);

        // Must be set before initUmPushSdk runs, because that method passes sInstance to
        // UMConfigure.init and PushAgent.getInstance.
        sInstance = this;
        // With this listener in place, any user update reported by the manager reloads the cached
        // mUserInfo through onUserInfoUpdated.
        UserInfoManager.getInstance(this).setOnUpdateUserInfoListener(this);
        TDevice.initTDevice(this);//设备相关
        NetWorks.init(this);//连接池网络请求初始化
        NetWork.init(this);//retrofit网络请求初始化

        RetrofitUtils.initRetrofit(this);

        //添加一个activity的生命周期监听
        registerActivityLifecycleCallbacks(ActivityManager.getActivityManager());

        // The second argument comes from the isTestApi boolean resource, so logging behaviour
        // follows the build's resource values.
        MyLogUtil.init(this, getResources().getBoolean(R.bool.isTestApi));
        CrashHandler.getInstance().init(this);//崩溃日志保存到文件

        //缓存磁盘管理工具初始化
        initDiskCacheManager();
        //自定义刷新、加载头
        initSmartRefreshLayout();
        //版本升级的download的参数设置
        initUpdateService();
        BaseUtils.init(this);
        //注册ffmpeg
        initFFmpegBinary(this);
        initUmPushSdk();
        //微信登录
        WXAPIFactory.createWXAPI(this, null).registerApp("YOUR_WX_APP_ID");
        //友盟分享
        initYouMeng();

        //Logger 关闭日志输出
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        Hawk.init(this).build();
    }


    /**
     * An unsupported CPU architecture is only logged; startup continues, so later ffmpeg calls
     * must handle the missing binary themselves.
     */
    private void initFFmpegBinary(Context context) {
        if (!FFmpeg.getInstance(context).isSupported()) {
            Log.e("ZApplication", "Android cup arch not supported!");
        }
    }

    /**
     * umeng推送初始化
     */
    private static final String UM_PUSH = "um_push";

    private void initUmPushSdk() {
        //友盟log日志
        UMConfigure.setLogEnabled(true);// 设置log开关
        /**
         * 初始化common库
         * 参数1:上下文，不能为空
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(sInstance, "YOUR_UMENG_APPKEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        // register's callback receives the device token; onSuccess keeps it in the um_push
        // preferences under the key deviceToken.
        PushAgent mPushAgent = PushAgent.getInstance(sInstance);
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                // An empty token is skipped, so a token stored by an earlier run is kept rather
                // than overwritten.
                if (!TextUtils.isEmpty(deviceToken)) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(UM_PUSH, Context.MODE_PRIVATE);
                    Log.i("===Push==", "--->>>onSuccess = " + deviceToken);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("deviceToken", deviceToken);
                    // apply writes asynchronously, so a read made immediately afterwards in
                    // another process may still see the old token.
                    editor.apply();
                }

            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i("walle", "--->>>onFailure = " + s + ", s1 is " + s1);
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler(){//友盟消息点击事件
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                Log.i("walle", "===>>>launchApp = ");
                // Delegates to the handler's default app launch after logging.
                super.launchApp(context, uMessage);

            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Does not call super, so custom-action notifications are only logged and trigger
                // nothing else.
                Log.i("walle", "===>>>dealWithCustomAction = ");
            }
        });

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time initialisation begins.
        MultiDex.install(this);
    }

    /**
     * 初始化SDK
     */
    private void initYouMeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        //微信 AppID 和 AppSecret
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
    }

    //设置全局的Header、Footer构建器
    public static void initSmartRefreshLayout() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Built with the application context instead of the layout's context, so the
                // header does not keep a reference to the Activity context; Translate makes the
                // header move with the content.
                return new ClassicsHeader(context.getApplicationContext()).setSpinnerStyle(SpinnerStyle.Translate);

            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Mirrors the header: the footer uses the application context and the Translate
                // spinner style.
                return new ClassicsFooter(context.getApplicationContext()).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

        //设置baseQuickAdpter全局加载更多
        LoadMoreModuleConfig.setDefLoadMoreView(new MLoadMoreView());
    }

    /**
     * 配置缓存磁盘管理工具
     */
    private void initDiskCacheManager() {
        // The cache asks this callback for the user id to decide which files belong to whom; it
        // goes through getCurrentUserInfo, which may trigger the lazy load.
        DiskCacheManager.init(this, new DiskCacheManager.OnGetUserIdListener() {
            @Override
            public String getUserId() {
                UserInfo userInfo = getCurrentUserInfo();
                // Returns null when no user is logged in, otherwise the numeric user_id converted
                // to text, for example 42 becomes "42".
                return userInfo == null ? null : String.valueOf(userInfo.getUser_id());
            }
        });
        //注册一个类型的缓存文件生成规则
        DiskCacheManager.registerClassCacheFileRule(DictTypeResponse.class
                , new CacheFileRule("dictType_info", "dictType", false));
    }

    /**
     * 当前用户的登录信息更新后的回调
     */
    @Override
    public void onUserInfoUpdated(UserInfo userInfo) {
        // Overwrites the cached value even when the manager now returns null, such as after
        // logout.
        updateCurrentUserInfo();
    }

    /**
     * 提供获取当前登录用户的信息
     * 也适合多个Activity获取同一份登录用户信息
     */
    @Override
    public UserInfo getCurrentUserInfo() {
        if (mUserInfo == null) {
            // Only fills the cache when it is empty; later changes reach it only through
            // updateCurrentUserInfo.
            mUserInfo = UserInfoManager.getInstance(this).getCurrentLoginUser();
        }
        return mUserInfo;
    }

    public String getCurrentUserId() {
        // Called for its side effect of filling mUserInfo before the field is read below.
        getCurrentUserInfo();
        if (mUserInfo != null) {
            return String.valueOf(mUserInfo.getUser_id());
        }
        return null;
    }

    /**
     * 更新当前用户的登录信息
     */
    private void updateCurrentUserInfo() {
        mUserInfo = UserInfoManager.getInstance(this).getCurrentLoginUser();
    }

    /**
     * 配置下载升级包
     */
    private void initUpdateService() {
        // Update packages are saved as torlatix.apk in the app_update folder of the external files
        // dir.
        UpdateService.initDownloadParams(FileUtil.getExternalFilesDir(this, "app_update").getAbsolutePath()
                , "torlatix.apk", "shixue", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalid(TokenInvalidEvent invalidEvent) {
        // Only status 401 is handled; events with any other code are ignored.
        if (invalidEvent.getCode() == 401) {
            // With no user loaded nothing happens, so the stored user is cleared and the login
            // screen opened only when a session actually exists.
            if (getCurrentUserInfo() != null) {
                UserInfoManager.getInstance(this).clear();
                // Started from the application context rather than from an Activity.
                LoginActivity.actionStart(this);
            }
        }
    }
}
