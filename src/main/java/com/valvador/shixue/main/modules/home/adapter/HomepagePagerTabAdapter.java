/*
 * Pages the home columns, one fragment per ColumnBean, and builds the custom tab views. The count
 * comes from the column list, but fragments are fetched by the same index. Both lists must stay
 * aligned, with at least as many fragments as columns. Because getItemPosition always returns
 * POSITION_NONE, every notifyDataSetChanged rebuilds all pages.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.bean.ColumnBean;

import java.util.List;

/**
 * description : 首页栏目适配器
 */
public class HomepagePagerTabAdapter extends FragmentStatePagerAdapter {

    private List<BaseMvpFragment> mFragments;
    private List<ColumnBean> data;
    private Context mContext;


    public HomepagePagerTabAdapter(@NonNull FragmentManager fm, Context context, List<ColumnBean> data, List<BaseMvpFragment> fragments) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        this.data = data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // There is no bounds check here, so a position past the end of the fragment list throws
        // IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position yields null here, so the title becomes an empty string.
        if (getDataItem(position) != null) {
            return getDataItem(position).getDescription();
        } else {
            return "";
        }
    }

    @Nullable
    private ColumnBean getDataItem(int position) {
        // Bounds are checked against getCount, which is 0 for a null list, so data.get is never
        // reached on null.
        if (position >= 0 && position < getCount()) {
            return data.get(position);
        } else {
            return null;
        }
    }

    public View getTabView(int position) {
        ColumnBean columnBean = getDataItem(position);
        // The view is inflated without a parent, so the root layout params in the XML are not
        // applied at inflation.
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.adapter_homepage_pager, null);
        TextView titleTv = tabView.findViewById(R.id.homepage_tab_title);
        titleTv.setText(getPageTitle(position));
        TextView indicatorTv = tabView.findViewById(R.id.homepage_tab_indicator);
        // The hot indicator shows only when the column exists and isHot is true.
        indicatorTv.setVisibility(columnBean != null && columnBean.isHot() ? View.VISIBLE : View.GONE);
        return tabView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes FragmentStatePagerAdapter drop and recreate every page on
        // notifyDataSetChanged, so a changed column list is shown correctly at the cost of
        // rebuilding all pages.
        return POSITION_NONE;
    }
}
