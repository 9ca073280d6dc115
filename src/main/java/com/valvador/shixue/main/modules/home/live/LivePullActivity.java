/*
 * Runs the viewer's screen for a live room. initData collapses any floating small window, first
 * leaving its room if that room differs, then asks the presenter to pull the stream.
 * onPullStreamReturn fills the header, joins the room for status "0" or "1", starts playback and
 * the duration clock only for "1", and polls the room's heat and likes every ten seconds. Room
 * messages reach the chat list through ZegoSkd's listener, and command messages update the mute
 * state that gates comments, or they end or close the view. leaveRoom and toSmallWindow set flags
 * that tell onDestroy whether the engine still needs destroying.
 */
package com.valvador.shixue.main.modules.home.live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.shixue.zego.ZegoMsg;
import com.shixue.zego.ZegoSkd;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.XShiApplication;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityLivePullBinding;
import com.valvador.shixue.main.modules.home.adapter.RvImMsgAdapter;
import com.valvador.shixue.main.modules.home.event.RefreshFollowStateEvent;
import com.valvador.shixue.main.modules.home.iview.ILiveView;
import com.valvador.shixue.main.modules.home.presenter.LiveClosePresenter;
import com.valvador.shixue.main.modules.home.presenter.LivePresenter;
import com.valvador.shixue.main.modules.home.response.bean.MsgItemBean;
import com.valvador.shixue.main.modules.home.response.bean.RoomBean;
import com.valvador.shixue.main.modules.home.response.bean.WatchCountBean;
import com.valvador.shixue.main.view.BottomShareWidget;
import com.valvador.shixue.widget.LiveCommentPop;
import com.valvador.shixue.widget.floatview.FloatingView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看直播（手机端推流，竖屏）
 * Joins the room, plays its stream, shows the room's heat, likes and chat, and sends comments.
 * Back while the live plays keeps it in the floating small window; close leaves the room.
 */
public class LivePullActivity extends XShiBaseMvpActivity implements ILiveView {

    /**
     * start stores the room id under this key and initData reads it back; it is protected so
     * subclasses share it.
     */
    protected static final String EXTRA_ROOM_ID = "roomId";
    /**
     * 10 × 1000 = 10 000 ms between watch-count requests.
     */
    private static final long WATCH_COUNT_PERIOD = 10 * 1000L;
    /**
     * Marks a mute with no end: now < Long.MAX_VALUE stays true in isForbidden, and showForbidTip
     * tests equality with it to show the text without a time.
     */
    private static final long FORBID_FOREVER = Long.MAX_VALUE;
    /** userType of a viewer in the room ("0" teacher, "1" admin) */
    private static final String USER_TYPE_STUDENT = "2";

    protected CheckBox mCbxFollow;
    protected ImageView mIvAvatar;
    protected ImageView mIvBack;
    protected ImageView mIvClose;
    protected ImageView mIvShare;
    protected LinearLayout mLayoutTime;
    protected FrameLayout mPreviewContainer;
    protected RecyclerView mRv;
    protected TextView mTvComment;
    protected TextView mTvDuration;
    protected TextView mTvHot;
    protected TextView mTvMsgTip;
    protected TextView mTvStatus;
    protected CheckBox mTvThumb;
    protected TextView mTvTip;

    private LivePresenter mPresenter;
    private RvImMsgAdapter mAdapter;
    private String mRoomId;
    private RoomBean mRoom;
    /**
     * Set only in joinRoom. It gates comment sending, going to the small window on back, and
     * sending the leave command.
     */
    private boolean mJoined;
    /**
     * True when coming back from the small window to the same room; joinRoom then skips the entry
     * command.
     */
    private boolean mReenter;
    /**
     * Set by toSmallWindow so onDestroy keeps the engine playing for the floating window.
     */
    private boolean mToSmallWin;
    /**
     * Set by leaveRoom so a second call returns early and onDestroy does not destroy the engine
     * again.
     */
    private boolean mLeft;
    /**
     * Epoch milliseconds that the duration clock counts from.
     */
    private long mStartLiveTime;
    /**
     * 0 by default, so the viewer is not muted, because the current time is always past 0.
     */
    private long mForbidUntil;
    /**
     * Room-wide mute, switched by commands "1500" and "1501" whoever they name.
     */
    private boolean mRoomForbid;
    /**
     * Both periodic tasks run on the main thread through this handler, and onDestroy removes all
     * of them at once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so joinRoom can register it and onDestroy can clear it by passing null.
     */
    private final ZegoSkd.OnMessageListener mMessageListener = this::onRoomMessage;

