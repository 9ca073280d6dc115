/*
 * Measures how long a page stays in view and records each visit as a StayTimeInfo saved through
 * PageStatisticsUtils. A record must first be started by generateStayTimeInfo or
 * chooseMainFragment; until then mStayTimeInfo is null and onResume and onStop do nothing.
 * onResume restarts the clock, and onStop adds the elapsed time to a running total and inserts the
 * record in whole seconds. The constructor registers with the shared ActivityManager, which
 * reports background and foreground moves for the one Activity whose class string matches
 * className. While that Activity is in the background, inserts are skipped and the current record
 * is kept. onDestroy unregisters and drops the context.
 */
package com.valvador.shixue.main.modules.home.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torlatix.lib_base.app.ActivityManager;
import com.torlatix.lib_base.ui.activity.PageStatisticsUtils;
import com.torlatix.lib_db.db.entity.StayTimeInfo;
import com.torlatix.lib_util.MyLogUtil;
import com.torlatix.lib_util.StringUtils;
import com.valvador.shixue.R;
import com.valvador.shixue.XShiMainActivity.FragmentType;

import java.text.SimpleDateFormat;

/**
 *
 * 数据埋点统计管理类
 */

public class HomepageStatisticsManager implements ActivityManager.Callback {

    private static final String TAG = "HomepageStatisticsManager";

    /**
     * Obtained only in generateStayTimeInfo; while it is null, onStop accumulates time but writes
     * nothing.
     */
    protected PageStatisticsUtils mPageStatisticsManager;
    protected String className = "";
    /**
     * Current visit record; null until generateStayTimeInfo runs, which keeps onResume and onStop
     * inactive until then.
     */
    protected StayTimeInfo mStayTimeInfo;
    //上次重置时间
    private long resetCreateTime;
    //累加时间
    private long accumulativeTime = 0;
    /**
     * Used both to obtain PageStatisticsUtils and to read label strings; it is nulled in
     * onDestroy, so chooseMainFragment must not be called after that.
     */
    private Context applicationContext;
    private boolean isRegisterBackgroundCallback;
    /**
     * Set only by the ActivityManager callbacks for the matching Activity; while true, onStop
     * skips the insert and onResume keeps the current record and its accumulated time.
     */
    private boolean isPushBackground;
    private ActivityManager mActivityManager;
    private FragmentType currFragment;

    public HomepageStatisticsManager(String className, Context context) {
        isRegisterBackgroundCallback = false;
        isPushBackground = false;
        this.className = className;
        this.applicationContext = context;
        // The registration with the shared ActivityManager stays in place until onDestroy removes
        // it.
        if (!isRegisterBackgroundCallback) {
            isRegisterBackgroundCallback = true;
            if (mActivityManager == null) {
                mActivityManager = ActivityManager.getActivityManager();
            }
            mActivityManager.addCallback(this);
        }
    }

    public void onResume() {
        //页面可见时刷新开始时间
        resetCreateTime = System.currentTimeMillis();
        // Coming back from an ordinary stop starts a fresh record with the same labels and a zero
        // total; after a background move the old record continues instead.
        if (!isPushBackground && mStayTimeInfo != null) {
            accumulativeTime = 0;
            mStayTimeInfo = generateNewTimeInfo();
            mStayTimeInfo.setCreateTime(timeTransfer(resetCreateTime));
        }
    }

    public void onStop() {
        if (mStayTimeInfo != null) {
            long cur = System.currentTimeMillis();
            long time = cur - resetCreateTime;
            // A negative gap, for example after the clock is set back, counts as zero so the total
            // never shrinks.
            if (time <= 0) {
                time = 0;
            }
            accumulativeTime += time;
            if (!isPushBackground) {
                // Integer division truncates the total to whole seconds: visible spans of 2500 ms
                // and 1800 ms total 4300 ms and are stored as 4.
                mStayTimeInfo.setTimeConsuming(accumulativeTime / 1000);
                // The same StayTimeInfo object can be inserted on each onStop while it stays
                // current, so its id is reset to null before every insert.
                mStayTimeInfo.setId(null);
                if (mPageStatisticsManager != null) {
                    mPageStatisticsManager.insertOneRecord(mStayTimeInfo);
                }
            }
        }
    }

    public void onDestroy() {
        if (mActivityManager != null) {
            mActivityManager.removeCallback(this);
        }
        // Dropping the context reference lets the listener outlive the page without holding on to
        // it.
        if (applicationContext != null) {
            applicationContext = null;
        }
    }

