/*
 * Shows the logged-in user's profile on the "mine" tab and routes taps on its menu entries to
 * their screens. initView wires the clickable items to onClick, registers for EventBus, and starts
 * a profile request through MobileQueryInfoPresenter. The presenter reports back through
 * onMobileQueryInfoStart, onMobileQueryInfoReturned and onMobileQueryInfoError, which drive the
 * loading dialog and showUserInfo. showUserInfo fills the header views and also writes the
 * returned fields into the locally stored current user. The same request runs again on reload()
 * and whenever a RefreshPersonInfoEvent arrives, and the EventBus registration made in initView is
 * undone in onDestroy.
 */
package com.valvador.shixue.main.modules.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.URLDecoderUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.login.SaveOrModifyPersonActivity;
import com.valvador.shixue.login.event.RefreshPersonInfoEvent;
import com.valvador.shixue.login.iview.IMobileQueryInfoView;
import com.valvador.shixue.login.presenter.MobileQueryInfoPresenter;
import com.valvador.shixue.login.vo.response.MobileQueryInfoResponse;
import com.valvador.shixue.main.modules.mine.care.MyCareActivity;
import com.valvador.shixue.main.modules.mine.collection.MyCollectionActivity;
import com.valvador.shixue.main.modules.mine.extension_center.ExtensionCenterActivity;
import com.valvador.shixue.main.modules.mine.feed_back.FeedBackActivity;
import com.valvador.shixue.main.modules.mine.my_credentials.MyCredentialsActivity;
import com.valvador.shixue.main.modules.mine.order.AllOrderActivity;
import com.valvador.shixue.main.modules.mine.setting.SettingActivity;
import com.valvador.shixue.main.modules.mine.study_record.StudyRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMvpFragment implements View.OnClickListener, IMobileQueryInfoView {
    /**
     * Sex codes compared against the server's sex string in setSexy.
     */
    private static final String SEXY_BOY = "1";
    private static final String SEXY_WOMAN = "2";
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvIntroduction;
    private View mIvFlagSign;
    /**
     * 加载是否成功过，作为判断是否需要重新刷数据的标识
     */
    private boolean mLoadSuccess;
    public static MineFragment newInstance() {

        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets a host decide whether to call reload(); the flag is set in onMobileQueryInfoReturned
     * even when the response is not OK, and nothing here sets it back to false.
     */
    public boolean isLoadSuccess() {
        return mLoadSuccess;
    }

    private MobileQueryInfoPresenter mMobileQueryInfoPresenter;
    private ImageView mIvSex;

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // Registration lets turnOffLoginEvent receive RefreshPersonInfoEvent; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        $(R.id.iv_right).setOnClickListener(this);
        $(R.id.container).setOnClickListener(this);
        $(R.id.item_setting).setOnClickListener(this);
        $(R.id.item_live).setOnClickListener(this);
        $(R.id.item_invite).setOnClickListener(this);
        $(R.id.item_my_care).setOnClickListener(this);
        $(R.id.study_record_container).setOnClickListener(this);
        $(R.id.my_account_container).setOnClickListener(this);
        $(R.id.item_all_order).setOnClickListener(this);
        $(R.id.item_my_collection).setOnClickListener(this);
        $(R.id.item_notification).setOnClickListener(this);
        $(R.id.item_feed_back).setOnClickListener(this);
        $(R.id.certification_container).setOnClickListener(this);

        // The request must start only after these lookups, because its callbacks write into
        // mIvHead, mTvName and the other fields.
        mIvHead = (ImageView) $(R.id.iv_head);
        mTvName = (TextView) $(R.id.tv_name);
        mIvFlagSign = $(R.id.iv_flag_sign);
        mIvSex = (ImageView) $(R.id.iv_sexy);
        mTvIntroduction = (TextView) $(R.id.tv_introduction);
        getMobileQueryInfo();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getMobileQueryInfo() {
        // The existing presenter is reused unless it is missing or detached, so repeated reloads
        // don't create a new presenter each time.
        if (mMobileQueryInfoPresenter == null || mMobileQueryInfoPresenter.isDetached()) {
            mMobileQueryInfoPresenter = new MobileQueryInfoPresenter(this);
        }
        mMobileQueryInfoPresenter.getDetailInfo(getActivity());
    }

    @Override
    public void onMobileQueryInfoStart() {
        showDefaultLoadingDialog(getString(R.string.get_user_product));
    }

    @Override
    public void onMobileQueryInfoReturned(MobileQueryInfoResponse response) {
        // Marked before the isOK check, so a response that is not OK still counts as loaded.
        mLoadSuccess = true;
        dismissDefaultLoadingDialog();
        // A response that is not OK leaves the profile already on screen unchanged and shows no
        // message.
        if (!response.isOK()) {
            return;
        }

        MobileQueryInfoResponse.DataBean bean = response.getData();
        showUserInfo(bean);
    }

    @Override
    public void onMobileQueryInfoError(ApiException e) {
        // Errors only close the dialog and toast the message; mLoadSuccess keeps its current
        // value.
        dismissDefaultLoadingDialog();

        ToastHelper.showCommonToast(getActivity(), e.getDisplayMessage());
    }

    private void showUserInfo(MobileQueryInfoResponse.DataBean bean) {
        // Null data leaves all views and the stored user as they were.
        if (bean == null) {
            return;
        }

        String avatar = bean.getAvatar();
        // An empty avatar falls back to the default drawable; otherwise the URL is decoded before
        // loading.
        if (TextUtils.isEmpty(avatar)) {
            mIvHead.setImageResource(R.drawable.iv_head_default);
        } else {
            ImgLoader.INSTANCE.loadImage(URLDecoderUtil.getDecodeStr(avatar), mIvHead);
        }
        String nickName = bean.getNickName();
        String headImage = bean.getAvatar();
        String userName = bean.getUserName();

        // The local user record is updated only when a user is logged in locally. Empty nickname,
        // avatar or org values are stored as "" rather than null, while the user name is copied
        // exactly as returned.
        UserInfo user = UserInfoManager.getInstance(getActivity()).getCurrentLoginUser();
        if (user != null) {
            //更新用户信息
            user.setUsername(bean.getUserName());
            user.setNickName(TextUtils.isEmpty(nickName) ? "" : nickName);
            user.setHeadImage(TextUtils.isEmpty(headImage) ? "" : headImage);
            user.setOrg(TextUtils.isEmpty(bean.getOrg()) ? "" : bean.getOrg());

            UserInfoManager.getInstance(getActivity()).insertOrUpdateUser(user);
        }

        // The nickname is preferred, and the masked user name is the fallback. If both are empty,
        // mTvName keeps whatever text it showed before.
        if (TextUtils.isEmpty(nickName)) {
            //没有nickName,那就显示电话号码吧
            if (!TextUtils.isEmpty(userName)) {
                // Masks the middle of an 11-character phone number, e.g. "12345678901" becomes
                // "123****8901". A user name shorter than 11 characters is shown unmasked.
                if (userName.length() >= 11) {
                    userName = userName.substring(0, 3) + "****" + userName.substring(7, 11);
                }
                mTvName.setText(userName);
            }
        } else {
            //昵称太长时...省略
            boolean ellipsize = !TextUtils.isEmpty(nickName) && nickName.length() > 8;
            // A nickname longer than 8 characters is cut to its first 8 plus "...". For example,
            // "abcdefghijk" (11 characters) becomes "abcdefgh...", while an 8-character nickname
            // is shown in full.
            mTvName.setText(ellipsize ? nickName.substring(0, 8) + "..." : nickName);
        }

        mTvIntroduction.setText(bean.getIntroduce());
        // The badge is shown only for the string "1".
        mIvFlagSign.setVisibility(TextUtils.equals("1", bean.getAuthentication()) ? View.VISIBLE : View.GONE);
        setSexy(bean.getSex());
    }

    private void setSexy(String sexyStr) {
        // Only "1" and "2" change the icon; any other value, including null, leaves the previous
        // image in place.
        if (TextUtils.equals(sexyStr, SEXY_BOY)) {
            mIvSex.setImageResource(R.drawable.ic_boy_statsus);
        } else if (TextUtils.equals(sexyStr, SEXY_WOMAN)) {
            mIvSex.setImageResource(R.drawable.ic_girl_statsus);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen for an id registered in initView; ids without their own case
        // reach default and do nothing.
        switch (v.getId()) {
            case R.id.iv_right: {
                SaveOrModifyPersonActivity.start(getActivity());
                break;
            }
            case R.id.item_setting: {
                SettingActivity.start(getActivity());
                break;
            }
            case R.id.item_live: {
                //我的直播
                MineLiveActivity.start(getContext());
                break;
            }
            case R.id.item_invite: {
                ExtensionCenterActivity.start(getContext());
                break;
            }
            case R.id.item_my_care: {
                MyCareActivity.start(getActivity());
                break;
            }
            case R.id.study_record_container: {
                StudyRecordActivity.start(getActivity());
                break;
            }
            case R.id.my_account_container: {
                MyAccountActivity.start(getActivity());
                break;
            }
            case R.id.item_all_order: {
                AllOrderActivity.start(getActivity());
                break;
            }
            case R.id.item_my_collection: {
                MyCollectionActivity.start(getActivity());
                break;
            }
            case R.id.item_notification: {
                MyNotificationActivity.start(getActivity());
                break;
            }
            case R.id.item_feed_back: {
                FeedBackActivity.start(getContext());
                break;
            }
            case R.id.certification_container: {// 进入我的证书
                MyCredentialsActivity.start(getActivity(), getString(R.string.my_credentials));
            }
            default: {
                break;
            }
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Runs the same request as initView, so the loading dialog appears again.
        getMobileQueryInfo();
    }

    /**
     * 刷新用户信息的通知
     *
     * @param eventCode RefreshPersonInfoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void turnOffLoginEvent(RefreshPersonInfoEvent eventCode) {
        //重新获取用户信息
        getMobileQueryInfo();
    }
}
