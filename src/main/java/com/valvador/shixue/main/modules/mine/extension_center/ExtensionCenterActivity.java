/*
 * Hosts a two-tab screen: two text tabs sit above a pager whose adapter supplies one fragment per
 * tab. Tab clicks and page swipes both store the new index in mCurrentSelectTab and then call
 * setViewStatus, so the selected look of the tabs follows the visible page either way. The left
 * view goes back through onBackPressed, and initView also records a stay-time entry through
 * generateStayTimeInfo.
 */
package com.valvador.shixue.main.modules.mine.extension_center;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.shixue.lib_common.view.ViewPagerCompat;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.mine.extension_center.fragment.ExtensionCenterFragment;
import com.valvador.shixue.main.modules.mine.extension_center.fragment.InviteFriendFragment;

public class ExtensionCenterActivity extends XShiBaseMvpActivity implements View.OnClickListener {
    private TextView mTvExtension;
    private TextView mTvInvite;
    private ViewPagerCompat mVpExtensionCenter;

    private ExtensionCenterFragment mExtensionCenterFragment;
    private ExtensionCenterAdapter mExtensionCenterAdapter;
    private InviteFriendFragment mInviteFriendFragment;

    /**
     * Tab indices are also the pager positions and the adapter positions, so the adapter, onClick
     * and setViewStatus all depend on these two values staying 0 and 1.
     */
    private static final int I_NEED_EXTENSION = 0;
    private static final int INVITE_FRIEND = 1;

    /**
     * Mirrors the page shown in the pager and is read only by setViewStatus.
     */
    private int mCurrentSelectTab = 0;
    public static void start(Context context){
        context.startActivity(new Intent(context,ExtensionCenterActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_extension_center;
    }

    @Override
    public void initView() {
        $(R.id.v_left).setOnClickListener(this);
        mTvExtension = $(R.id.tv_extension);
        mTvInvite = $(R.id.tv_invite);
        mVpExtensionCenter = $(R.id.vp_extension_center);
        // The adapter is created and attached only once, so running initView again keeps the
        // existing adapter and its cached fragments.
        if (mExtensionCenterAdapter == null) {
            mExtensionCenterAdapter = new ExtensionCenterAdapter(getSupportFragmentManager());
            mVpExtensionCenter.setAdapter(mExtensionCenterAdapter);
        }
        // The first page is set before the page listener is added, so the tab state is stored and
        // applied by hand here.
        mVpExtensionCenter.setCurrentItem(I_NEED_EXTENSION);
        mCurrentSelectTab = I_NEED_EXTENSION;
        setViewStatus();
        mVpExtensionCenter.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls that change the page.
                mCurrentSelectTab = position;
                //set View status
                setViewStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTvExtension.setOnClickListener(this);
        mTvInvite.setOnClickListener(this);
        generateStayTimeInfo(getClass().toString(),getString(R.string.text_tui_xiao),"module","","","");

    }

    /**
     * Sets the selected state of each tab, which their selectors use for their look. An index
     * other than the two constants leaves both tabs as they were.
     */
    private void setViewStatus() {
        if(mCurrentSelectTab == I_NEED_EXTENSION) {
            mTvExtension.setSelected(true);
            mTvInvite.setSelected(false);
        }else if(mCurrentSelectTab == INVITE_FRIEND){
            mTvExtension.setSelected(false);
            mTvInvite.setSelected(true);
        }
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_extension:
                // Besides moving the pager, the tab state is set here directly, because clicking
                // the tab of the page already shown changes no page and fires no onPageSelected.
                mVpExtensionCenter.setCurrentItem(I_NEED_EXTENSION, true);
                mCurrentSelectTab = I_NEED_EXTENSION;
                setViewStatus();
                break;
            case R.id.tv_invite:
                mVpExtensionCenter.setCurrentItem(INVITE_FRIEND, true);
                mCurrentSelectTab = INVITE_FRIEND;
                setViewStatus();
                break;
            case R.id.v_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Fragments come from the activity's fields, so each getItem call for the same position
     * returns the same instance.
     */
    class ExtensionCenterAdapter extends FragmentStatePagerAdapter {
        public ExtensionCenterAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // One fragment per tab; any other position returns null. Each instance is cached in a
            // field and reused on later calls.
            Fragment fragment = null;
            switch (position) {
                case INVITE_FRIEND:
                    if(mInviteFriendFragment == null){
                        mInviteFriendFragment = InviteFriendFragment.newInstance();
                    }
                    fragment = mInviteFriendFragment;
                    break;
                case I_NEED_EXTENSION:
                    if(mExtensionCenterFragment == null){
                        mExtensionCenterFragment = ExtensionCenterFragment.newInstance();
                    }
                    fragment = mExtensionCenterFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching I_NEED_EXTENSION and INVITE_FRIEND.
            return 2;
        }
    }
}