    /**
     * 根据旧数据生成一组新的时间数据
     *
     * @return
     */
    private StayTimeInfo generateNewTimeInfo() {
        // Reads from mStayTimeInfo, so it may only run while a record exists, as the null check in
        // onResume ensures; the labels are copied and only the creation time changes.
        String label_name = mStayTimeInfo.getLabelName();
        String label_type = mStayTimeInfo.getLabelType();
        String resource_name = mStayTimeInfo.getResourceName();
        String resource_id = mStayTimeInfo.getResourceId();
        String resource_type = mStayTimeInfo.getResourceType();
        return new StayTimeInfo(label_name, label_type,
                resource_name, resource_id, resource_type, timeTransfer(resetCreateTime));
    }

    /**
     * 初始化数据(labelName, labelType, resourceName, resourceId,resourceType);
     */
    protected void generateStayTimeInfo(String labelName, String labelType, String resourceName, String resourceId
            , String resourceType) {
        long currTime = System.currentTimeMillis();
        // Starting a record also restarts the clock, so time before this call is not counted
        // toward the new record.
        resetCreateTime = currTime;

        if (mPageStatisticsManager == null) {
            mPageStatisticsManager = PageStatisticsUtils.getInstance(applicationContext);
        }

        mStayTimeInfo = new StayTimeInfo(labelName, labelType, resourceName, resourceId
                , resourceType, timeTransfer(currTime));
    }

    @Override
    public void onAppGo2Background(Activity activity) {
        //过滤不必要的返回到后台的弹框
        if (!isHandleAppInfo(activity)) {
            return;
        }
        // Only reached when the Activity matches className, so other screens or dialogs going to
        // the background never pause this page's statistics.
        MyLogUtil.e(TAG, "后台：" + activity.getClass());
        //当dialog或者application返回到后台时
        isPushBackground = true;
    }

    @Override
    public void onAppComeback2Foreground(boolean isFirst, Activity activity) {
        //过滤不必要的返回到前台的弹框
        if (!isHandleAppInfo(activity)) {
            return;
        }
        MyLogUtil.e(TAG, "前台：" + activity.getClass());
        //当回到前台时
        isPushBackground = false;
    }

    /**
     * Class.toString() returns "class " followed by the full class name, so className must have
     * that form, for example "class com.example.MainActivity"; an empty className or a null
     * activity always gives false.
     */
    private boolean isHandleAppInfo(Activity activity) {
        if (StringUtils.isEmpty(className) || activity == null) {
            return false;
        }
        return TextUtils.equals(activity.getClass().toString(), className);
    }

    /**
     * 时间戳转换
     *
     * @param currTime
     * @return
     */
    private String timeTransfer(long currTime) {
        // A new formatter is made on every call and uses the device's default time zone;
        // format(long) is accepted because DateFormat formats any Number as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(currTime);
    }

    /**
     * 主页面fragment切换(name,id,type)(name模块:type=module，id为空)
     *
     * @param fragmentType
     */
    public void chooseMainFragment(FragmentType fragmentType) {
        // The order matters: onStop first saves the outgoing fragment's time, then the total is
        // reset, and only then does the new record start, with type "module" and empty resource
        // name and id.
        onStop();
        initData();
        generateStayTimeInfo(getLabelName(fragmentType), "module", "", "",
                getResourceType(fragmentType));
    }

    private void initData() {
        accumulativeTime = 0;
    }

    /**
     * 主页面获取LabelName
     *
     * @param fragmentType
     * @return
     */
    private String getLabelName(FragmentType fragmentType) {
        // Only HOME_PAGE and MY_STUDY get a label from string resources; any other fragment type
        // yields an empty label.
        String labelName = "";
        if (fragmentType == FragmentType.HOME_PAGE) {
            labelName = applicationContext.getResources().getString(R.string.home_page);
        } else if (fragmentType == FragmentType.MY_STUDY) {
            labelName = applicationContext.getResources().getString(R.string.my_study);
        }
        return labelName;
    }

    /**
     * 主页面获取Type
     *
     * @param fragmentType
     * @return
     */
    private String getResourceType(FragmentType fragmentType) {
        String type = "";
        // HOME_PAGE maps to "index" and MY_STUDY to "MyStudyIndex"; any other type gives an empty
        // string.
        if (fragmentType == FragmentType.HOME_PAGE) {
            type = "index";
        } else if (fragmentType == FragmentType.MY_STUDY) {
            type = "MyStudyIndex";
        }
        return type;
    }
}
