package com.valvador.shixue.main.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.shixue.lib_common.view.ViewPagerCompat;
import com.torlatix.lib_base.header.LeftIconRightTextHeader;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_util.FormatNumberUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.event.RedPointEvent;
import com.valvador.shixue.main.modules.mine.fragment.AskMessageFragment;
import com.valvador.shixue.main.modules.mine.fragment.LikeCommentMessageFragment;
import com.valvador.shixue.main.modules.mine.fragment.SystemMessageFragment;
import com.valvador.shixue.main.modules.mine.iview.IReadCountView;
import com.valvador.shixue.main.modules.mine.presenter.ReadCountPresenter;
import com.valvador.shixue.main.modules.mine.response.ReadCountResponse;
import com.valvador.shixue.sp.RedPointSp;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心：系统消息、点赞评论、问答三个标签页，各自显示未读数，可一键全部已读。
 * Opening it turns the home page's red dot off.
 */
public class MyNotificationActivity extends XShiBaseMvpActivity implements View.OnClickListener, IReadCountView {

    private static final int SYSTEM_MESSAGE = 0;// 系统消息
    private static final int LIKE_COMMENT_MESSAGE = 1;// 点赞评论
    private static final int ASK_MESSAGE = 2;// 问答

    private int mCurrentTab = SYSTEM_MESSAGE;

    private TextView mTvSystemMessage;
    private TextView mTvLikeCommentMessage;
    private TextView mTvAskMessage;
    private TextView mTvSystemUnReadCount;
    private TextView mTvLikeCommentUnReadCount;
    private ViewPagerCompat mVpMessage;
    private MessageAdapter mMessageAdapter;

    private SystemMessageFragment mSystemMessageFragment;
    private LikeCommentMessageFragment mLikeCommentMessageFragment;
    private AskMessageFragment mAskMessageFragment;

