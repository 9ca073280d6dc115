/*
 * Settings screen that shows the app version and cache size, clears the cache and logs the user
 * out. Three presenters are made lazily on first use and report back through the view callbacks
 * this class implements. initView starts the size calculation at once, and clear-cache taps only
 * proceed after that calculation reports either a result or an error. Logout passes through a
 * bottom confirmation dialog to the delete presenter; only an OK response clears stored user info,
 * records the logout in page statistics and finishes the activity.
 */
package com.valvador.shixue.main.modules.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.header.LeftIconHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.ui.activity.PageStatisticsUtils;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.torlatix.lib_util.CommonUtils;
import com.torlatix.lib_util.TDevice;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.common_event.UpdateComplainEvent;
import com.valvador.shixue.main.modules.mine.about_app.AboutShiXueActivity;
import com.valvador.shixue.main.modules.mine.copyright_notice.CopyrightNoticeActivity;
import com.valvador.shixue.main.modules.mine.iview.ICalculateCacheSizeView;
import com.valvador.shixue.main.modules.mine.iview.IClearCacheSizeView;
import com.valvador.shixue.main.modules.mine.iview.IDeleteView;
import com.valvador.shixue.main.modules.mine.presenter.CalculateCacheSizePresenter;
import com.valvador.shixue.main.modules.mine.presenter.ClearCacheSizePresenter;
import com.valvador.shixue.main.modules.mine.presenter.DeletePresenter;
import com.valvador.shixue.main.modules.mine.response.DeleteResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：设置
 */
public class SettingActivity extends XShiBaseMvpActivity implements ICalculateCacheSizeView,IClearCacheSizeView,IDeleteView {

    /**
     * Each presenter lives for the activity's lifetime once created; only the delete presenter is
     * rebuilt when it reports being detached.
     */
    private CalculateCacheSizePresenter mCalculateCacheSizePresenter;
    private ClearCacheSizePresenter mClearCacheSizePresenter;
    private DeletePresenter mDeletePresenter;

    /**
     * mTvCacheSize is written by both the size-result callback and the clear-result callback.
     */
    private TextView mTvCacheSize;
    private TextView mTvVersion;

    /**
     * Starts true so clear-cache taps are refused until the first size result arrives.
     * onCalculateCacheSizeReturn and onCalculateCacheSizeError both clear it.
     */
    private boolean isCalculating = true;

    /**
     * Uses a plain Intent with no extras, so the screen needs no input data.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context,SettingActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_layout_setting;
    }

    /**
     * Nothing is loaded here; all data arrives through the presenters started from initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Only the left icon acts; the right-click handler is empty, so taps there do nothing.
        LeftIconHeader header = $(R.id.header);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        mTvCacheSize = $(R.id.tv_cache_size);
        mTvVersion = $(R.id.tv_version);
        // The version text is set once from TDevice and never refreshed.
        mTvVersion.setText(TDevice.getVersionName());
        $(R.id.clear_cache_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the size is still being calculated the tap only shows a toast and clears
                // nothing.
                if (isCalculating == false) {
                    clickClearCache();
                } else {
                    ToastHelper.showCommonToast(_this(), R.string.calculate_cache_size_ing);
                }
            }
        });
        $(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is not immediate: the tap opens a bottom dialog, and loginOut runs only
                // when its one confirm item is tapped.
                new BottomDialogFragment.Builder().addDialogItem(new BottomDialogFragment.DialogItem
                        (getResources().getString(R.string.confirm_exit_app), getResources().getColor(R.color
                                .smallColor), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginOut();
                    }
                })).build().show(getSupportFragmentManager(), "BottomDialogFragment");
            }
        });
        // Runs after mTvCacheSize is bound, because the size callback writes into that view.
        setCacheSize();
        $(R.id.about_container).setOnClickListener(v -> AboutShiXueActivity.start(_this()));
        $(R.id.copyright_container).setOnClickListener(v -> CopyrightNoticeActivity.start(_this()));
    }

    /**
     * 退出
     */
    private void loginOut() {
        // Rebuilt when null or detached, so a later logout still goes through a live presenter.
        if (mDeletePresenter == null || mDeletePresenter.isDetached()) {
            mDeletePresenter = new DeletePresenter(this);
        }
        mDeletePresenter.delete(_this());
    }

