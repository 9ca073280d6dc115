/*
 * Shows one certificate: its HTML info in a WebView and, when it has a video URL, a player above
 * it. initData reads the EduCertBean extra, loads the wrapped HTML, adjusts the layout for the
 * video or no-video case and starts playback. Fullscreen callbacks hide and restore the back
 * button and title. onPause pauses the player and onDestroy resets and releases it, so playerView
 * is the state shared across these lifecycle methods.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlatix.lib_util.TDevice;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCControllerWindow;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityEduCertDetailBinding;
import com.valvador.shixue.main.modules.home.response.bean.EduCertBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * note 教育证书详情
 */
public class EduCertDetailActivity extends XShiBaseMvpActivity {
    private SuperPlayerView playerView;

    /**
     * note 启动入口
     */
    public static void start(Context context, EduCertBean cert) {
        Intent intent = new Intent(context, EduCertDetailActivity.class);
        intent.putExtra("cert", cert);
        context.startActivity(intent);
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_edu_cert_detail;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Without the extra the screen finishes at once, and the return avoids calling methods on
        // a null bean below.
        if (getIntent().getSerializableExtra("cert") == null) {
            finish();
            return;
        }
        EduCertBean bean = (EduCertBean) getIntent().getSerializableExtra("cert");
        ActivityEduCertDetailBinding binding = (ActivityEduCertDetailBinding) getDataBinding();
        if (binding != null) {
            // 显示html
            binding.eduCertDetailWeb.loadDataWithBaseURL(null, getHtmlData(bean.getInfo()), "text/html", "utf-8", null);

            boolean hasVideo = !TextUtils.isEmpty(bean.getVideoUrl());
            // 返回
            binding.eduCertDetailIvBack.setOnClickListener(v -> finish());
            // 标题
            binding.eduCertDetailTvTitle.setText(bean.getTitle());
            // Without a video the nav bar gets a solid background and the WebView a 60dp top
            // margin. With a video both keep their layout values. The cast assumes the WebView's
            // parent is a RelativeLayout.
            if (!hasVideo) {
                binding.eduCertDetailLayoutNav.setBackgroundColor(getResources().getColor(R.color.color_363C47));
                RelativeLayout.LayoutParams webLayoutParams = (RelativeLayout.LayoutParams) binding.eduCertDetailWeb.getLayoutParams();
                webLayoutParams.setMargins(0, TDevice.dip2px(60), 0, 0);
                binding.eduCertDetailWeb.setLayoutParams(webLayoutParams);
            }
            playerView = binding.eduCertDetailPlayer;
            // The callback below is set even when the player is hidden, but playback starts only
            // when there is a video.
            playerView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            playerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
                @Override
                public void onStartFullScreenPlay() {
                    binding.eduCertDetailIvBack.setVisibility(View.GONE);
                    binding.eduCertDetailTvTitle.setVisibility(View.GONE);
                }

                @Override
                public void onStopFullScreenPlay() {
                    binding.eduCertDetailIvBack.setVisibility(View.VISIBLE);
                    binding.eduCertDetailTvTitle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onClickSmallReturnBtn() {
                    // The small return button goes through onBackPressed, the same path as the
                    // system back key.
                    onBackPressed();
                }

                @Override
                public void onClickFloatCloseBtn() {

                }

                @Override
                public void onStartFloatWindowPlay() {

                }

                @Override
                public void onPlayedTime(int time, int total) {

                }

                @Override
                public void onEndPlay(int reason) {

                }
            });
            if (hasVideo) {
                SuperPlayerModel playerModel = new SuperPlayerModel();
                playerModel.url = bean.getVideoUrl();
                playerView.playWithModel(playerModel);
            }
        }
        generateStayTimeInfo(getClass().toString(), "教育证书详情", "module", "", "", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // playerView is null after onDestroy or when the screen finished early, so those cases are
        // skipped.
        if (playerView != null) {
            playerView.onPause();
            TCControllerWindow controller = playerView.getControllerWindow();
            // 1: 正在播放
            if (controller != null && playerView.getPlayState() == 1) {
                // A play state of 1 is taken as playing, and the pause runs through the
                // controller's own button by performClick, the same path as a user tap.
                controller.mIvPause.performClick();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (playerView != null) {
            // The player is reset and released before super.onDestroy, and the field is cleared so
            // later null checks skip it.
            playerView.resetPlayer();
            playerView.release();
            playerView = null;
        }
        super.onDestroy();
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width and blocks zooming.
        // upgrade-insecure-requests asks the WebView to load http subresources over https.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<meta http-equiv=\"Content-Security-Policy\" content=\"upgrade-insecure-requests\"></head>";
        return head + "<body>" + changeImgWidth(bodyHTML) + "</body></html>";
    }

    /**
     * note 图片宽度自适应
     */
    private static String changeImgWidth(String htmlText) {
        // Jsoup rebuilds the fragment as a full document before it is serialised back to a string.
        Document document = Jsoup.parse(htmlText);
        // 获取html中的所有img标签元素,同时对img里面的内容进行设置,添加style属性,设置img标签中的图片自适应大小
        Elements elements = document.getElementsByTag("img");
        if (elements.size() != 0) {
            for (Element element : elements) {
                // attr overwrites any existing style, so <img src="a.png" style="height:50px">
                // becomes <img src="a.png" style="width:100%">, filling the screen width.
                element.attr("style", "width:100%");
            }
        }
        return document.toString();
    }
}