    private ReadCountPresenter mReadCountPresenter;
    /**
     * 进入页面时点赞评论的未读数，由服务端返回，交给点赞评论页
     */
    private int mLikeCommentUnReadCount;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyNotificationActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_notification;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        LeftIconRightTextHeader header = $(R.id.header);
        header.getTvRight().setText(R.string.notification_read_all);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                clearUnReadMessage();
            }
        });

        $(R.id.tab_system_message).setOnClickListener(this);
        $(R.id.tab_like_comment_message).setOnClickListener(this);
        $(R.id.tab_ask_message).setOnClickListener(this);
        mTvSystemMessage = $(R.id.tv_system_message);
        mTvLikeCommentMessage = $(R.id.tv_like_comment_message);
        mTvAskMessage = $(R.id.tv_ask_message);
        mTvSystemUnReadCount = $(R.id.tv_system_unread_count);
        mTvLikeCommentUnReadCount = $(R.id.tv_like_comment_unread_count);
        mVpMessage = $(R.id.vp_message);
        mVpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                setViewStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //进入消息中心后首页的小红点不再显示
        new RedPointSp().save(false);
        EventBus.getDefault().post(new RedPointEvent(false));

        generateStayTimeInfo(getClass().toString(), getString(R.string.notification_title),
                "module", "", "", "");
        getReadCount();
    }

    @Override
    public void initData() {

    }

    /**
     * 获取点赞评论的未读数，返回后再建立各个标签页
     */
    private void getReadCount() {
        if (mReadCountPresenter == null || mReadCountPresenter.isDetached()) {
            mReadCountPresenter = new ReadCountPresenter(this);
        }
        mReadCountPresenter.isReadCount(_this());
    }

    @Override
    public void onReadCountStart() {
        showDefaultLoadingDialog(R.string.loading_data);
    }

    @Override
    public void onReadCountReturn(ReadCountResponse response) {
        dismissDefaultLoadingDialog();
        if (response.isOK()) {
            mLikeCommentUnReadCount = response.getData();
        }
        showUnReadCount(mTvLikeCommentUnReadCount, mLikeCommentUnReadCount);
        showMessageAdapter();
    }

    @Override
    public void onReadCountError(Throwable throwable) {
        dismissDefaultLoadingDialog();
        showToast(throwable.getMessage());
        showUnReadCount(mTvLikeCommentUnReadCount, mLikeCommentUnReadCount);
        showMessageAdapter();
    }

    private void showMessageAdapter() {
        if (mMessageAdapter == null) {
            mMessageAdapter = new MessageAdapter(getSupportFragmentManager());
            mVpMessage.setAdapter(mMessageAdapter);
            mVpMessage.setOffscreenPageLimit(2);
        }
        setViewStatus();
    }

    /**
     * 全部标记为已读
     */
    private void clearUnReadMessage() {
        if (mSystemMessageFragment != null) {
            mSystemMessageFragment.clearUnReadMessage();
        }
        if (mLikeCommentMessageFragment != null) {
            mLikeCommentMessageFragment.clearUnReadMessage();
        }
        if (mAskMessageFragment != null) {
            mAskMessageFragment.clearUnReadMessage();
        }
    }

    /**
     * 未读数大于0时显示角标，否则隐藏
     */
    private void showUnReadCount(TextView tvCount, int count) {
        if (count > 0) {
            tvCount.setText(FormatNumberUtil.getFormatNumber(count));
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_system_message) {
            mCurrentTab = SYSTEM_MESSAGE;
        } else if (id == R.id.tab_like_comment_message) {
            mCurrentTab = LIKE_COMMENT_MESSAGE;
        } else if (id == R.id.tab_ask_message) {
            mCurrentTab = ASK_MESSAGE;
        }
        setViewStatus();
    }

    private void setViewStatus() {
        setTabStatus(mTvSystemMessage, mCurrentTab == SYSTEM_MESSAGE);
        setTabStatus(mTvLikeCommentMessage, mCurrentTab == LIKE_COMMENT_MESSAGE);
        setTabStatus(mTvAskMessage, mCurrentTab == ASK_MESSAGE);
        if (mMessageAdapter != null) {
            mVpMessage.setCurrentItem(mCurrentTab);
        }
    }

    private void setTabStatus(TextView tvTab, boolean selected) {
        tvTab.setSelected(selected);
        tvTab.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * The fragments are kept in fields so the read-all action reaches the ones on screen.
     */
    class MessageAdapter extends FragmentStatePagerAdapter {

        public MessageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == SYSTEM_MESSAGE) {
                if (mSystemMessageFragment == null) {
                    mSystemMessageFragment = SystemMessageFragment.newInstance(
                            count -> showUnReadCount(mTvSystemUnReadCount, count));
                }
                return mSystemMessageFragment;
            } else if (position == LIKE_COMMENT_MESSAGE) {
                if (mLikeCommentMessageFragment == null) {
                    mLikeCommentMessageFragment = LikeCommentMessageFragment.newInstance(mLikeCommentUnReadCount,
                            unReadCount -> showUnReadCount(mTvLikeCommentUnReadCount, unReadCount));
                }
                return mLikeCommentMessageFragment;
            }
            if (mAskMessageFragment == null) {
                mAskMessageFragment = AskMessageFragment.newInstance();
            }
            return mAskMessageFragment;
        }

        /**
         * After a recreate the saved fragments come back without getItem, so the fields and the
         * count callbacks are set again from whatever fragment is handed back.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof SystemMessageFragment) {
                mSystemMessageFragment = (SystemMessageFragment) fragment;
                mSystemMessageFragment.setUpdateUnReadMessageCountListener(
                        count -> showUnReadCount(mTvSystemUnReadCount, count));
            } else if (fragment instanceof LikeCommentMessageFragment) {
                mLikeCommentMessageFragment = (LikeCommentMessageFragment) fragment;
                mLikeCommentMessageFragment.setUpdateUnReadMessageCountListener(
                        unReadCount -> showUnReadCount(mTvLikeCommentUnReadCount, unReadCount));
            } else if (fragment instanceof AskMessageFragment) {
                mAskMessageFragment = (AskMessageFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
