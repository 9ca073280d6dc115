/*
 * Runs a two-page swipeable pager: page 0 holds NewAllFragment and page 1 holds
 * FamousTeacherFragment, with a text tab above each. initView attaches the adapter once and then
 * keeps the tab styling in step from two sides: tapping a tab moves the pager and restyles, and
 * swiping restyles through onPageSelected. The inner adapter creates each child only when the
 * pager asks for it and keeps it in a field. isLoadSuccess and reload use that field to reach page
 * 0, and they do nothing useful until the pager has requested that page.
 */
package com.valvador.shixue.main.modules.fen_lei;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.shixue.lib_common.view.ViewPagerCompat;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.fragment.FamousTeacherFragment;
import com.valvador.shixue.main.modules.fen_lei.fragment.NewAllFragment;

/**
 * 分类
 */

public class FenLeiFragment extends BaseMvpFragment implements View.OnClickListener {


    private TextView mTvAll;
    private View mViewAll;
    private TextView mTvFamousTeacher;
    private View mViewFamousTeacher;
    private ViewPagerCompat mVpAllFamousTeacher;
    private AllFamousTeacherAdapter mAllFamousTeacherAdapter;

    private NewAllFragment mAllFragment;
    private FamousTeacherFragment mFamousTeacherFragment;

    /**
     * Attaches an empty arguments Bundle; no values are passed in.
     */
    public static FenLeiFragment newInstance() {
        Bundle bundle = new Bundle();
        FenLeiFragment fenLeiFragment = new FenLeiFragment();
        fenLeiFragment.setArguments(bundle);
        return fenLeiFragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_fen_lei;
    }

    @Override
    public void initView() {
        mTvAll = $(R.id.tv_all);
        mViewAll = $(R.id.view_all);
        mTvFamousTeacher = $(R.id.tv_famous_teacher);
        mViewFamousTeacher = $(R.id.view_famous_teacher);
        mVpAllFamousTeacher = $(R.id.vp_all_famous_teacher);
        // The adapter is created and attached only when none exists, so a repeated initView keeps
        // the same adapter and the same cached child fragments.
        if (mAllFamousTeacherAdapter == null) {
            mAllFamousTeacherAdapter = new AllFamousTeacherAdapter(getChildFragmentManager());
            mVpAllFamousTeacher.setAdapter(mAllFamousTeacherAdapter);
        }
        mVpAllFamousTeacher.setCurrentItem(0);
        // The page listener is added only after this point, so the first tab's styling is applied
        // directly here instead of through onPageSelected.
        allSelect();
        mVpAllFamousTeacher.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 can arrive, because getCount returns 2.
                if (position == 0) {
                    allSelect();
                } else if (position == 1) {
                    famousTeacherSelect();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTvAll.setOnClickListener(this);
        mTvFamousTeacher.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Returns false while page 0's fragment has not been created yet. Otherwise it reports that
     * fragment's own flag.
     */
    public boolean isLoadSuccess() {
        if (mAllFragment != null) {
            return mAllFragment.mLoadSuccess;
        }
        return false;
    }

    public void reload() {
        if (mAllFragment != null) {
            mAllFragment.reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // When the page really changes, onPageSelected also fires and applies the same
                // styling again, which gives the same result.
                mVpAllFamousTeacher.setCurrentItem(0, true);
                allSelect();
                break;
            case R.id.tv_famous_teacher:
                mVpAllFamousTeacher.setCurrentItem(1, true);
                famousTeacherSelect();
                break;
        }
    }

    /**
     * The selected tab gets 20sp white text and a visible indicator. The other tab gets 16sp text
     * in color_ECF2FF.
     */
    private void allSelect() {
        mViewAll.setVisibility(View.VISIBLE);
        mViewFamousTeacher.setVisibility(View.INVISIBLE);
        mTvAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTvAll.setTextColor(getResources().getColor(R.color.white));
        mTvFamousTeacher.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvFamousTeacher.setTextColor(getResources().getColor(R.color.color_ECF2FF));
    }

    private void famousTeacherSelect() {
        mViewAll.setVisibility(View.GONE);
        mViewFamousTeacher.setVisibility(View.VISIBLE);
        mTvAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvAll.setTextColor(getResources().getColor(R.color.color_ECF2FF));
        mTvFamousTeacher.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTvFamousTeacher.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * A non-static inner class, so getItem can write the outer fragment's cached child fields.
     */
    class AllFamousTeacherAdapter extends FragmentStatePagerAdapter {

        public AllFamousTeacherAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 returns NewAllFragment; every other position returns
            // FamousTeacherFragment. Each is created only on its first request and reused after
            // that.
            if (position == 0) {
                if (mAllFragment == null) {
                    mAllFragment = NewAllFragment.newInstance();
                }
                return mAllFragment;
            }
            if (mFamousTeacherFragment == null) {
                mFamousTeacherFragment = FamousTeacherFragment.newInstance();
            }
            return mFamousTeacherFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
