/*
 * Runs the anchor's side of a phone-pushed live room. initData() asks the presenter to push the
 * stream, and onPushStreamReturn() then logs into the Zego room, publishes the camera, loads chat
 * history and starts two main-thread timers: the duration every second and the watch count every
 * ten seconds. Moderation and room muting go to the server first, and each success callback relays
 * a custom command into the room. mLive gates commenting, moderation and the end-live confirm.
 * onDestroy() tears down the timers, the listener and, while still live, the engine.
 */
package com.valvador.shixue.main.modules.home.live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.shixue.zego.ZegoMsg;
import com.shixue.zego.ZegoSkd;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.XShiApplication;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityLivePushBinding;
import com.valvador.shixue.main.modules.home.adapter.RvImMsgAdapter;
import com.valvador.shixue.main.modules.home.iview.ILiveView;
import com.valvador.shixue.main.modules.home.presenter.LivePresenter;
import com.valvador.shixue.main.modules.home.response.bean.MsgItemBean;
import com.valvador.shixue.main.modules.home.response.bean.RoomBean;
import com.valvador.shixue.main.modules.home.response.bean.WatchCountBean;
import com.valvador.shixue.main.view.BottomShareWidget;
import com.valvador.shixue.widget.ForbidCommentPop;
import com.valvador.shixue.widget.LiveBeautyPop;
import com.valvador.shixue.widget.LiveCommentPop;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播开播（手机端推流）
 * Starts the user's own room, publishes the camera, shows heat, viewers and chat, mutes or kicks
 * viewers, mutes the whole room and ends the live.
 */
public class LivePushActivity extends XShiBaseMvpActivity implements ILiveView {

    private static final String EXTRA_ROOM_ID = "roomId";
    /**
     * 10 * 1000 = 10000 ms between watch-count requests.
     */
    private static final long WATCH_COUNT_PERIOD = 10 * 1000L;
    /** userType of the anchor in the room */
    private static final String USER_TYPE_TEACHER = "0";
    /** liveClose type of the anchor ending the live ("2" is a viewer leaving) */
    private static final String CLOSE_TYPE_ANCHOR = "1";

    private ActivityLivePushBinding mBinding;
    private LivePresenter mPresenter;
    private RvImMsgAdapter mAdapter;
    private String mRoomId;
    private RoomBean mRoom;
    private boolean mLive;
    /**
     * Epoch milliseconds, taken from the room or from the device clock.
     */
    private long mStartLiveTime;
    /** beauty levels 0..100, kept for the next time the beauty pop opens */
    private int mPolish = 20;
    private int mWhiten = 50;
    /** the viewer and operation code of the moderation waiting for the server */
    private String mOpeUserId;
    private String mOpeUserName;
    private String mOpeCode;
    /**
     * Bound to the main looper, so both timers run on the UI thread and may touch views.
     * onDestroy() clears it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so the same listener instance is registered in onPushStreamReturn() and
     * unregistered with null in onDestroy().
     */
    private final ZegoSkd.OnMessageListener mMessageListener = this::onRoomMessage;