    @Override
    public void onDeleteStart() {
    }

    @Override
    public void onDeleteReturn(DeleteResponse response) {
        // On a non-OK response the server message is shown and the user stays logged in with the
        // screen open.
        if (!response.isOK()) {
            ToastHelper.showCommonToast(_this(),response.msg);
            return ;
        }

        // Stored user info is cleared first, then page statistics record the logout, then the
        // screen finishes.
        UserInfoManager.getInstance(_this()).clear();

        PageStatisticsUtils.getInstance(getApplicationContext()).exitLogin();

        _this().finish();
    }

    @Override
    public void onDeleteError(Throwable e) {
        // A failed call shows only the error message and leaves stored user info untouched.
        ToastHelper.showCommonToast(_this(),e.getMessage());
    }

    /**
     * 点击清空缓存
     */
    private void clickClearCache() {
        // Created on the first clear and reused for every later one.
        if (mClearCacheSizePresenter == null) {
            mClearCacheSizePresenter = new ClearCacheSizePresenter(this);
        }
        mClearCacheSizePresenter.clearCacheSize(_this());
    }

    @Override
    public void onClearCacheSizeStart() {
    }

    @Override
    public void onClearCacheSizeReturn() {
        // An UpdateComplainEvent goes to the default EventBus for any subscribers before the label
        // is reset.
        EventBus.getDefault().post(new UpdateComplainEvent());
        // String.valueOf(0D) is "0.0", so the label reads "0.0k", using the k unit the size
        // callback uses for small sizes.
        mTvCacheSize.setText(String.valueOf(0D) + "k");
        ToastHelper.showCommonToast(_this(), R.string.clear_cache_success, 2);
    }

    @Override
    public void onClearCacheSizeError(Throwable e) {
    }

    /**
     * 设置缓存容量
     */
    private void setCacheSize() {
        // Created on first call; within this class setCacheSize runs only from initView.
        if (mCalculateCacheSizePresenter == null) {
            mCalculateCacheSizePresenter = new CalculateCacheSizePresenter(this);
        }
        mCalculateCacheSizePresenter.calculateCacheSize(_this());
    }

    @Override
    public void onCalculateCacheSizeStart() {
    }

    @Override
    public void onCalculateCacheSizeReturn(long cacheSize) {
        // Sizes up to 102400 bytes are shown in k, larger ones in M; e.g. 51200 bytes gives 50.0
        // before getNumber and a k label.
        if (cacheSize <= 1024 * 100) {
            // The float cast comes before dividing, so fractions survive: 1536 bytes gives 1.5,
            // not 1.
            float fcacheSize = (float) cacheSize / 1024;
            fcacheSize = CommonUtils.getNumber(fcacheSize, 1);
            mTvCacheSize.setText(String.valueOf(fcacheSize) + "k");
        } else {
            // Dividing twice by 1024 gives megabytes: 5242880 bytes gives 5.0, while 102401 bytes,
            // just past the limit, gives about 0.098 before getNumber.
            float fcacheSize = (float) cacheSize / 1024 / 1024;
            fcacheSize = CommonUtils.getNumber(fcacheSize, 1);
            mTvCacheSize.setText(String.valueOf(fcacheSize) + "M");
        }
        // Cleared only after the label is written, which unlocks clear-cache taps.
        isCalculating = false;
    }

    @Override
    public void onCalculateCacheSizeError(Throwable e) {
        // A failed calculation still unlocks clearing, and the cache-size label is left unchanged.
        isCalculating = false;
    }
}
