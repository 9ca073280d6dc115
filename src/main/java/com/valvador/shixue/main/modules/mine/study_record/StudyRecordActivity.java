/*
 * Shows the user's study record as two swipeable pages, paid lessons at position 0 and free
 * lessons at position 1, with a tab label above each. Tab clicks and page swipes both write the
 * shared mCurrentLesson and then call setViewStatus, which restyles the two labels and moves the
 * pager to that index. The pager's adapter creates each list fragment on first request and keeps
 * it in an activity field. initView must bind the label and pager fields before setViewStatus
 * runs, since that method dereferences them.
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
import com.valvador.shixue.main.modules.mine.study_record.fragment.FreeLessonFragment;
import com.valvador.shixue.main.modules.mine.study_record.fragment.PayLessonFragment;

/**
 * Desc 学习记录
 */
public class StudyRecordActivity extends XShiBaseMvpActivity implements View.OnClickListener {
    /**
     * These values are used directly as pager positions: setViewStatus hands mCurrentLesson to
     * setCurrentItem and onPageSelected stores the position unchanged, so they must stay equal to
     * the adapter's page order.
     */
    private static final int PAY_LESSON = 0;// 付费课程
    private static final int FREE_LESSON = 1;// 免费课程
    /**
     * Index of the selected page, shared by the click handler, the page listener and
     * setViewStatus; the screen opens on the paid tab.
     */
    private int mCurrentLesson = PAY_LESSON;
    private TextView mTvPayLesson;
    private TextView mTvFreeLesson;
    private ViewPagerCompat mVpLesson;
    private LessonAdapter mLessonAdapter;
    private PayLessonFragment mPayLessonFragment;
    private FreeLessonFragment mFreeLessonFragment;

    /**
     * Launches the screen with no extras, so it always opens at PAY_LESSON.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, StudyRecordActivity.class));
    }

    @Override
    public void initView() {
        ((LeftIconTitleHeader) $(R.id.header)).setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        $(R.id.tab_pay_lesson).setOnClickListener(this);
        mTvPayLesson = $(R.id.tv_pay_lesson);
        $(R.id.tab_free_lesson).setOnClickListener(this);
        mTvFreeLesson = $(R.id.tv_free_lesson);
        mVpLesson = $(R.id.vp_lesson);

        // The null check keeps one adapter per activity instance if initView runs again.
        if (mLessonAdapter == null) {
            mLessonAdapter = new LessonAdapter(getSupportFragmentManager());
            mVpLesson.setAdapter(mLessonAdapter);
        }

        // Applies the initial tab styling before the page listener is attached.
        setViewStatus();
        mVpLesson.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe path: position 0 or 1 maps straight onto PAY_LESSON or FREE_LESSON.
                mCurrentLesson = position;
                setViewStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        generateStayTimeInfo(this.getClass().toString(),_this().getString(R.string.study_history),"module","","","");
    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_study_record;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tab click path; ids other than the two tab containers leave the state untouched.
        int id = v.getId();
        if (id == R.id.tab_free_lesson) {
            mCurrentLesson = FREE_LESSON;
            setViewStatus();
        } else if (id == R.id.tab_pay_lesson) {
            mCurrentLesson = PAY_LESSON;
            setViewStatus();
        }
    }

    /**
     * Selects and bolds the active label, resets the other to normal and unselected, then moves
     * the pager, so both input paths end with labels and page in agreement. A value other than the
     * two constants restyles nothing but is still passed to the pager.
     */
    private void setViewStatus() {
        if (mCurrentLesson == PAY_LESSON) {
            mTvPayLesson.setSelected(true);
            mTvPayLesson.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvFreeLesson.setSelected(false);
            mTvFreeLesson.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (mCurrentLesson == FREE_LESSON) {
            mTvPayLesson.setSelected(false);
            mTvPayLesson.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvFreeLesson.setSelected(true);
            mTvFreeLesson.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        mVpLesson.setCurrentItem(mCurrentLesson);
    }

    /**
     * Keeps each fragment in an activity field, so repeated getItem calls return the same instance.
     */
    class LessonAdapter extends FragmentStatePagerAdapter {
        public LessonAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the paid fragment and any other position gives the free one; each
            // is built once and then reused from its activity field.
            if (position == PAY_LESSON) {
                if (mPayLessonFragment == null) {
                    mPayLessonFragment = PayLessonFragment.newInstance();
                }
                return mPayLessonFragment;
            }
            if (mFreeLessonFragment == null) {
                mFreeLessonFragment = FreeLessonFragment.newInstance();
            }
            return mFreeLessonFragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two tab constants.
            return 2;
        }
    }
}
