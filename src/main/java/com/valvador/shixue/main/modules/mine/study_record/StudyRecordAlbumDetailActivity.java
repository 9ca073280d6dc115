/*
 * Shows one album's lessons as two swipeable pages, finished lessons at position 0 and unfinished
 * ones at position 1, under a header titled from the launch intent. The start method packs a title
 * and album id into the intent, and initView reads them back before building the views, so both
 * fragments receive the album id when the adapter first creates them. Tab clicks and page swipes
 * both set the shared mCurrentLesson and call setViewStatus, which restyles the two labels and
 * moves the pager. Fragments are kept in activity fields after first creation.
 */
package com.valvador.shixue.main.modules.mine.study_record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlatix.lib_base.header.LeftIconTitleHeader;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.shixue.lib_common.view.ViewPagerCompat;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.mine.study_record.fragment.NotStudyLessonFragment;
import com.valvador.shixue.main.modules.mine.study_record.fragment.StudyFinishFragment;

public class StudyRecordAlbumDetailActivity extends XShiBaseMvpActivity implements View.OnClickListener {
    /**
     * Intent extra keys; start writes and initView reads the same two keys.
     */
    private static final String EXTRA_TITLE = "String title";
    private static final String EXTRA_ALBUM_ID = "String albumId";
    /**
     * Page indices, also used as pager positions by setViewStatus and onPageSelected, so they must
     * match the adapter's page order.
     */
    private static final int STUDY_FINISH_LESSON = 0;// 学习完成课程
    private static final int NOT_FINISH_LESSON = 1;// 未学习完成课程
    private int mCurrentLesson = STUDY_FINISH_LESSON;
    private String mTitle;
    private String mAlbumId;

    private TextView mTvFinishLesson;
    private TextView mTvNotFinishLesson;
    private ViewPagerCompat mVpLesson;
    private LessonAdapter mLessonAdapter;
    private StudyFinishFragment mStudyFinishFragment;
    private NotStudyLessonFragment mNotStudyLessonFragment;

    /**
     * Either argument may be null; initView then passes null to setTitle and to both fragment
     * factories.
     */
    public static void start(Context context, String title, String albumId) {
        Intent intent = new Intent(context, StudyRecordAlbumDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        // Extras are read before the header and adapter are built, because setTitle and the
        // fragment factories use mTitle and mAlbumId.
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            mTitle = activityIntent.getStringExtra(EXTRA_TITLE);
            mAlbumId = activityIntent.getStringExtra(EXTRA_ALBUM_ID);
        }

        LeftIconTitleHeader header = $(R.id.header);
        header.setTitle(mTitle);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        $(R.id.tab_finish_lesson).setOnClickListener(this);
        mTvFinishLesson = $(R.id.tv_finish_lesson);
        $(R.id.tab_not_finish_lesson).setOnClickListener(this);
        mTvNotFinishLesson = $(R.id.tv_not_finish_lesson);
        mVpLesson = $(R.id.vp_lesson);

        // Created once per activity instance; each fragment captures the album id at its first
        // getItem, so later changes to mAlbumId do not reach existing fragments.
        if (mLessonAdapter == null) {
            mLessonAdapter = new LessonAdapter(getSupportFragmentManager());
            mVpLesson.setAdapter(mLessonAdapter);
        }

        // Initial styling runs before the page listener is added, opening on the finished tab.
        setViewStatus();
        mVpLesson.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe path: the position is stored as the tab index unchanged.
                mCurrentLesson = position;
                setViewStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_study_record_album_detail;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tab click path; other ids change nothing.
        int id = v.getId();
        if (id == R.id.tab_finish_lesson) {
            mCurrentLesson = STUDY_FINISH_LESSON;
            setViewStatus();
        } else if (id == R.id.tab_not_finish_lesson) {
            mCurrentLesson = NOT_FINISH_LESSON;
            setViewStatus();
        }
    }

    /**
     * Selects and bolds the active label, resets the other, then moves the pager to the same
     * index; an index outside the two constants skips the styling but still reaches
     * setCurrentItem.
     */
    private void setViewStatus() {
        if (mCurrentLesson == STUDY_FINISH_LESSON) {
            mTvFinishLesson.setSelected(true);
            mTvFinishLesson.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvNotFinishLesson.setSelected(false);
            mTvNotFinishLesson.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (mCurrentLesson == NOT_FINISH_LESSON) {
            mTvFinishLesson.setSelected(false);
            mTvFinishLesson.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvNotFinishLesson.setSelected(true);
            mTvNotFinishLesson.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        mVpLesson.setCurrentItem(mCurrentLesson);
    }

    class LessonAdapter extends FragmentStatePagerAdapter {
        public LessonAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each fragment is built once with mAlbumId and then returned from its field on later
            // calls for the same position.
            if (position == STUDY_FINISH_LESSON) {
                if (mStudyFinishFragment == null) {
                    mStudyFinishFragment = StudyFinishFragment.newInstance(mAlbumId);
                }
                return mStudyFinishFragment;
            } else if (position == NOT_FINISH_LESSON) {
                if (mNotStudyLessonFragment == null) {
                    mNotStudyLessonFragment = NotStudyLessonFragment.newInstance(mAlbumId);
                }
                return mNotStudyLessonFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Two pages, so getItem is asked only for positions 0 and 1.
            return 2;
        }
    }
}