    private final Runnable mDurationTask = new Runnable() {
        @Override
        public void run() {
            // Integer seconds since the live started: with a start of 10 000 ms and a current time
            // of 75 500 ms, the result is 65 s, because integer division drops the 500 ms.
            // Math.max turns a start time in the future into 0.
            long seconds = Math.max(0, (System.currentTimeMillis() - mStartLiveTime) / 1000);
            mTvDuration.setText(TCTimeUtil.formatHms(seconds));
            // Reposts itself every second; only removeCallbacks stops it, in liveEnded, in
            // onPullStreamReturn before a restart, and in onDestroy.
            mHandler.postDelayed(this, 1000);
        }
    };

    private final Runnable mWatchCountTask = new Runnable() {
        @Override
        public void run() {
            mPresenter.liveWatchCount();
            // Reposts itself every ten seconds, whatever the room status, until onDestroy clears
            // the handler.
            mHandler.postDelayed(this, WATCH_COUNT_PERIOD);
        }
    };

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, LivePullActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_live_pull;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    /**
     * 直播页自身不显示小窗
     */
    @Override
    public boolean enableSmallWin() {
        return false;
    }

    /**
     * Web-pushed rooms are watched in landscape.
     */
    protected boolean isLandscape() {
        return false;
    }

    /**
     * Takes the views out of the screen's binding.
     */
    protected void bindViews(ViewDataBinding dataBinding) {
        // The cast holds only for the activity_live_pull layout; a subclass with another layout
        // must override this method, or the cast throws ClassCastException.
        ActivityLivePullBinding binding = (ActivityLivePullBinding) dataBinding;
        mCbxFollow = binding.liveCbxFollow;
        mIvAvatar = binding.liveIvAvatar;
        mIvBack = binding.liveIvBack;
        mIvClose = binding.liveIvClose;
        mIvShare = binding.liveIvShare;
        mLayoutTime = binding.liveLayoutTime;
        mPreviewContainer = binding.livePreviewContainer;
        mRv = binding.liveRv;
        mTvComment = binding.liveTvComment;
        mTvDuration = binding.liveTvDuration;
        mTvHot = binding.liveTvHot;
        mTvMsgTip = binding.liveTvMsgTip;
        mTvStatus = binding.liveTvStatus;
        mTvThumb = binding.liveTvThumb;
        mTvTip = binding.liveTvTip;
    }

