/*
 * Times how long a fragment stays visible and saves each visible span through the page statistics
 * manager. onCreate gets the manager from the application context. Visibility-hint changes start a
 * timer when the fragment is shown. When it is hidden, the elapsed time is added to a running
 * total and a record is inserted. Nothing is timed or stored until a subclass builds mStayTimeInfo
 * with one of the generateStayTimeInfo overloads.
 */
package com.torlatix.lib_base.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlatix.lib_base.ui.activity.PageStatisticsUtils;
import com.torlatix.lib_db.db.entity.StayTimeInfo;

public abstract class BaseStatisticsFragment extends BaseMvpFragment {

    protected PageStatisticsUtils mPageStatisticsManager;
    protected String className="";
    protected StayTimeInfo mStayTimeInfo;
    private long createTime;
    private long resetCreateTime;
    private long accumulativeTime=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a manager that is already set, for example one assigned by a
        // subclass, instead of fetching it again.
        if (mPageStatisticsManager == null) {
            mPageStatisticsManager = PageStatisticsUtils.getInstance(getActivity().getApplicationContext());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (mStayTimeInfo != null) {
                createTime = System.currentTimeMillis();
            }
        }else {
            if (mStayTimeInfo != null) {
                long resumeTime=System.currentTimeMillis();
                long differenceTime=0;
                // A span that is zero or negative, for example after the clock moved backwards,
                // counts as 0 rather than reducing the total.
                if ((resumeTime-createTime)>0){
                    differenceTime=(resumeTime-createTime);
                }
                // The total is never reset, so each record carries the sum of all visible spans so
                // far: 3000 ms and then 2000 ms give records of 3000 and 5000.
                accumulativeTime=accumulativeTime+differenceTime;
                mStayTimeInfo.setCreateTime(""+createTime);
                mStayTimeInfo.setTimeConsuming(accumulativeTime);
                mPageStatisticsManager.insertOneRecord(mStayTimeInfo);
            }
        }
    }

    /**
     * 初始化实体类
     */
    public void generateStayTimeInfo(String pageKey, String pageName, String pageType, String pageTag, String pageExtra) {
        mStayTimeInfo = new StayTimeInfo(pageKey, pageName, pageType, pageTag, pageExtra);
    }


    protected void generateStayTimeInfo(String pageKey, String pageName, String pageType, String pageTag, String pageExtra, boolean isTracked){
        mStayTimeInfo=new StayTimeInfo(pageKey,pageName,pageType,pageTag,pageExtra,isTracked);
    }
}
