/*
 * Shows one offline course and lets the user enrol and pay for it. The course id comes from the
 * intent, ClassDetailPresenter fetches the detail, and showDetail fills the title, location, time,
 * HTML body and price. The fields that showDetail stores are what payForBaoMing later passes to
 * PayWidget in a bottom dialog. A successful payment closes that dialog and hides the buy area.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.widget.WebViewEx;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_util.TimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityOffLineTrainingDetailBinding;
import com.valvador.shixue.main.modules.home.iview.IClassDetailView;
import com.valvador.shixue.main.modules.home.presenter.ClassDetailPresenter;
import com.valvador.shixue.main.modules.home.response.ClassDetailResponse;
import com.valvador.shixue.pay_ali.PayWidget;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OffLineTrainingDetailActivity extends XShiBaseMvpActivity implements IClassDetailView, View.OnClickListener {
    /**
     * Intent extra key that start writes and initData reads.
     */
    private static final String EXTRA_RESOURCE_ID = "resourceId";
    private String mResourceId;
    private TextView mTvDetailTitle;
    private TextView mTvLocation;
    private TextView mTvTime;
    private ClassDetailPresenter mClassDetailPresenter;
    private ActivityOffLineTrainingDetailBinding mTempBinding;
    private WebViewEx mWebViewContent;
    private String mStartTime;
    private View mivBaoMing;
    private TextView mTvMoneyNum;
    private double mOfflineCoursePrice;
    private String mOfflineCourseType;
    private String mOfflineCourseTitle;
    private View mBuyContainer;
    private String mDetailLocation;

    public static void start(Context context, String resourceId) {
        Intent starter = new Intent(context, OffLineTrainingDetailActivity.class);
        starter.putExtra(EXTRA_RESOURCE_ID, resourceId);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_off_line_training_detail;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void initView() {
        ViewDataBinding dataBinding = getDataBinding();
        if (dataBinding != null) {
            mTempBinding = (ActivityOffLineTrainingDetailBinding) dataBinding;
        }
        mTempBinding.header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                OffLineTrainingDetailActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick(View rightView) {
            }
        });
        mTvDetailTitle = mTempBinding.tvDetailTitle;
        mTvLocation = mTempBinding.tvLocation;
        mTvTime = mTempBinding.tvTime;
        mWebViewContent = mTempBinding.webView;
        mBuyContainer = mTempBinding.buyContainer;
        mTvMoneyNum = mTempBinding.tvMoneyNum;
        mivBaoMing = mTempBinding.ivBaoMing;
        mivBaoMing.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent the id stays null, and the detail request is still sent with it.
            mResourceId = intent.getStringExtra(EXTRA_RESOURCE_ID);
        }
        getClassDetail();
    }

    private void getClassDetail() {
        // A detached presenter is replaced before the detail request is sent.
        if (mClassDetailPresenter == null || mClassDetailPresenter.isDetached()) {
            mClassDetailPresenter = new ClassDetailPresenter(this);
        }
        mClassDetailPresenter.classDetail(_this(), mResourceId);
    }

    @Override
    public void onClassDetailStart() {
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onClassDetailReturned(ClassDetailResponse classDetailResponse) {
        // The dialog is closed first, so it also goes away when the reply is not OK or has no
        // data.
        dismissDefaultLoadingDialog();
        if (!classDetailResponse.isOK()) {
            return;
        }
        ClassDetailResponse.DataBean data = classDetailResponse.getData();
        if (data == null) {
            return;
        }
        showDetail(data);
    }

    @Override
    public void onClassDetailError(ApiException e) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    private void showDetail(ClassDetailResponse.DataBean detailInfo) {
        mOfflineCourseType = detailInfo.getType();
        mOfflineCourseTitle = detailInfo.getTitle();
        mTvDetailTitle.setText(mOfflineCourseTitle);
        StringBuilder stringBuilder = new StringBuilder();
        // Two location strings are built: the short "city·district" is shown on screen, and the
        // full city, district and address joined without separators goes to the pay widget.
        stringBuilder.append(detailInfo.getCity())
                .append("·")
                .append(detailInfo.getDistrict());
        StringBuilder locationBuilder = new StringBuilder();
        locationBuilder.append(detailInfo.getCity())
                .append(detailInfo.getDistrict())
                .append(detailInfo.getAddress());
        mDetailLocation = locationBuilder.toString();
        mTvLocation.setText(stringBuilder.toString());
        StringBuilder timeBuilder = new StringBuilder();
        // The date comes from the begin time and is followed by two spaces, then the begin and end
        // times joined by "-". The result is also kept for the pay widget.
        timeBuilder.append(TimeUtil.getFormatYmdTime(detailInfo.getLineBeginTime()))
                .append("  ")
                .append(TimeUtil.getFormatMinuteAndSecondTime(detailInfo.getLineBeginTime()))
                .append("-")
                .append(TimeUtil.getFormatMinuteAndSecondTime(detailInfo.getLineEndTime()));
        mStartTime = timeBuilder.toString();
        mTvTime.setText(mStartTime);
        String text = detailInfo.getText();
        // An empty body leaves the web view unloaded.
        if (!TextUtils.isEmpty(text)) {
            mWebViewContent.loadDataWithBaseURL(null, getHtmlData(text),
                    "text/html", "utf-8", null);
        }
        mOfflineCoursePrice = detailInfo.getPrice();
        mTvMoneyNum.setText("" + mOfflineCoursePrice);
        // A price of exactly 0, such as 0.0, hides the buy area; any other price shows it.
        mBuyContainer.setVisibility(mOfflineCoursePrice == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Wraps the body in a page with a device-width viewport that cannot be zoomed. The
     * upgrade-insecure-requests policy makes the web view fetch http resources over https.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width" +
                ", initial-scale=1.0, user-scalable=no\"> <meta " +
                "http-equiv=\"Content-Security-Policy\" content=\"upgrade-insecure-requests\">" +
                "</head><body>";
        String foot = "</body></html>";
        bodyHTML = changeImgWidth(bodyHTML);
        return head + bodyHTML + foot;
    }

    /**
     * Sets style="width:100%" on every img, replacing any style it already had. Jsoup.parse builds
     * a full document around the fragment, so the returned string has its own html, head and body
     * elements.
     */
    public static String changeImgWidth(String html) {
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        if (elements.size() != 0) {
            for (Element e : elements)
                e.attr("style", "width:100%");
        }
        return doc.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_bao_ming:
                payForBaoMing();
                break;
        }
    }

    /**
     * 为某个线下课程操作支付
     */
    private void payForBaoMing() {
        // Sends the id, type, title, price, time and full location that showDetail stored. The
        // price becomes text through string concatenation, for example 99.0 becomes "99.0".
        PayWidget payWidget = new PayWidget(_this());
        payWidget.setWidgetData(mResourceId,
                mOfflineCourseType,
                getString(R.string.off_line_lesson),
                mOfflineCourseTitle,
                ""+mOfflineCoursePrice,
                mStartTime,
                mDetailLocation);
        // build
        BottomDialogFragment bottomDialogFragment =
                new BottomDialogFragment.Builder()
                        .setView(payWidget)
                        .build();
        bottomDialogFragment.show(getSupportFragmentManager(), OffLineTrainingDetailActivity.class.getSimpleName());
        payWidget.setOnOnPayWidgetClickListener(new PayWidget.OnPayWidgetClickListener() {
            @Override
            public void onClickClose() {
                bottomDialogFragment.dismiss();
            }

            @Override
            public void onPayFinalState(boolean isPaySuccess) {
                // 支付成功，隐藏按钮
                if (isPaySuccess){
                    bottomDialogFragment.dismiss();
                    mBuyContainer.setVisibility(View.GONE);
                }
            }
        });
    }
}