    @Override
    public void initView() {
        // Views must be bound first, because every listener below reads these fields.
        bindViews(getDataBinding());
        mAdapter = new RvImMsgAdapter(isLandscape());
        mRv.setAdapter(mAdapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list reaches its bottom, and the
                // unread-message tip is no longer needed then.
                if (!recyclerView.canScrollVertically(1)) {
                    mTvMsgTip.setVisibility(View.GONE);
                }
            }
        });
        mTvMsgTip.setOnClickListener(v -> scrollToLastMsg());
        mIvBack.setOnClickListener(v -> onBackPressed());
        mIvClose.setOnClickListener(v -> leaveRoom());
        mIvShare.setOnClickListener(v -> showShare());
        mTvComment.setOnClickListener(v -> showCommentPop());
        // Disabled until onPullStreamReturn stores mRoom, because the click handler reads
        // mRoom.getUserName().
        mCbxFollow.setEnabled(false);
        mCbxFollow.setOnClickListener(v -> {
            // The text updates before the server answers; onToFollowReturn restores the box and
            // text if the request fails.
            setFollowText(mCbxFollow.isChecked());
            mPresenter.toFollow(mCbxFollow.isChecked(), mRoom.getUserName());
        });
        mTvThumb.setOnClickListener(v -> mPresenter.toThumb());
    }

    @Override
    public void initData() {
        mRoomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        ZegoSkd zego = ZegoSkd.getInstance();
        // 从小窗回到直播页：小窗收起；换了房间则先离开小窗里的房间
        if (zego.isSmallWin()) {
            // TextUtils.equals also treats two null ids as the same room.
            mReenter = TextUtils.equals(mRoomId, zego.getRoomId());
            if (!mReenter) {
                // A different room was open in the small window, so that room is closed through
                // its own presenter and the engine is destroyed before this room is joined.
                LiveClosePresenter closePresenter = new LiveClosePresenter(this);
                closePresenter.setRoomId(zego.getRoomId());
                closePresenter.liveClose("2");
                zego.manualDestroyEngine();
            }
            // Whether or not the room matches, the floating window is hidden and removed, since
            // this full screen now shows the live.
            zego.hasSmallWin(false);
            FloatingView.get().setShowState(false);
            FloatingView.get().setWebMode(false);
            FloatingView.get().remove();
        }
        // Created after the small-window handling, so pullStream runs after any old room's engine
        // is gone.
        mPresenter = new LivePresenter(this);
        mPresenter.setRoomId(mRoomId);
        mPresenter.pullStream();
    }

    @Override
    public void onPullStreamReturn(RoomBean roomBean, String no_cause) {
        // On failure mRoom stays null, the follow box stays disabled and no timer starts; the
        // cause is shown as a toast and in the status view.
        if (roomBean == null) {
            showToast(no_cause);
            showStatus(no_cause);
            return;
        }
        mRoom = roomBean;
        generateStayTimeInfo(getClass().toString(), "", "detail", roomBean.getRoomTitle(), mRoomId, "live");
        ImgLoader.INSTANCE.loadCircleImage(roomBean.getAvatar(), mIvAvatar);
        // isFollow "0" means the viewer already follows the host.
        boolean followed = "0".equals(roomBean.getIsFollow());
        mCbxFollow.setChecked(followed);
        setFollowText(followed);
        mCbxFollow.setEnabled(true);

        String status = roomBean.getStatus();
        // Joins for status "0" and "1" only; for any other value mJoined stays false, so back
        // leaves directly and comments report that the live has ended.
        if ("0".equals(status) || "1".equals(status)) {
            joinRoom();
        }
        if ("1".equals(status)) {
            // Web-pushed rooms play at 16:9 and the others at 9:16, portrait.
            ZegoSkd.getInstance().startPlayingStream(mPreviewContainer, "web".equals(roomBean.getMode()) ? 16f / 9f : 9f / 16f);
            mTvStatus.setVisibility(View.GONE);
            // Falls back to the current time when the server sends 0 or less, so the clock starts
            // near 00:00:00 instead of counting from the epoch.
            mStartLiveTime = roomBean.getStartLiveTime() > 0 ? roomBean.getStartLiveTime() : System.currentTimeMillis();
            mLayoutTime.setVisibility(View.VISIBLE);
            // Removing before posting keeps a repeated reply from running two ticking copies of
            // the task.
            mHandler.removeCallbacks(mDurationTask);
            mHandler.post(mDurationTask);
        } else if ("0".equals(status)) {
            showStatus("直播尚未开始，开播时间 " + TCTimeUtil.formatMdHm(roomBean.getStartLiveTime()));
        } else {
            showStatus("直播已结束");
        }
        // Polling restarts the same way and runs for every status, including an ended live.
        mHandler.removeCallbacks(mWatchCountTask);
        mHandler.post(mWatchCountTask);
    }

    /**
     * Enters the room as the logged-in user, shows the messages already in it and follows new
     * ones. Entering for the first time tells the room.
     */
    private void joinRoom() {
        ZegoSkd zego = ZegoSkd.getInstance();
        // Logs in with the student user type, under "" and "游客" when no user is logged in.
        zego.loginRoom(mRoomId, myUserId(), myUserName(), USER_TYPE_STUDENT);
        mJoined = true;
        // The engine's buffered messages replace the list, so a return from the small window shows
        // the chat from before.
        List<MsgItemBean> history = new ArrayList<>();
        for (ZegoMsg msg : zego.getMessages()) {
            history.add(MsgItemBean.convertToMsg(msg));
        }
        mAdapter.setNewInstance(history);
        scrollToLastMsg();
        // Registered after the history is loaded, so new messages are appended after it.
        zego.setOnMessageListener(mMessageListener);
        if (!mReenter) {
            // The entry command "1300" goes out only on a fresh entry, not when coming back from
            // the small window to the same room.
            zego.sendCustomCommand("1300", myUserId(), myUserName());
        }
    }

    private void onRoomMessage(ZegoMsg msg) {
        // Checked before the add: if the list was at its bottom it follows the new message;
        // otherwise the unread tip shows.
        boolean atBottom = !mRv.canScrollVertically(1);
        mAdapter.addData(MsgItemBean.convertToMsg(msg));
        if (atBottom) {
            scrollToLastMsg();
        } else {
            mTvMsgTip.setVisibility(View.VISIBLE);
        }
        // Commands are also added to the chat list above, since every message type is appended
        // before this check.
        if (msg.msgType == ZegoSkd.MSG_TYPE_COMMAND && msg.getCusMsg() != null) {
            onRoomCommand(msg.getCusMsg().getType(), msg.getCusMsg().getToUserID());
        }
    }

    /**
     * Commands about this viewer (mute, kick) or the whole room (room mute, live ended).
     */
    private void onRoomCommand(String type, String toUserID) {
        if (type == null) {
            return;
        }
        // Compares with myUserId(), which is "" when no user is logged in.
        boolean toMe = TextUtils.equals(toUserID, myUserId());
        switch (type) {
            // Permanent mute of this viewer.
            case "1100":
                if (toMe) mForbidUntil = FORBID_FOREVER;
                break;
            // Timed mutes end at now plus 5 min (300 000 ms) or 15 min (900 000 ms); at a current
            // time of 1 000 000 ms, "1101" sets 1 300 000.
            case "1101":
                if (toMe) mForbidUntil = System.currentTimeMillis() + 5 * 60 * 1000L;
                break;
            case "1102":
                if (toMe) mForbidUntil = System.currentTimeMillis() + 15 * 60 * 1000L;
                break;
            // Returns without refreshing the tip, because leaveRoom finishes the screen.
            case "1200":
                if (toMe) {
                    showToast("你已被请出直播间");
                    leaveRoom();
                }
                return;
            // The room-mute cases ignore toUserID and apply to every viewer.
            case "1500":
                mRoomForbid = true;
                break;
            case "1501":
                mRoomForbid = false;
                break;
            // Ends playback but keeps the room joined; see liveEnded.
            case "1900":
                liveEnded();
                return;
            // Unknown types return without touching the tip.
            default:
                return;
        }
        // Reached by the mute cases even when they name another viewer; the tip is then redrawn
        // from unchanged state.
        showForbidTip();
    }

    private void showForbidTip() {
        String tip = null;
        // A personal mute takes precedence over the room mute in the tip.
        if (isForbidden()) {
            tip = mForbidUntil == FORBID_FOREVER ? "你已被禁言" : "你已被禁言，" + TCTimeUtil.formatMdHm(mForbidUntil) + " 后可发言";
        } else if (mRoomForbid) {
            tip = "直播间已开启全员禁言";
        }
        // null text clears the tip and hides it.
        mTvTip.setText(tip);
        mTvTip.setVisibility(tip == null ? View.GONE : View.VISIBLE);
    }

    private boolean isForbidden() {
        // Compared on each call and never timed, so a timed mute lapses as soon as the clock
        // passes mForbidUntil.
        return System.currentTimeMillis() < mForbidUntil;
    }

    private void liveEnded() {
        // Stops the stream and the duration clock; the room stays joined and the watch-count poll
        // keeps running.
        ZegoSkd.getInstance().stopStream();
        mHandler.removeCallbacks(mDurationTask);
        mLayoutTime.setVisibility(View.GONE);
        showStatus("直播已结束");
    }

    private void showStatus(String text) {
        mTvStatus.setText(text);
        mTvStatus.setVisibility(View.VISIBLE);
    }

    private void scrollToLastMsg() {
        mTvMsgTip.setVisibility(View.GONE);
        // Skips the scroll on an empty list, which would ask for position -1.
        if (mAdapter.getItemCount() > 0) {
            mRv.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private void showCommentPop() {
        // mRoom null means the pull failed or has not returned yet; otherwise the room was not in
        // a joinable status.
        if (!mJoined) {
            showToast(mRoom == null ? "直播间未连接" : "直播已结束");
            return;
        }
        LiveCommentPop pop = new LiveCommentPop(this);
        pop.setOnPopListener(inputText -> {
            // Null, empty or whitespace-only input is dropped without a message.
            if (TextUtils.isEmpty(inputText) || TextUtils.isEmpty(inputText.trim())) {
                return;
            }
            // The personal mute is checked first, then the room mute, at the moment of sending.
            if (isForbidden()) {
                showToast("你已被禁言");
            } else if (mRoomForbid) {
                showToast("直播间已开启全员禁言");
            } else {
                // Sends the text untrimmed, as typed.
                ZegoSkd.getInstance().sendBroadcastMessage(inputText);
            }
        });
        pop.show();
    }

    private void showShare() {
        // Share does nothing until a room has loaded.
        if (mRoom == null) {
            return;
        }
        BottomShareWidget shareWidget = new BottomShareWidget(this);
        shareWidget.setLiveWidgetData(mRoom.getRoomTitle(), mRoom.getNickName() + "的直播间", mRoom.getImgUrl(),
                "http://share.sample.example/liveSx?roomId=" + mRoomId);
        BottomDialogFragment dialog = new BottomDialogFragment.Builder().setView(shareWidget).build();
        dialog.show(getSupportFragmentManager(), "LiveShare");
        // Any action in the share widget dismisses the dialog.
        shareWidget.setOnWidgetClickListener(dialog::dismiss);
    }

    private void setFollowText(boolean followed) {
        mCbxFollow.setText(followed ? R.string.home_followed : R.string.home_follow);
    }

    /**
     * 返回：直播进行中时缩到小窗继续观看，否则离开
     */
    @Override
    public void onBackPressed() {
        // Goes to the small window only when the room is joined and the engine reports a normal
        // stream; otherwise the room is left.
        if (mJoined && ZegoSkd.getInstance().isStreamNormal()) {
            toSmallWindow();
        } else {
            leaveRoom();
        }
    }

    /**
     * Keeps the room and its stream for the floating window that the next screen shows.
     */
    private void toSmallWindow() {
        // The flags are set before finish, so onDestroy sees mToSmallWin and keeps the engine for
        // the floating window.
        FloatingView.get().setShowState(true);
        FloatingView.get().setWebMode(isLandscape());
        ZegoSkd.getInstance().hasSmallWin(true);
        mToSmallWin = true;
        finish();
    }

    /**
     * 退出直播间
     */
    private void leaveRoom() {
        // Guards against running twice, for example when a kick command arrives and the close
        // button is also tapped.
        if (mLeft) {
            return;
        }
        mLeft = true;
        // The leave command and the close request go out only if the room was joined.
        if (mJoined) {
            ZegoSkd.getInstance().sendCustomCommand("1400", myUserId(), myUserName());
            mPresenter.liveClose("2");
        }
        // The engine is destroyed even when the room was never joined.
        ZegoSkd.getInstance().manualDestroyEngine();
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes both periodic tasks and any other pending post.
        mHandler.removeCallbacksAndMessages(null);
        ZegoSkd zego = ZegoSkd.getInstance();
        // Later room messages are no longer delivered to this finished screen.
        zego.setOnMessageListener(null);
        // Destroys the engine only when neither leaveRoom nor toSmallWindow has handled it, for
        // example when the system finishes the screen while joined.
        if (!mToSmallWin && !mLeft && mJoined) {
            zego.manualDestroyEngine();
        }
        super.onDestroy();
    }

    @Override
    public void onWatchCountReturn(WatchCountBean watchCountBean, String no_cause) {
        if (watchCountBean == null) {
            return;
        }
        // The counts are shown as text exactly as the server sends them.
        mTvHot.setText(watchCountBean.getHot());
        mTvThumb.setText(watchCountBean.getStar());
    }

    @Override
    public void onToFollowReturn(boolean hasFollowed, String no_cause) {
        // An empty no_cause means the request succeeded; other screens are told to refresh their
        // follow state.
        if (TextUtils.isEmpty(no_cause)) {
            showToast(hasFollowed ? "已关注" : "取消关注");
            EventBus.getDefault().post(new RefreshFollowStateEvent());
        } else {
            // On failure the box and text are set to !hasFollowed and the cause is shown.
            mCbxFollow.setChecked(!hasFollowed);
            setFollowText(!hasFollowed);
            showToast(no_cause);
        }
    }

    @Override
    public void onToThumbReturn(boolean hasThumbed, String no_cause) {
        if (TextUtils.isEmpty(no_cause)) {
            // On success the box takes the reported state, and counts are fetched at once instead
            // of waiting for the next ten-second poll.
            mTvThumb.setChecked(hasThumbed);
            mPresenter.liveWatchCount();
        } else {
            // On failure the box flips back, undoing the toggle the CheckBox made on the click.
            mTvThumb.setChecked(!mTvThumb.isChecked());
            showToast(no_cause);
        }
    }

    /**
     * Callbacks of the shared ILiveView that this viewer screen takes no action on.
     */
    @Override
    public void onPushStreamReturn(RoomBean roomBean, String no_cause) {
    }

    @Override
    public void onForbidUserReturn(String no_cause) {
    }

    @Override
    public void onForbidRoomReturn(String no_cause) {
    }

    @Override
    public void onForceUserExitReturn(String no_cause) {
    }

    @Override
    public void onLiveCloseReturn(String no_cause) {
    }

    private String myUserId() {
        UserInfo user = XShiApplication.getInstance().getCurrentUserInfo();
        // Returns "" when no user is logged in; otherwise the user id as text.
        return user == null ? "" : String.valueOf(user.getUser_id());
    }

    private String myUserName() {
        UserInfo user = XShiApplication.getInstance().getCurrentUserInfo();
        // Falls back to "游客" when there is no user or the nickname is empty.
        return user == null || TextUtils.isEmpty(user.getNickName()) ? "游客" : user.getNickName();
    }
}
