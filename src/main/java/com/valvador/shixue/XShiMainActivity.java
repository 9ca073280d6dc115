/*
 * Hosts the app's main tabbed screen. Six bottom menus switch between lazily created fragments
 * that share one container: only the chosen fragment is shown, and the others are hidden rather
 * than removed. On launch it reads the intent extras, optionally opens the profile editor and a
 * resource screen over the home tab, and registers a push handler. That handler stores type "2"
 * messages for the current user and broadcasts the red-point state. It also asks the presenter for
 * the user's details, writes them into the local user record, needs a second back press to exit,
 * forwards lifecycle calls to the statistics manager and handles sticky H5OpenAppEvent jumps.
 */
package com.valvador.shixue;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.activity.PageStatisticsUtils;
import com.torlatix.lib_db.db.entity.SystemMessageInfo;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.SystemMessageInfoManager;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.MyLogUtil;
import com.shixue.lib_common.view.BottomMenu;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.event.RedPointEvent;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.login.SaveOrModifyPersonActivity;
import com.valvador.shixue.login.iview.IMobileQueryInfoView;
import com.valvador.shixue.login.presenter.MobileQueryInfoPresenter;
import com.valvador.shixue.login.vo.response.MobileQueryInfoResponse;
import com.valvador.shixue.main.modules.ask.AskAnswerFragment;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.fen_lei.FenLeiFragment;
import com.valvador.shixue.main.modules.home.HomepageFragment;
import com.valvador.shixue.main.modules.home.event.H5OpenAppEvent;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.main.modules.home.manager.HomepageStatisticsManager;
import com.valvador.shixue.main.modules.mine.MineFragment;
import com.valvador.shixue.main.modules.my_study.MyStudyFragment;
import com.valvador.shixue.main.modules.shi_xiu.ShiXiuFragment;
import com.valvador.shixue.sp.RedPointSp;
import com.valvador.shixue.utils.AppUtils;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.ixtaro.video.utils.UIThreadUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XShiMainActivity extends XShiBaseMvpActivity implements IMobileQueryInfoView {

    /**
     * When this extra is true, initView starts the profile editor right after the home tab is
     * shown. It defaults to false when the extra is absent.
     */
    public static final String EXTRA_FROM_REGISTER = "isFromRegister";
    /**
     * The type and id extras are used only together: both must be non-empty before initView opens
     * any resource screen.
     */
    public static final String EXTRA_FROM_TYPE = "resourceType";
    public static final String EXTRA_FROM_ID = "resourceId";


    private BottomMenu mBottomHomeworkMain;
    private BottomMenu mBottomFenLei;
    private BottomMenu mBottomMyStudy;
    private BottomMenu mBottomShiXiu;
    private BottomMenu mBottomAskAnswer;
    private BottomMenu mBottomMine;

    private HomepageFragment mHomepageFragment;
    private FenLeiFragment mFenLeiFragment;
    private MyStudyFragment mMyStudyFragment;
    private ShiXiuFragment mShiXiuFragment;
    private AskAnswerFragment mAskAnswerFragment;
    private MineFragment mMineFragment;

    /**
     * Fragment currently visible in the container, or null before the first switch. It is compared
     * by identity so that choosing the tab already showing builds no transaction.
     */
    private Fragment mCurrentShowFragment;

    private boolean mIsFromRegister;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * after launch always falls outside the two-second window and only shows the toast.
     */
    private long mLastBackPressTime;

    private MobileQueryInfoPresenter mMobileQueryInfoPresenter;

    /**
     * Starts the screen without resource extras, so no detail screen is opened on launch.
     */
    public static void start(Context context, boolean isFromRegister) {
        Intent intent = new Intent(context, XShiMainActivity.class);
        intent.putExtra(EXTRA_FROM_REGISTER, isFromRegister);
        context.startActivity(intent);
    }

    private String mResourceType;
    private String mResourceId;

    public static void start(Context context, String resourceType, String resourceId, boolean isFromRegister) {
        Intent intent = new Intent(context, XShiMainActivity.class);
        intent.putExtra(EXTRA_FROM_TYPE, resourceType);
        intent.putExtra(EXTRA_FROM_ID, resourceId);
        intent.putExtra(EXTRA_FROM_REGISTER, isFromRegister);
        context.startActivity(intent);
    }


    private  long mCurrentUserId;
    @Override
    public void initView() {

        XShiApplication.getInstance().getCurrentUserId();

        Intent intent = getIntent();

        // With no intent, the fields keep their defaults of false and null, so neither the profile
        // editor nor a resource screen is opened.
        if(intent!=null){
            mIsFromRegister = intent.getBooleanExtra(EXTRA_FROM_REGISTER, false);
            mResourceType = intent.getStringExtra(EXTRA_FROM_TYPE); //from-类型
            mResourceId = intent.getStringExtra(EXTRA_FROM_ID); //from-id
        }

        // Read once; the id later tags the system messages that dealMessage stores. It is 0 when
        // the screen was entered without logging in.
        UserInfo currentLoginUser = UserInfoManager.getInstance(_this()).getCurrentLoginUser();
        mCurrentUserId = currentLoginUser == null ? 0 : currentLoginUser.getUser_id();

        // The handler is registered after mCurrentUserId is set, because dealMessage reads that id
        // when storing messages.
        initPushMessage();

        getMobileQueryInfo();

        PageStatisticsUtils.getInstance(getApplicationContext()).launchApp();

        // The manager is created before the first showCorrectFragment call so that the initial
        // home tab selection is reported too.
        mStatisticsManager = new HomepageStatisticsManager(getClass().toString(), getApplicationContext());

        // All six menus must be bound before showCorrectFragment, which selects or unselects every
        // one of them and would fail on a null menu.
        mBottomHomeworkMain = (BottomMenu) $(R.id.bm_home_main);
        mBottomFenLei = (BottomMenu) $(R.id.bm_fen_lei);
        mBottomMyStudy = (BottomMenu) $(R.id.bm_my_study);
        mBottomShiXiu = (BottomMenu) $(R.id.bm_shi_xiu);
        mBottomAskAnswer = (BottomMenu) $(R.id.bm_ask_answer);
        mBottomMine = (BottomMenu) $(R.id.bm_mine);

        // The home tab is put in place first, so any screen started below opens on top of it.
        showCorrectFragment(FragmentType.HOME_PAGE);

        if(mIsFromRegister){
            SaveOrModifyPersonActivity.start(_this());
        }

        //按资源类型跳转到对应页面
        if (!TextUtils.isEmpty(mResourceType) && !TextUtils.isEmpty(mResourceId)) {

            // Resource types map as follows: "video" goes to the player, "text" to the image-text
            // detail, either album type to the album list, "mobile" to the portrait live pull and
            // "web" to the landscape live pull. Any other type opens nothing.
            if (TextUtils.equals(mResourceType, "video")) {
                TenCentSuperVideoPlayActivity.start(_this(), mResourceId, mResourceType);

            } else if(TextUtils.equals(mResourceType, "text")){
                ImageTextDetailActivity.start(_this(), mResourceId, mResourceType);

            } else if(TextUtils.equals(mResourceType, "text_album") ||
                    TextUtils.equals(mResourceType, "video_album")){
                AlbumListActivity.start(_this(), mResourceId, mResourceType);

            }else if(TextUtils.equals("mobile", mResourceType)){ //直播
                LivePullActivity.start(_this(), mResourceId);

            }else if(TextUtils.equals("web", mResourceType)){
                LivePullLandscapeActivity.start(_this(), mResourceId);
            }
        }
    }

    /**
     * Both custom messages and notification messages pass through dealMessage. getNotification
     * still returns the default notification from the superclass, built with this activity as
     * context, so the push is still displayed.
     */
    private void initPushMessage() {
        PushAgent.getInstance(_this()).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                dealMessage(msg);
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                dealMessage(msg);
                return super.getNotification(_this(), msg);
            }
        });
    }

    /**
     * Only a message with a non-empty extra map can store a record or set the persisted red-point
     * flag. The red-point event is posted in every case, carrying whatever value is currently
     * persisted.
     */
    private void dealMessage(UMessage msg){
        MyLogUtil.i("dealWithCustomMessage", "success");

        Map<String, String> extra = msg.extra;
        if( !CollectionUtil.isEmpty(extra) ){

            final String messageId = extra.get("messageId");
            final String id = extra.get("id");//#记录id
            final String resourceType = extra.get("resourceType");
            final String type = extra.get("type");
            final String content = extra.get("content");
            final String createTime = extra.get("createTime");

            // The database write is queued to the UI thread, while the flag save and the event
            // post below run at once on the calling thread. Subscribers may therefore get the
            // event before the message row exists.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //保存消息
                    if(TextUtils.equals("2", type)){
                        SystemMessageInfo info = new SystemMessageInfo(messageId, mCurrentUserId,
                                resourceType, id, createTime, type, content, 1);
                        SystemMessageInfoManager.getInstance(_this()).insertOrUpdate(info);
                    }
                }
            });


            RedPointSp redPointSp = new RedPointSp();//本地持久化
            redPointSp.save(true);
        }


        // A fresh RedPointSp reads back the persisted flag. For example, a message with an empty
        // extra that arrives after an earlier one saved true still posts true.
        RedPointSp redPointSp = new RedPointSp();
        EventBus.getDefault().post(new RedPointEvent(redPointSp.get()));//发送小红点事件

    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mBottomHomeworkMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCorrectFragment(FragmentType.HOME_PAGE);
            }
        });
        mBottomFenLei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCorrectFragment(FragmentType.FEN_LEI);
            }
        });
        mBottomMyStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCorrectFragment(FragmentType.MY_STUDY);
            }
        });
        mBottomShiXiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCorrectFragment(FragmentType.SHI_XIU);
            }
        });
        mBottomAskAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCorrectFragment(FragmentType.ASK_ANSWER);
            }
        });
        mBottomMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCorrectFragment(FragmentType.MINE);
            }
        });
    }

    /**
     * Resolves the fragment for the tab, marks exactly that tab's menu as selected, then swaps the
     * visible fragment. For the FEN_LEI, MY_STUDY and MINE tabs, a fragment whose earlier load
     * failed is reloaded. This happens before the identity check, so tapping the tab already
     * showing also retries a failed load.
     */
    private void showCorrectFragment(FragmentType type) {

        Fragment fragment;
        if(type == FragmentType.HOME_PAGE){
            if(mHomepageFragment ==null) {
                mHomepageFragment = HomepageFragment.newInstance();
            }
            fragment =mHomepageFragment;
            mBottomHomeworkMain.selectMenu();
            mBottomFenLei.unSelectMenu();
            mBottomMyStudy.unSelectMenu();
            mBottomShiXiu.unSelectMenu();
            mBottomAskAnswer.unSelectMenu();
            mBottomMine.unSelectMenu();
        }else if(type == FragmentType.FEN_LEI){
            if(mFenLeiFragment ==null) {
                mFenLeiFragment = FenLeiFragment.newInstance();
            }else{
                if( !mFenLeiFragment.isLoadSuccess() ){
                    mFenLeiFragment.reload();
                }
            }
            fragment =mFenLeiFragment;

            mBottomHomeworkMain.unSelectMenu();
            mBottomFenLei.selectMenu();
            mBottomMyStudy.unSelectMenu();
            mBottomShiXiu.unSelectMenu();
            mBottomAskAnswer.unSelectMenu();
            mBottomMine.unSelectMenu();
        }else if(type == FragmentType.MY_STUDY){
            if(mMyStudyFragment ==null) {
                mMyStudyFragment = MyStudyFragment.newInstance();
            }else{
                if( !mMyStudyFragment.isLoadSuccess() ){
                    mMyStudyFragment.reload();
                }
            }
            fragment =mMyStudyFragment;

            mBottomHomeworkMain.unSelectMenu();
            mBottomFenLei.unSelectMenu();
            mBottomMyStudy.selectMenu();
            mBottomShiXiu.unSelectMenu();
            mBottomAskAnswer.unSelectMenu();
            mBottomMine.unSelectMenu();
        }else if(type == FragmentType.SHI_XIU){
            if(mShiXiuFragment ==null) {
                mShiXiuFragment = ShiXiuFragment.newInstance();
            }
            fragment =mShiXiuFragment;

            mBottomHomeworkMain.unSelectMenu();
            mBottomFenLei.unSelectMenu();
            mBottomMyStudy.unSelectMenu();
            mBottomShiXiu.selectMenu();
            mBottomAskAnswer.unSelectMenu();
            mBottomMine.unSelectMenu();
        }else if(type == FragmentType.ASK_ANSWER){
            if(mAskAnswerFragment ==null) {
                mAskAnswerFragment = AskAnswerFragment.newInstance();
            }
            fragment =mAskAnswerFragment;

            mBottomHomeworkMain.unSelectMenu();
            mBottomFenLei.unSelectMenu();
            mBottomMyStudy.unSelectMenu();
            mBottomShiXiu.unSelectMenu();
            mBottomAskAnswer.selectMenu();
            mBottomMine.unSelectMenu();
        }else{
            if(mMineFragment ==null) {
                mMineFragment = MineFragment.newInstance();
            }else{
                if( !mMineFragment.isLoadSuccess() ){
                    mMineFragment.reload();
                }
            }
            fragment =mMineFragment;

            mBottomHomeworkMain.unSelectMenu();
            mBottomFenLei.unSelectMenu();
            mBottomMyStudy.unSelectMenu();
            mBottomShiXiu.unSelectMenu();
            mBottomAskAnswer.unSelectMenu();
            mBottomMine.selectMenu();
        }

        // Re-selecting the visible tab stops here: no transaction runs and no statistics event is
        // sent.
        if(mCurrentShowFragment == fragment){
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // A fragment not yet added is added and the previous one hidden, with the null check
        // covering the very first switch. An already-added fragment was shown before, so a current
        // fragment exists to hide.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
            if (mCurrentShowFragment != null) {
                transaction.hide(mCurrentShowFragment);
            }
        } else {
            transaction.hide(mCurrentShowFragment).show(fragment);
        }
        // Allowing state loss lets a tab switch go through even after the activity state has been
        // saved. If that state is later restored, the switch may be lost.
        transaction.commitAllowingStateLoss();

        // Recorded right after the commit is scheduled. The commit runs asynchronously, so isAdded
        // may still be false until the transaction executes.
        mCurrentShowFragment = fragment;


        //统计主页面切换
        if(mStatisticsManager != null) {
            mStatisticsManager.chooseMainFragment(type);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {

    }

    /**
     * Tab identifiers passed to showCorrectFragment and reported to the statistics manager.
     */
    public enum FragmentType {
        HOME_PAGE,
        FEN_LEI,
        MY_STUDY,
        SHI_XIU,
        ASK_ANSWER,
        MINE
    }


    /**
     * Exits only when two presses land within 2000 ms. Example: a press at 10000 shows the toast
     * and stores 10000; a press at 11500 gives 1500 and exits. A press at 12500 instead gives
     * 2500, shows the toast again and restarts the window from 12500.
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        long instance = currentTimeMillis - mLastBackPressTime;
        if (instance < 2 * 1000) {
            super.onBackPressed();
        } else {
            ToastHelper.showCommonToast(this, R.string.back_press_once_more_to_exit);
            mLastBackPressTime = currentTimeMillis;
        }
    }

    private HomepageStatisticsManager mStatisticsManager;


    @Override
    public boolean enableSmallWin() {
        return true;
    }


    /**
     * 获取用户详细信息
     */
    private void getMobileQueryInfo() {
        // A new presenter is made when none exists or the old one has been detached from this
        // view.
        if(mMobileQueryInfoPresenter==null || mMobileQueryInfoPresenter.isDetached()){
            mMobileQueryInfoPresenter = new MobileQueryInfoPresenter(this);
        }
        mMobileQueryInfoPresenter.getDetailInfo(this);
    }

    @Override
    public void onMobileQueryInfoStart() {

    }

    @Override
    public void onMobileQueryInfoReturned(MobileQueryInfoResponse response) {
        // A failed response, missing data or no locally stored login user leaves the local record
        // unchanged.
        if(!response.isOK()) {
            return;
        }

        MobileQueryInfoResponse.DataBean data = response.getData();
        if(data==null){
            return;
        }

        UserInfo user = UserInfoManager.getInstance(this).getCurrentLoginUser();
        if(user==null) {
            return;
        }

        //更新本地信息
        user.setUsername(data.getUserName());
        // Empty nickname, avatar and org values are stored as "" rather than null. The username is
        // copied exactly as returned.
        user.setNickName(TextUtils.isEmpty(data.getNickName()) ? "" : data.getNickName());
        user.setHeadImage(TextUtils.isEmpty(data.getAvatar()) ? "" : data.getAvatar());
        user.setOrg(TextUtils.isEmpty(data.getOrg()) ? "" : data.getOrg());
        // Persists the merged record through the same manager that initView reads the current user
        // from.
        UserInfoManager.getInstance(this).insertOrUpdateUser(user);
    }

    @Override
    public void onMobileQueryInfoError(ApiException e) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is created in initView, so the null checks in the lifecycle callbacks cover
        // calls made before it exists.
        if(mStatisticsManager != null) {
            mStatisticsManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mStatisticsManager != null) {
            mStatisticsManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mStatisticsManager != null) {
            mStatisticsManager.onDestroy();
        }
    }

    /**
     * Because the event is sticky, it reaches this subscriber even if it was posted before the
     * subscription. It runs on the main thread because it starts screens. Removing it afterwards
     * keeps it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void h5OpenAppEvent(H5OpenAppEvent event){
        if(event!=null){
            AppUtils.jumpHandler(this, event.getJumpId(), event.getType(), event.getMode());
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

}
