/*
 * Android started service that runs the in-app update flow, driven by commands sent through
 * start(). Check and manual-update commands ask the presenter for the latest version. The
 * presenter answers through onGetUpdateInfoReturned or onGetUpdateInfoError, which compare the
 * remote x.y.z version with the installed versionName. When the remote version is newer,
 * prepareDownLoad either reports a usable cached APK or downloads a new one on a worker thread,
 * sending progress, success (plus an EventBus event) or error to the listeners. initDownloadParams
 * must be called before any command, and the static listener lists and instance flags tie these
 * steps together.
 */
package com.valvador.shixue.main.modules.home.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.service.BaseMvpService;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.MyLogUtil;
import com.torlatix.lib_util.TDevice;
import com.valvador.shixue.main.modules.home.update.event.UpgradeApkDownloadSuccessEvent;
import com.valvador.shixue.main.modules.home.update.iview.IGetUpdateInfoView;
import com.valvador.shixue.main.modules.home.update.model.GetUpdateInfoResponse;
import com.valvador.shixue.main.modules.home.update.presenter.GetUpdateInfoPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class UpdateService extends BaseMvpService implements IGetUpdateInfoView {

    /**
     * Lint-only constraint: a value passed to start must be one of these five constants.
     */
    @IntDef({
            CMD_CHECK_UPDATE, CMD_START_DOWNLOAD, CMD_STOP_DOWNLOAD, CMD_INSTALL, CMD_MANUAL_UPDATE
    })
    public @interface ServiceCmd {

    }

    public static final int CMD_CHECK_UPDATE = 1;       //检测是否有新版本更新
    public static final int CMD_START_DOWNLOAD = 2;     //开始下载
    public static final int CMD_STOP_DOWNLOAD = 3;      //停止下载
    public static final int CMD_INSTALL = 4;            //安装
    public static final int CMD_MANUAL_UPDATE = 5;      //手动更新，用于更新操作触发更新流程，CMD_CHECK_UPDATE用于启动APP触发更新流程
    /**
     * Intent extra key; onStartCommand treats a missing value as CMD_CHECK_UPDATE.
     */
    private static final String EXTRA_CMD = "cmd";
    /**
     * Static and shared by every service instance; CMD_INSTALL, prepareDownLoad and downloadApk
     * all build File(downloadDir, downloadFileName) from it and downloadFileName.
     */
    private static String downloadDir;                  //下载目录(必须设置)
    private static String downloadFileName;             //下载文件名(必须设置)
    private static String appname;                      //application名
    private static String vendor;                       //vendor
    /**
     * Called whenever a check ends without an update (no newer version, bad data or a failed
     * request), so the splash screen can move on; it is not called on the new-version path.
     */
    private static OnSplashJumpListener mOnSplashJumpListener;
    private static final String TAG = UpdateService.class.getName();
    /**
     * Created in onCreate; it reports back to this service through the IGetUpdateInfoView
     * callbacks.
     */
    private GetUpdateInfoPresenter mGetUpdateInfoPresenter;
    /**
     * When true, prepareDownLoad starts the download itself instead of only notifying listeners;
     * the download thread's finally block clears it.
     */
    private boolean isManualDownload = false;
    /**
     * Last record returned by the server, replaced on every OK response (even by null); the
     * download thread reads its URL, and the success event carries it.
     */
    private GetUpdateInfoResponse.DataBean mUpdateInfo;
    /**
     * Volatile because the main thread reads it in onStartCommand and prepareDownLoad while the
     * download thread writes it.
     */
    private volatile boolean isDownloading = false;        //是否正在下载
    private boolean isManualCheckUpdate = false;        //是否是手动查询更新
    /**
     * The download loop checks this once per 4 KB chunk; each new download resets it only after it
     * holds mDownloadLock.
     */
    private volatile boolean isCancelDownloading = false;        //是否取消下载
    /**
     * Only one download thread can stream into the APK file at a time; any later thread waits here
     * until the earlier one returns.
     */
    private final Object mDownloadLock = new Object();
    private static List<OnCheckUpdateListener> sOnCheckUpdateListenerList;  //检测新版本更新结果
    private static List<OnForceInstallListener> sOnForceInstallListenerList;  //强制安装监听器
    /**
     * Copy-on-write, so the download thread iterates over a snapshot while other threads add or
     * remove listeners.
     */
    private static List<OnDownloadListener> sOnDownloadListenerList;        //下载更新监听器


    /**
     * Static, so it outlives the service instance; passing null turns off the splash callbacks,
     * since every call site checks for null.
     */
    public static void setSplashJumpListener(OnSplashJumpListener onSplashJumpListener) {
        mOnSplashJumpListener = onSplashJumpListener;
    }

    /**
     * 初始化下载参数
     */
    public static void initDownloadParams(@NonNull String downloadDir, @NonNull String downloadFileName, @NonNull String appname, @NonNull String vendor) {
        // Stored statically and read later when files are built or the download runs, so the
        // values set here apply to all later commands.
        UpdateService.downloadDir = downloadDir;
        UpdateService.downloadFileName = downloadFileName;
        UpdateService.appname = appname;
        UpdateService.vendor = vendor;
    }


    /**
     * 添加检测是否有新版本更新结果监听器
     */
    public static boolean addOnCheckUpdateListener(OnCheckUpdateListener listener){
        // Returns false for null or for an already-registered listener, so a listener is notified
        // at most once per event; the list is created on the first add.
        if (listener == null){
            return false;
        }
        if (sOnCheckUpdateListenerList == null){
            sOnCheckUpdateListenerList = new ArrayList<>();
        }
        if (sOnCheckUpdateListenerList.contains(listener)){
            return false;
        }
        return sOnCheckUpdateListenerList.add(listener);
    }

    /**
     * 删除检测是否有新版本更新结果监听器
     */
    public static boolean removeOnCheckUpdateListener(OnCheckUpdateListener listener){
        if (listener == null){
            return false;
        }
        // False when nothing was ever added; otherwise the result of List.remove, which is true
        // only if the listener was present.
        if (CollectionUtil.isEmpty(sOnCheckUpdateListenerList)){
            return false;
        }
        return sOnCheckUpdateListenerList.remove(listener);
    }

    /**
     * 添加强制安装监听器
     */
    public static boolean addOnForceInstallListener(OnForceInstallListener listener){
        // Same rules as addOnCheckUpdateListener: null and duplicates are rejected, and the list
        // is created on the first add.
        if (listener == null){
            return false;
        }
        if (sOnForceInstallListenerList == null){
            sOnForceInstallListenerList = new ArrayList<>();
        }
        if (sOnForceInstallListenerList.contains(listener)){
            return false;
        }
        return sOnForceInstallListenerList.add(listener);
    }

    /**
     * 删除强制安装监听器
     */
    public static boolean removeOnForceInstallListener(OnForceInstallListener listener){
        if (listener == null){
            return false;
        }
        if (CollectionUtil.isEmpty(sOnForceInstallListenerList)){
            return false;
        }
        return sOnForceInstallListenerList.remove(listener);
    }

    /**
     * 添加下载更新监听器
     */
    public static boolean addOnDownloadListener(OnDownloadListener listener){
        // Null and duplicates are rejected; the first add creates the copy-on-write list used by
        // the download thread.
        if (listener == null){
            return false;
        }
        if (sOnDownloadListenerList == null){
            sOnDownloadListenerList = new CopyOnWriteArrayList<>();
        }
        if (sOnDownloadListenerList.contains(listener)){
            return false;
        }
        return sOnDownloadListenerList.add(listener);
    }

    /**
     * 删除下载更新监听器
     */
    public static boolean removeOnDownloadListener(OnDownloadListener listener){
        if (listener == null){
            return false;
        }
        if (CollectionUtil.isEmpty(sOnDownloadListenerList)){
            return false;
        }
        return sOnDownloadListenerList.remove(listener);
    }

    /**
     * 发送指令控制下载更新
     */
    public static void start(Context context, @ServiceCmd int cmd) {
        // Every exception, including the null-context one thrown just below and any from
        // startService, is caught and only logged, so callers never see start throw.
        try {
            if (context == null) {
                throw new RuntimeException("UpdateService start context cannot be null!");
            }
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(EXTRA_CMD, cmd);
            context.startService(intent);
        } catch (Exception e) {
            MyLogUtil.d("UpdateService-------start" + e.getMessage());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service supports only started commands; any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before onStartCommand runs, because the check, download and manual commands
        // all call it.
        mGetUpdateInfoPresenter = new GetUpdateInfoPresenter(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing; an intent without a command falls back to a version check.
        if (intent != null){
            int cmd = intent.getIntExtra(EXTRA_CMD, CMD_CHECK_UPDATE);
            switch (cmd){
                //检查更新
                case CMD_CHECK_UPDATE:
                    mGetUpdateInfoPresenter.getGetUpdateInfo();
                    break;

                //开始手动下载更新
                case CMD_START_DOWNLOAD:
                    // Set before the busy check and before a fetch, so that when the info arrives
                    // later prepareDownLoad downloads straight away instead of only notifying.
                    isManualDownload = true;
                    // A second start while a download is running is ignored.
                    if (isDownloading){
                        //正在下载更新，不允许重新下载
                        return Service.START_NOT_STICKY;
                    }
                    // Cached info from an earlier check is reused; otherwise the fetch chain
                    // onGetUpdateInfoReturned → prepareDownLoad leads to the download.
                    if (mUpdateInfo != null){
                        downloadApk();
                    } else {
                        mGetUpdateInfoPresenter.getGetUpdateInfo();
                    }
                    break;

                //停止下载更新
                case CMD_STOP_DOWNLOAD:
                    // Cancellation is cooperative: the worker sees isCancelDownloading at its next
                    // chunk and returns, and its finally block closes the streams; neither success
                    // nor error is dispatched.
                    isManualCheckUpdate = false;
                    isManualDownload = false;
                    // Cleared at once so a new CMD_START_DOWNLOAD is accepted; its thread then
                    // waits on mDownloadLock until the cancelled one exits.
                    isDownloading = false;
                    isCancelDownloading = true;
                    break;

                //安装
                case CMD_INSTALL:
                    // Installs whatever file sits at the configured path; unlike prepareDownLoad,
                    // no version check is made here.
                    File newAppFile = new File(downloadDir, downloadFileName);
                    TDevice.installAPK(getApplicationContext(), newAppFile);
                    break;

                //手动更新
                case CMD_MANUAL_UPDATE:
                    // Stays true until STOP or the end of a download clears it; it chooses between
                    // the two notification branches in prepareDownLoad.
                    isManualCheckUpdate = true;
                    mGetUpdateInfoPresenter.getGetUpdateInfo();
                    break;
            }
        }
        // Not sticky, so if the process is killed the system does not recreate the service to
        // redeliver commands.
        return Service.START_NOT_STICKY;
    }

    //未找到最新版本
    private void dispatchOnNoNewVersionFounded(ApiException apiException) {
        // Each dispatcher returns early when its list was never created or is empty, and skips
        // null entries; these check-result callbacks run on the thread that delivered the
        // presenter's callback.
        if (CollectionUtil.isEmpty(sOnCheckUpdateListenerList)){
            return;
        }
        for (OnCheckUpdateListener listener : sOnCheckUpdateListenerList){
            if (listener != null){
                listener.onNoNewVersionFounded(apiException);
            }
        }
    }

    //找到最新版本
    private void dispatchOnNewVersionFounded(GetUpdateInfoResponse.DataBean dataBean, boolean isDownloaded) {
        if (CollectionUtil.isEmpty(sOnCheckUpdateListenerList)){
            return;
        }
        for (OnCheckUpdateListener listener : sOnCheckUpdateListenerList){
            if (listener != null){
                listener.onNewVersionFounded(dataBean, isDownloaded);
            }
        }
    }

    //版本过低，强制安装
    private void dispatchOnForceInstall(GetUpdateInfoResponse.DataBean dataBean, boolean isDownloaded) {
        // Notifies every force-install listener with the record and whether the APK is already on
        // disk.
        if (CollectionUtil.isEmpty(sOnForceInstallListenerList)){
            return;
        }
        for (OnForceInstallListener listener : sOnForceInstallListenerList){
            if (listener != null){
                listener.onForceInstall(dataBean, isDownloaded);
            }
        }
    }

    //下载进度
    private void dispatchOnDownloadProgress(int progress){
        // Called from the download thread, so listeners that update UI have to switch to the main
        // thread themselves.
        if (CollectionUtil.isEmpty(sOnDownloadListenerList)){
            return;
        }
        for (OnDownloadListener listener : sOnDownloadListenerList){
            if (listener != null){
                listener.onDownloadProgress(progress);
            }
        }
    }

    //下载成功
    private void dispatchOnDownloadSuccess(){
        if (CollectionUtil.isEmpty(sOnDownloadListenerList)){
            return;
        }
        for (OnDownloadListener listener : sOnDownloadListenerList){
            if (listener != null){
                listener.onDownloadSuccess();
            }
        }
    }

    //下载失败
    private void dispatchOnDownloadError(){
        if (CollectionUtil.isEmpty(sOnDownloadListenerList)){
            return;
        }
        for (OnDownloadListener listener : sOnDownloadListenerList){
            if (listener != null){
                listener.onDownloadError();
            }
        }
    }

    @Override
    public void onGetUpdateInfoStart() {

    }

    @Override
    public void onGetUpdateInfoReturned(GetUpdateInfoResponse response) {
        // Server code -102 is passed on as a null exception, so listeners can tell "no version
        // online" apart from a real failure, which carries an ApiException.
        if (!response.isOK()){
            //没有上线的新版本(-102)或查询失败
            dispatchNoNewVersionAndSplashJump(response.code == -102 ? null : new ApiException(response.code, response.msg));
            return;
        }
        // Overwritten even when the data is null, so a later CMD_START_DOWNLOAD fetches again
        // instead of using stale info.
        mUpdateInfo = response.getData();
        if (mUpdateInfo == null){
            dispatchNoNewVersionAndSplashJump(null);
            return;
        }
        String newAppVersion = mUpdateInfo.getVersion();
        if (TextUtils.isEmpty(newAppVersion)){
            //没有新版本
            dispatchNoNewVersionAndSplashJump(null);
            return;
        }
        // Splits on a literal dot (the regex is escaped); for example "1.10.0" becomes ["1", "10",
        // "0"].
        String[] remoteStrings = newAppVersion.split("\\.");
        // The local name has any leading v/V removed; an unreadable local version becomes "",
        // which splits to one part and fails the length check below.
        String[] localStrings = getLocalVersionName().split("\\.");
        if (remoteStrings == null || localStrings == null) {
            //没有新版本
            dispatchOnNoNewVersionFounded(null);
            return;
        }
        int remoteLength = remoteStrings.length;
        int localLength = localStrings.length;
        if (remoteLength != localLength || remoteLength < 3 || localLength < 3) {
            //没有新版本
            dispatchNoNewVersionAndSplashJump(null);
            return;
        }
        boolean isNewestVersion = true;
        String remoteFirstNum = remoteStrings[0];
        String remoteSecondNum = remoteStrings[1];
        String remoteThirdNum = remoteStrings[2];
        String localFirstNum = localStrings[0];
        String localSecondNum = localStrings[1];
        String localThirdNum = localStrings[2];
        // Any part that is empty or not all digits, such as "3-beta", counts as no update.
        if (TextUtils.isEmpty(remoteFirstNum) || TextUtils.isEmpty(remoteSecondNum) || TextUtils.isEmpty(remoteThirdNum)
                || TextUtils.isEmpty(localFirstNum) || TextUtils.isEmpty(localSecondNum) || TextUtils.isEmpty(localThirdNum)
                || !TextUtils.isDigitsOnly(remoteFirstNum) || !TextUtils.isDigitsOnly(remoteSecondNum) || !TextUtils.isDigitsOnly(remoteThirdNum)
                || !TextUtils.isDigitsOnly(localFirstNum) || !TextUtils.isDigitsOnly(localSecondNum) || !TextUtils.isDigitsOnly(localThirdNum)) {
            //没有新版本
            dispatchNoNewVersionAndSplashJump(null);
            return;
        }
        // Parts are compared as numbers, from major to patch: remote 1.10.0 against local 1.9.5
        // has equal majors and 10 > 9, so isNewestVersion becomes false, while a string comparison
        // would have ranked "10" below "9".
        if (Integer.parseInt(remoteFirstNum) > Integer.parseInt(localFirstNum)) {
            //远程版本大
            isNewestVersion = false;
        } else if (Integer.parseInt(remoteFirstNum) < Integer.parseInt(localFirstNum)) {
            //本地版本大
            isNewestVersion = true;
        } else if (Integer.parseInt(remoteFirstNum) == Integer.parseInt(localFirstNum)) {
            //主版本号相同，次版本号比较
            if (Integer.parseInt(remoteSecondNum) > Integer.parseInt(localSecondNum)) {
                //远程版本大
                isNewestVersion = false;
            } else if (Integer.parseInt(remoteSecondNum) < Integer.parseInt(localSecondNum)) {
                //本地版本大
                isNewestVersion = true;
            } else if (Integer.parseInt(remoteSecondNum) == Integer.parseInt(localSecondNum)) {
                //次版本号相同，比较修订版本号
                if (Integer.parseInt(remoteThirdNum) > Integer.parseInt(localThirdNum)) {
                    //远程版本大
                    isNewestVersion = false;
                } else if (Integer.parseInt(remoteThirdNum) < Integer.parseInt(localThirdNum)) {
                    //本地版本大
                    isNewestVersion = true;
                } else if (Integer.parseInt(remoteThirdNum) == Integer.parseInt(localThirdNum)) {
                    //修订版号相同，视为已是最新版本
                }
            }
        }
        // Equal versions count as current. Only this branch and the rejection paths call the
        // splash listener; when an update exists, control passes to prepareDownLoad without a
        // splash jump.
        if (isNewestVersion) {
            //没有新版本
            dispatchOnNoNewVersionFounded(null);
            if (mOnSplashJumpListener != null){
                mOnSplashJumpListener.onSplashJump();
            }
            return;
        }
        //有新版本
        prepareDownLoad();
    }

    @Override
    public void onGetUpdateInfoError(ApiException e) {
        // The splash callback fires before the listeners are notified; -102 is reported as "no
        // version" without an exception.
        if (mOnSplashJumpListener != null){
            mOnSplashJumpListener.onSplashJump();
        }
        if (e.getCode() == -102){
            //没有最新版本
            dispatchOnNoNewVersionFounded(null);
        } else {
            dispatchOnNoNewVersionFounded(e);
        }
    }

    //没有新版本，并跳过闪屏页
    private void dispatchNoNewVersionAndSplashJump(ApiException apiException) {
        // Listeners are notified before the splash callback, so they get the result before the
        // splash screen moves on.
        dispatchOnNoNewVersionFounded(apiException);
        if (mOnSplashJumpListener != null){
            mOnSplashJumpListener.onSplashJump();
        }
    }

    //当前应用版本名，去掉前缀v，如v0.0.2为0.0.2
    private String getLocalVersionName() {
        // For example, "V2.3.1" becomes "2.3.1"; a missing package or a null versionName returns
        // "".
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionName != null && (versionName.startsWith("v") || versionName.startsWith("V"))) {
                versionName = versionName.substring(1);
            }
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void test(){
        //测试用
        mUpdateInfo = new GetUpdateInfoResponse.DataBean();
        mUpdateInfo.setVersion("0.0.1");
        mUpdateInfo.setType(2);
        mUpdateInfo.setUrl("https://files.example/apk/update_v1.0.0.apk");
        mUpdateInfo.setInfo("修复bug");
        prepareDownLoad();
    }

    /**
     * 下载前准备
     * 1.查看本地已有安装包版本信息
     * 2.是直接安装还是提示更新
     */
    private void prepareDownLoad() {
        // A cached APK counts as usable only if its archive versionName equals "v" plus the remote
        // version: remote "1.2.0" matches an archive named "v1.2.0" but not one named "1.2.0",
        // which leads to a new download.
        File newFile = new File(downloadDir, downloadFileName);
        String apkVersion = null;
        boolean apkFileCannotUse = true;
        if (newFile.exists()) {
            apkVersion = VersionUtil.getVersion(this, newFile.getAbsolutePath());
        }
        if (newFile.exists() && TextUtils.equals(apkVersion, "v" + mUpdateInfo.getVersion())) {
            apkFileCannotUse = false;
        }
        MyLogUtil.d(TAG, "apkFileCannotUse-->" + apkFileCannotUse);
        // Unusable file: a manual download starts unless one is already running; otherwise
        // listeners hear isDownloaded=false. A usable file is reported with isDownloaded=true, and
        // no download starts even for a manual request.
        if (apkFileCannotUse) {
            if (isManualDownload) {
                if (!isDownloading){
                    downloadApk();
                }
            } else {
                if (isManualCheckUpdate){
                    //手机主动触发更新
                    dispatchOnNewVersionFounded(mUpdateInfo, false);
                } else {
                    //启动APP自动触发更新
                    dispatchOnNewVersionFounded(mUpdateInfo, false);
                }
            }
        } else {
            //安装apk
            dispatchOnNewVersionFounded(mUpdateInfo, true);
        }
    }

    /**
     * 下载更新apk
     */
    private void downloadApk() {
        // Set before the thread starts, so a CMD_START_DOWNLOAD right after this one is rejected
        // even before the worker runs.
        isDownloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Held for the whole transfer; a later download thread blocks here until this one
                // returns, normally or by cancellation.
                synchronized (mDownloadLock) {
                MyLogUtil.d(TAG, "run: 开始下载新的apk包-->" + mUpdateInfo.getUrl());
                InputStream is = null;
                FileOutputStream fos = null;
                HttpURLConnection urlConnection = null;
                try {
                    // Runs once the lock is held, so a cancel that arrived before this thread got
                    // the lock is dropped and this download goes ahead.
                    isDownloading = true;
                    isCancelDownloading = false;
                    URL url = new URL(mUpdateInfo.getUrl());
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Only the connect phase is limited, to 5 s; reads use the connection's
                    // default timeout.
                    urlConnection.setConnectTimeout(5000);
                    urlConnection
                            .setRequestProperty("Accept-Encoding", "musixmatch");
                    urlConnection.setRequestMethod("GET");
                    urlConnection
                            .setRequestProperty(
                                    "User-Agent",
                                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                    is = urlConnection.getInputStream();
                    //创建文件，获取输出流
                    File apkDir = new File(downloadDir);
                    // The download directory is created, with any missing parents, on the first
                    // download.
                    if (!apkDir.exists()) {
                        apkDir.mkdirs();
                    }
                    File apkFile = new File(apkDir, downloadFileName);
                    // Any earlier file, usable or partial, is removed before writing starts, so
                    // old and new bytes never mix.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    apkFile.createNewFile();
                    fos = new FileOutputStream(apkFile);
                    // -1 when the server sends no length; in that case progress is never reported,
                    // though the download still completes.
                    int totalLength = urlConnection.getContentLength();//获取文件大小
                    int length;
                    long hasLength = 0;//已下载的
                    int lastProgress = 0;//刷新数据的%
                    byte[] buf = new byte[1024 * 4];
                    while ((length = is.read(buf)) != -1) {
                        // Checked before each chunk is written; returning here still runs the
                        // finally block below.
                        if (isCancelDownloading){
                            //下载被取消
                            return;
                        }
                        fos.write(buf, 0, length);
                        hasLength = hasLength + length;
                        // For example, with 1,000,000 bytes in total and 40,960 read, progress is
                        // 4; a callback fires only when it has risen by at least one point since
                        // the last one, so there are at most about 100 calls.
                        int progress = (int) (hasLength * 100.0f / totalLength);
                        if (totalLength > 0 && progress - lastProgress >= 1) {
                            MyLogUtil.d(TAG, "run: 下载进度 " + progress);
                            dispatchOnDownloadProgress(progress);
                            lastProgress = progress;
                        }
                    }
                    // Fires when the stream reaches its end; the EventBus event carries the update
                    // record to subscribers.
                    dispatchOnDownloadSuccess();
                    MyLogUtil.d(TAG, "run: 下载完成，发送安装事件");
                    EventBus.getDefault().post(new UpgradeApkDownloadSuccessEvent(mUpdateInfo));

                } catch (IOException e) {
                    MyLogUtil.e(TAG, "IOException", e);
                    dispatchOnDownloadError();
                } finally {
                    // Runs after success, error or cancel: the flags reset so a later command
                    // starts from a manual-free, idle state.
                    isManualDownload = false;
                    isDownloading = false;
                    isManualCheckUpdate = false;
                    isManualDownload = false;
                    try {
                        // Closes the file, then the network stream, then the connection; a failure
                        // in any of them is only logged.
                        if (null != fos) {
                            fos.close();
                        }
                        if (null != is) {
                            is.close();
                        }
                        if (null != urlConnection) {
                            urlConnection.disconnect();
                        }
                    } catch (Exception e) {
                        MyLogUtil.e(TAG, "Exception", e);
                    }
                }
                }
            }
        }).start();
    }

    /**
     * 跳过闪屏页监听器（用于启动更新，开屏页面也需要同步就绪后才可以进入APP）
     */
    public interface OnSplashJumpListener {

        /**
         * Invoked by this service whenever a check ends without leading on to a download or update
         * prompt.
         */
        void onSplashJump();

    }

    /**
     * 检测是否有新版本更新结果监听器
     */
    public interface OnCheckUpdateListener {


        /**
         * 没有新版本，未检测到新版本，或者当前应用的版本已经为最新版本
         */
        void onNoNewVersionFounded(ApiException e);

        /**
         * 有新版本
         *
         * @param isDownloaded true-已经下载到了sdcard，可以直接安装
         *                     false-尚未下载到sdcard，需要下载
         */
        void onNewVersionFounded(GetUpdateInfoResponse.DataBean newVersionBean, boolean isDownloaded);

    }

    /**
     * 强制安装监听器
     */
    public interface OnForceInstallListener {

        /**
         * 版本过低，强制安装
         *
         * @param isDownloaded true-已经下载到了sdcard，可以直接安装
         *                     false-尚未下载到sdcard，需要下载
         */
        void onForceInstall(GetUpdateInfoResponse.DataBean newVersionBean, boolean isDownloaded);

    }

    /**
     * 下载更新监听器
     */
    public interface OnDownloadListener {

        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * 下载进度
         */
        void onDownloadProgress(int progress);

        /**
         * 下载失败
         */
        void onDownloadError();

    }

}
