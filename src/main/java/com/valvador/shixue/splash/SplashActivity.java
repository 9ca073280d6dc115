package com.valvador.shixue.splash;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.login.LoginActivity;
import com.valvador.shixue.splash.iView.IGetRandomPageView;
import com.valvador.shixue.splash.presenter.GetRandomPagePresenter;
import com.valvador.shixue.splash.response.GetRandomPageResponse;
import com.valvador.shixue.splash.response.model.SplashJumpModel;
import com.valvador.shixue.splash.sp.SplashJumpSp;

/**
 * The start screen: a start picture from the server, full screen, with a skip control. It goes on
 * to the login screen after SHOW_MILLIS, on skip, or at once without a picture. A tap on the
 * picture first stores its link, which the home tab opens after its update check.
 */
public class SplashActivity extends XShiBaseMvpActivity implements IGetRandomPageView {
    private static final long SHOW_MILLIS = 3000;

    private ImageView mIvSplash;
    private View mTvSkip;
    private GetRandomPagePresenter mPresenter;

    @Override
    public int layoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        mIvSplash = $(R.id.iv_splash);
        mTvSkip = $(R.id.tv_skip);
        mTvSkip.setOnClickListener(v -> goOn());
    }

    @Override
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new GetRandomPagePresenter(this);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mPresenter.getRandomPage(this, metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public void onGetRandomPageStart() {

    }

    @Override
    public void onGetRandomPageReturned(GetRandomPageResponse response) {
        GetRandomPageResponse.DataBean data = response.getData();
        if (data == null) {
            goOn();
            return;
        }
        ImgLoader.INSTANCE.loadImage(data.getUrl(), mIvSplash);
        mIvSplash.setOnClickListener(v -> {
            new SplashJumpSp().save(new Gson().toJson(data, SplashJumpModel.class));
            goOn();
        });
        mTvSkip.setVisibility(View.VISIBLE);
        mIvSplash.postDelayed(this::goOn, SHOW_MILLIS);
    }

    @Override
    public void onGetRandomPageError(ApiException e) {
        goOn();
    }

    private void goOn() {
        // The wait may end after a skip, a tap or a back press has already closed this screen.
        if (isFinishing()) {
            return;
        }
        LoginActivity.actionStart(this);
        finish();
    }
}
