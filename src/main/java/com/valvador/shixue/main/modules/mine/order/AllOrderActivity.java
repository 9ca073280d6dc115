/*
 * Hosts a three-page order screen (all orders, awaiting payment, paid) in a ViewPager whose pages
 * are chosen by tapping three header tabs. mCurrentSelectOrder holds the chosen page index. Both
 * tab clicks and pager page changes write it, and setViewStatus mirrors it onto the tab selection
 * states and the pager. On start, initView wires the views, attaches the adapter and asks
 * NotPayCountPresenter for the number of unpaid orders, and the reply fills two badges. The first
 * two fragments get callbacks that repeat that request, so changes they make refresh the badges.
 */
package com.valvador.shixue.main.modules.mine.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlatix.lib_base.header.LeftIconTitleHeader;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_util.FormatNumberUtil;
import com.torlatix.lib_util.TDevice;
import com.shixue.lib_common.view.NoScrollViewPager;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.mine.iview.INotPayCountView;
import com.valvador.shixue.main.modules.mine.order.fragment.AllOrderFragment;
import com.valvador.shixue.main.modules.mine.order.fragment.PayFinishOrderFragment;
import com.valvador.shixue.main.modules.mine.order.fragment.WaitPayOrderFragment;
import com.valvador.shixue.main.modules.mine.presenter.NotPayCountPresenter;
import com.valvador.shixue.main.modules.mine.response.NotPayCountResponse;

public class AllOrderActivity extends XShiBaseMvpActivity implements View.OnClickListener , INotPayCountView {

    private TextView mTvAllOrder;
    private TextView mTvWaitPayOrder;
    private TextView mTvPayFinishOrder;
    private NoScrollViewPager mVpOrder;
    private OrderAdapter mOrderAdapter;
    private NotPayCountPresenter mNotPayCountPresenter;
    private TextView mTvAllWaitPayCount;
    private TextView mTvWaitPayCount;
    /**
     * These constants double as ViewPager positions and as the indices OrderAdapter.getItem maps
     * to fragments, so they must stay 0, 1 and 2 in page order, matching getCount's 3.
     */
    private static final int ALL_ORDER = 0;
    private static final int WAIT_PAY_ORDER = 1;
    private static final int PAY_FINISH_ORDER = 2;
    /**
     * Starts at ALL_ORDER, so the first setViewStatus selects the first tab and page.
     */
    private int mCurrentSelectOrder = 0 ;
    /**
     * Each fragment is kept here once getItem builds it, so onClick can call updateOrder on it;
     * each stays null until its page is first created.
     */
    private AllOrderFragment mAllOrderFragment;
    private WaitPayOrderFragment mWaitPayOrderFragment;
    private PayFinishOrderFragment mPayFinishOrderFragment;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AllOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void initView() {

        ((LeftIconTitleHeader) $(R.id.header)).setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        mTvAllOrder = (TextView) $(R.id.tv_all_order);
        mTvWaitPayOrder = (TextView) $(R.id.tv_wait_pay_order);
        mTvAllWaitPayCount = (TextView) $(R.id.tv_all_wait_pay_count);
        mTvWaitPayCount = (TextView) $(R.id.tv_wait_pay_count);
        mTvPayFinishOrder = (TextView) $(R.id.tv_pay_finish_order);
        mVpOrder = (NoScrollViewPager) $(R.id.vp_order);
        mVpOrder.setScroll(false);
        $(R.id.all_order).setOnClickListener(this);
        $(R.id.wait_pay_order).setOnClickListener(this);
        $(R.id.pay_finish_order).setOnClickListener(this);
        // Keeps mCurrentSelectOrder and the tab states in step when the pager changes page by any
        // route other than the tabs.
        mVpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When setViewStatus caused this change, its nested call asks setCurrentItem for
                // the page already shown, for which ViewPager fires no onPageSelected, so the
                // recursion stops after one round.
                mCurrentSelectOrder = position;
                setViewStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter must be attached before setViewStatus calls setCurrentItem, and
        // showOrderAdapter attaches it first.
        showOrderAdapter();
        generateStayTimeInfo(getClass().toString(), getString(R.string.all_order),
                "module","",  "",  "");
        getNotPayCount();
    }

    //获取未支付的订单数
    private void getNotPayCount() {
        // A presenter that is missing or detached from its view is replaced, so repeat calls from
        // fragment callbacks reuse the live one.
        if (mNotPayCountPresenter == null || mNotPayCountPresenter.isDetached()) {
            mNotPayCountPresenter = new NotPayCountPresenter(this);
        }
        mNotPayCountPresenter.notPayCount(_this());
    }


    @Override
    public void onNotPayCountStart() {

    }

