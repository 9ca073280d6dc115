/*
 * Feeds a ViewPager from two parallel lists, fragments and titles, kept by reference. The page
 * count comes only from the fragment list. A title index past the end of the title list falls back
 * to the superclass.
 */
package com.valvador.shixue.main.modules.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * description : 作者页面适配器
 */
public class AuthorPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> frgList;
    private List<String> titleList;

    public AuthorPagerAdapter(FragmentManager fm, List<Fragment> frgList, List<String> titleList) {
        super(fm);
        this.frgList = frgList;
        this.titleList = titleList;
    }


    @Override
    public Fragment getItem(int position) {
        // A negative or out-of-range position, or a null list, returns null instead of throwing.
        if (position >= 0 && frgList != null && position < frgList.size()) {
            return frgList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return frgList != null ? frgList.size() : 0;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= 0 && titleList != null && position < titleList.size()) {
            return titleList.get(position);
        } else {
            // PagerAdapter's default title is null.
            return super.getPageTitle(position);
        }
    }
}
