package com.torlatix.lib_base.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlatix.lib_db.db.entity.StayTimeInfo;

/**
 * A screen that records how long it was shown: once generateStayTimeInfo has named the page, each
 * resumed period is stored as a new stay-time record (time in seconds) when the screen pauses.
 */
public abstract class BaseStatisticsActivity extends BaseMvpActivity {
    private PageStatisticsUtils mPageStatisticsManager;
    private StayTimeInfo mStayTimeInfo;
    private long mStartTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPageStatisticsManager = PageStatisticsUtils.getInstance(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    /**
     * Names the page being shown (pageKey identifies the screen, e.g. getClass().toString(); it
     * is not stored). The time counts from now, or from the next resume.
     */
    protected void generateStayTimeInfo(String pageKey, String labelName, String labelType, String resourceName,
                                        String resourceId, String resourceType) {
        mStartTime = System.currentTimeMillis();
        mStayTimeInfo = new StayTimeInfo(labelName, labelType, resourceName, resourceId, resourceType,
                PageStatisticsUtils.now());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
        if (mStayTimeInfo != null) {
            mStayTimeInfo.setCreateTime(PageStatisticsUtils.now());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mStayTimeInfo != null) {
            long stayTime = Math.max(0, System.currentTimeMillis() - mStartTime);
            mStayTimeInfo.setTimeConsuming(stayTime / 1000);
            mStayTimeInfo.setId(null);
            mPageStatisticsManager.insertOneRecord(mStayTimeInfo);
        }
    }
}