    @Override
    public void onNotPayCountReturn(NotPayCountResponse response) {
        // A failed response leaves both badges as they were.
        if (!response.isOK()) return;
        int count = response.getData();
        //设置全部订单的未支付数。
        mTvAllWaitPayCount.setText(String.valueOf(count));
        if (count > 0 ) {
            mTvAllWaitPayCount.setText(FormatNumberUtil.getFormatNumber(count));
            mTvAllWaitPayCount.setVisibility(View.VISIBLE);
            // Selected state and the fixed 20dp square split at 10: 10 and above is selected and
            // sized to its text, below 10 is resized. For example, 5 gets the 20dp square and 12
            // gets the selected state.
            mTvAllWaitPayCount.setSelected(count >= 10);
            if (count < 10) {
                mTvAllWaitPayCount.setWidth(TDevice.dip2px(20));
                mTvAllWaitPayCount.setHeight(TDevice.dip2px(20));
            } else {
                clearBadgeSize(mTvAllWaitPayCount);
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is
            // zero or below.
            mTvAllWaitPayCount.setVisibility(View.INVISIBLE);
        }

        //设置待支付订单的未支付数
        if (count > 0 ) {
            mTvWaitPayCount.setText(FormatNumberUtil.getFormatNumber(count));
            mTvWaitPayCount.setVisibility(View.VISIBLE);
            mTvWaitPayCount.setSelected(count >= 10);
            if (count < 10) {
                mTvWaitPayCount.setWidth(TDevice.dip2px(20));
                mTvWaitPayCount.setHeight(TDevice.dip2px(20));
            } else {
                clearBadgeSize(mTvWaitPayCount);
            }
        } else {
            mTvWaitPayCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * setWidth and setHeight pin the TextView's min and max to one size, so this undoes that pin
     * and lets the badge size to its text. For example, a count of 5 fixes 20dp, and a later 12
     * must clear it or the longer text would stay squeezed into 20dp.
     */
    private void clearBadgeSize(TextView badge) {
        badge.setMinWidth(0);
        badge.setMaxWidth(Integer.MAX_VALUE);
        badge.setMinHeight(0);
        badge.setMaxHeight(Integer.MAX_VALUE);
    }

    @Override
    public void onNotPayCountError(Throwable t) {

    }

    private void showOrderAdapter() {
        if (mOrderAdapter == null) {
            mOrderAdapter = new OrderAdapter(getSupportFragmentManager());
            mVpOrder.setAdapter(mOrderAdapter);
        }
        // A limit of 2 keeps every page within two of the current one alive, which with three
        // pages means all of them stay created; from page 0, pages 1 and 2 are both within 2.
        mVpOrder.setOffscreenPageLimit(2);
        setViewStatus();
    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_all_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_order:
                // updateOrder runs only when moving to a different tab whose fragment already
                // exists; re-tapping the current tab only re-applies the selection.
                if (mCurrentSelectOrder != ALL_ORDER) {
                    if (mAllOrderFragment != null) {
                        mAllOrderFragment.updateOrder();
                    }
                }
                mCurrentSelectOrder = ALL_ORDER;
                setViewStatus();
                break;
            case R.id.wait_pay_order:
                if (mCurrentSelectOrder != WAIT_PAY_ORDER) {
                    if (mWaitPayOrderFragment != null) {
                        mWaitPayOrderFragment.updateOrder();
                    }
                }
                mCurrentSelectOrder = WAIT_PAY_ORDER;
                setViewStatus();
                break;
            case R.id.pay_finish_order:
                if (mCurrentSelectOrder != PAY_FINISH_ORDER) {
                    if (mPayFinishOrderFragment != null) {
                        mPayFinishOrderFragment.updateOrder();
                    }
                }
                mCurrentSelectOrder = PAY_FINISH_ORDER;
                setViewStatus();
                break;
        }
    }

    /**
     * Sets exactly one tab selected for each of the three indices, then moves the pager to that
     * index, so tab state and visible page agree.
     */
    private void setViewStatus() {

        if (mCurrentSelectOrder == ALL_ORDER) {
            mTvAllOrder.setSelected(true);
            mTvWaitPayOrder.setSelected(false);
            mTvPayFinishOrder.setSelected(false);
        } else if (mCurrentSelectOrder == WAIT_PAY_ORDER) {
            mTvAllOrder.setSelected(false);
            mTvWaitPayOrder.setSelected(true);
            mTvPayFinishOrder.setSelected(false);
        } else if (mCurrentSelectOrder == PAY_FINISH_ORDER) {
            mTvAllOrder.setSelected(false);
            mTvWaitPayOrder.setSelected(false);
            mTvPayFinishOrder.setSelected(true);
        }
        mVpOrder.setCurrentItem(mCurrentSelectOrder);
    }

    /**
     * Builds each page on its first request and caches it in the activity fields, so onClick and
     * later getItem calls reach the same instance.
     */
    class OrderAdapter extends FragmentStatePagerAdapter {

        public OrderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            if (i == ALL_ORDER) {
                if (mAllOrderFragment == null) {
                    // The callback lets the fragment make the activity refetch the unpaid count,
                    // which refreshes both badges.
                    mAllOrderFragment = AllOrderFragment.newInstance(new AllOrderFragment.UpdateUnPayOrderCountListener() {
                        @Override
                        public void updateUnPayOrderCount() {
                            getNotPayCount();
                        }
                    });
                }
                fragment = mAllOrderFragment;
            } else if (i == WAIT_PAY_ORDER) {
                if (mWaitPayOrderFragment == null) {
                    mWaitPayOrderFragment = WaitPayOrderFragment.newInstance(new WaitPayOrderFragment.UpdateUnPayOrderCountListener() {
                        @Override
                        public void updateUnPayOrderCount() {
                            getNotPayCount();
                        }
                    });
                }
                fragment = mWaitPayOrderFragment;
            } else if (i == PAY_FINISH_ORDER) {
                if (mPayFinishOrderFragment == null) {
                    // The paid page is given no count callback.
                    mPayFinishOrderFragment = PayFinishOrderFragment.newInstance();
                }
                fragment = mPayFinishOrderFragment;
            }
            // An index outside 0 to 2 returns null; getCount of 3 keeps requested positions within
            // range.
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