    /**
     * Counts whole seconds since mStartLiveTime. For example, 3725000 ms elapsed gives 3725 for
     * formatHms. Math.max keeps a start time ahead of the device clock at 0, and the task reposts
     * itself every 1000 ms until its callbacks are removed.
     */
    private final Runnable mDurationTask = new Runnable() {
        @Override
        public void run() {
            long seconds = Math.max(0, (System.currentTimeMillis() - mStartLiveTime) / 1000);
            mBinding.liveTvDuration.setText(TCTimeUtil.formatHms(seconds));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The first run is immediate, from the post in onPushStreamReturn(). The answer arrives in
     * onWatchCountReturn(), and the task repeats every WATCH_COUNT_PERIOD.
     */
    private final Runnable mWatchCountTask = new Runnable() {
        @Override
        public void run() {
            mPresenter.liveWatchCount();
            mHandler.postDelayed(this, WATCH_COUNT_PERIOD);
        }
    };

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, LivePushActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_live_push;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public boolean enableSmallWin() {
        return false;
    }

    @Override
    public void initView() {
        // The cast relies on layoutId() returning activity_live_push with data binding on.
        mBinding = (ActivityLivePushBinding) getDataBinding();
        mAdapter = new RvImMsgAdapter();
        // A chat row click carries its MsgItemBean as the view tag. Any other tag is ignored.
        mAdapter.setNorMsgListener(v -> {
            if (v.getTag() instanceof MsgItemBean) {
                showForbidPop((MsgItemBean) v.getTag());
            }
        });
        mBinding.liveRv.setAdapter(mAdapter);
        // Once the list cannot scroll further down (direction 1), the user has reached the newest
        // message, so the new-message tip is hidden.
        mBinding.liveRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    mBinding.liveTvMsgTip.setVisibility(View.GONE);
                }
            }
        });
        mBinding.liveTvMsgTip.setOnClickListener(v -> scrollToLastMsg());
        // The close button goes through onBackPressed() so ending a live always asks for
        // confirmation.
        mBinding.liveIvClose.setOnClickListener(v -> onBackPressed());
        mBinding.liveIvShare.setOnClickListener(v -> showShare());
        mBinding.liveIvBeauty.setOnClickListener(v -> showBeautyPop());
        mBinding.liveTvComment.setOnClickListener(v -> showCommentPop());
        CheckBox cbxForbid = mBinding.liveCbxForbid;
        // Stays disabled until the push succeeds, where onPushStreamReturn() enables it.
        cbxForbid.setEnabled(false);
        // The box has already toggled when the click fires, so isChecked() is the requested state:
        // "1" when checked, "0" when not. onForbidRoomReturn() reverts it on failure.
        cbxForbid.setOnClickListener(v -> mPresenter.forbidRoom(cbxForbid.isChecked() ? "1" : "0"));

        UserInfo user = XShiApplication.getInstance().getCurrentUserInfo();
        if (user != null) {
            ImgLoader.INSTANCE.loadCircleImage(user.getHeadImage(), mBinding.liveIvAvatar);
        }
        showStatus("正在开播…");
    }

    @Override
    public void initData() {
        mRoomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        mPresenter = new LivePresenter(this);
        mPresenter.setRoomId(mRoomId);
        mPresenter.pushStream();
    }

    @Override
    public void onPushStreamReturn(RoomBean roomBean, String no_cause) {
        // A null room means the push failed. The status keeps showing the reason and mLive stays
        // false, so back simply finishes, and comments and moderation stay blocked.
        if (roomBean == null) {
            showToast(no_cause);
            showStatus("开播失败：" + no_cause);
            return;
        }
        mRoom = roomBean;
        generateStayTimeInfo(getClass().toString(), "", "detail", roomBean.getRoomTitle(), mRoomId, "live");
        mBinding.liveTvTitle.setText(roomBean.getRoomTitle());
        ZegoSkd zego = ZegoSkd.getInstance();
        // Logs in with the teacher user type before publishing into mBinding.livePreviewContainer.
        zego.loginRoom(mRoomId, myUserId(), myUserName(), USER_TYPE_TEACHER);
        zego.startPublishingStream(mBinding.livePreviewContainer);
        mLive = true;
        mBinding.liveTvStatus.setVisibility(View.GONE);
        mBinding.liveCbxForbid.setEnabled(true);

        // Replaces the list with the messages the SDK already holds. The listener is registered
        // afterwards, so live messages append after this history.
        List<MsgItemBean> history = new ArrayList<>();
        for (ZegoMsg msg : zego.getMessages()) {
            history.add(MsgItemBean.convertToMsg(msg));
        }
        mAdapter.setNewInstance(history);
        scrollToLastMsg();
        zego.setOnMessageListener(mMessageListener);

        // A non-positive server start time falls back to now. With a positive one, the duration
        // counts from the room's own start.
        mStartLiveTime = roomBean.getStartLiveTime() > 0 ? roomBean.getStartLiveTime() : System.currentTimeMillis();
        mBinding.liveLayoutTime.setVisibility(View.VISIBLE);
        // Removing before posting keeps a repeated success callback from starting a second copy of
        // each timer loop.
        mHandler.removeCallbacks(mDurationTask);
        mHandler.post(mDurationTask);
        mHandler.removeCallbacks(mWatchCountTask);
        mHandler.post(mWatchCountTask);
    }

    private void onRoomMessage(ZegoMsg msg) {
        // Read before adding, so the check reflects where the user was. If they were at the
        // bottom, the list follows the new message; otherwise the tip appears.
        boolean atBottom = !mBinding.liveRv.canScrollVertically(1);
        mAdapter.addData(MsgItemBean.convertToMsg(msg));
        if (atBottom) {
            scrollToLastMsg();
        } else {
            mBinding.liveTvMsgTip.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToLastMsg() {
        mBinding.liveTvMsgTip.setVisibility(View.GONE);
        // The empty-list guard avoids scrolling to position -1.
        if (mAdapter.getItemCount() > 0) {
            mBinding.liveRv.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private void showStatus(String text) {
        mBinding.liveTvStatus.setText(text);
        mBinding.liveTvStatus.setVisibility(View.VISIBLE);
    }

    /**
     * 点击观众的发言：禁言或请出直播间
     */
    private void showForbidPop(MsgItemBean item) {
        // Ignores clicks before going live, on messages without a user id, and on the anchor's own
        // messages.
        if (!mLive || TextUtils.isEmpty(item.userID) || TextUtils.equals(item.userID, myUserId())) {
            return;
        }
        ForbidCommentPop pop = new ForbidCommentPop(this);
        pop.setData(null, item.userName, true);
        pop.setOpeListener(v -> {
            // Stored because the server callbacks receive only no_cause, and onForbidUserReturn()
            // and onForceUserExitReturn() need the target and code to relay. The chosen option's
            // tag is the code. "1200" goes to forceUserExit, and any other code goes to
            // forbidUser.
            mOpeUserId = item.userID;
            mOpeUserName = item.userName;
            mOpeCode = (String) v.getTag();
            if ("1200".equals(mOpeCode)) {
                mPresenter.forceUserExit(mOpeUserId);
            } else {
                mPresenter.forbidUser(mOpeUserId, mOpeCode);
            }
        });
        pop.show();
    }

    private void showBeautyPop() {
        LiveBeautyPop pop = new LiveBeautyPop(this);
        // Reopens with the last levels. The listener gives fractions, which are scaled to 0..100
        // and rounded; for example, 0.356 becomes 36.
        pop.setProgress(mPolish, mWhiten);
        pop.setOnPopListener((polishProgress, whitenProgress) -> {
            mPolish = (int) Math.round(polishProgress * 100);
            mWhiten = (int) Math.round(whitenProgress * 100);
        });
        pop.show();
    }

    private void showCommentPop() {
        if (!mLive) {
            return;
        }
        LiveCommentPop pop = new LiveCommentPop(this);
        pop.setOnPopListener(inputText -> {
            // Skips empty and whitespace-only input but broadcasts the text untrimmed.
            if (!TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(inputText.trim())) {
                ZegoSkd.getInstance().sendBroadcastMessage(inputText);
            }
        });
        pop.show();
    }

    private void showShare() {
        // Sharing needs the room returned by a successful push.
        if (mRoom == null) {
            return;
        }
        BottomShareWidget shareWidget = new BottomShareWidget(this);
        shareWidget.setLiveWidgetData(mRoom.getRoomTitle(), myUserName() + "的直播间", mRoom.getImgUrl(),
                "http://share.sample.example/liveSx?roomId=" + mRoomId);
        BottomDialogFragment dialog = new BottomDialogFragment.Builder().setView(shareWidget).build();
        dialog.show(getSupportFragmentManager(), "LiveShare");
        shareWidget.setOnWidgetClickListener(dialog::dismiss);
    }

    /**
     * 结束直播需确认；未开播成功时直接退出
     */
    @Override
    public void onBackPressed() {
        if (!mLive) {
            finish();
            return;
        }
        // Only the "结束" button calls liveClose. The outcome is handled in onLiveCloseReturn().
        new XPopup.Builder(this).asConfirm(null, "确定要结束直播吗？", "取消", "结束",
                () -> mPresenter.liveClose(CLOSE_TYPE_ANCHOR), null, false).show();
    }

    @Override
    public void onLiveCloseReturn(String no_cause) {
        // A non-empty no_cause means the close failed, and the live continues.
        if (!TextUtils.isEmpty(no_cause)) {
            showToast(no_cause);
            return;
        }
        ZegoSkd zego = ZegoSkd.getInstance();
        // The command is sent while the engine still exists, then the engine is destroyed. mLive
        // is cleared before finish() so onDestroy() does not destroy the engine again.
        zego.sendCustomCommand("1900", null, null);
        zego.manualDestroyEngine();
        mLive = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, which stops both timer loops.
        mHandler.removeCallbacksAndMessages(null);
        ZegoSkd zego = ZegoSkd.getInstance();
        zego.setOnMessageListener(null);
        if (mLive) {
            // 页面销毁时停止推流；直播间仍在直播，可从“我的直播”重新进入
            zego.manualDestroyEngine();
        }
        super.onDestroy();
    }

    @Override
    public void onWatchCountReturn(WatchCountBean watchCountBean, String no_cause) {
        // A null result leaves the previous heat and viewer count on screen.
        if (watchCountBean == null) {
            return;
        }
        mBinding.liveTvHot.setText(watchCountBean.getHot());
        mBinding.liveTvWatchCount.setText(watchCountBean.getWatchCount() + "人观看");
    }

    @Override
    public void onForbidUserReturn(String no_cause) {
        if (!TextUtils.isEmpty(no_cause)) {
            showToast(no_cause);
            return;
        }
        // Relays the code stored in showForbidPop() with the target's id and name into the room.
        ZegoSkd.getInstance().sendCustomCommand(mOpeCode, mOpeUserId, mOpeUserName);
    }

    @Override
    public void onForceUserExitReturn(String no_cause) {
        if (!TextUtils.isEmpty(no_cause)) {
            showToast(no_cause);
            return;
        }
        ZegoSkd.getInstance().sendCustomCommand("1200", mOpeUserId, mOpeUserName);
    }

    @Override
    public void onForbidRoomReturn(String no_cause) {
        CheckBox cbxForbid = mBinding.liveCbxForbid;
        if (!TextUtils.isEmpty(no_cause)) {
            // The click already flipped the box, so flipping it again restores the state from
            // before the failed request.
            cbxForbid.setChecked(!cbxForbid.isChecked());
            showToast(no_cause);
            return;
        }
        boolean forbid = cbxForbid.isChecked();
        // Sends "1500" when muting the room and "1501" when lifting it. The tip text is fixed, and
        // only its visibility follows the state.
        ZegoSkd.getInstance().sendCustomCommand(forbid ? "1500" : "1501", null, null);
        TextView tip = mBinding.liveTvTip;
        tip.setText("直播间已开启全员禁言");
        tip.setVisibility(forbid ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPullStreamReturn(RoomBean roomBean, String no_cause) {
    }

    @Override
    public void onToFollowReturn(boolean hasFollowed, String no_cause) {
    }

    @Override
    public void onToThumbReturn(boolean hasThumbed, String no_cause) {
    }

    /**
     * Returns "" when no user is logged in; otherwise the numeric user id as text.
     */
    private String myUserId() {
        UserInfo user = XShiApplication.getInstance().getCurrentUserInfo();
        return user == null ? "" : String.valueOf(user.getUser_id());
    }

    private String myUserName() {
        UserInfo user = XShiApplication.getInstance().getCurrentUserInfo();
        // Falls back to "主播" when there is no user or the nickname is empty.
        return user == null || TextUtils.isEmpty(user.getNickName()) ? "主播" : user.getNickName();
    }
}
