/*
 * Shows a product or order summary, lets the user pick Alipay or WeChat Pay and accept the
 * agreements, then takes the payment through the chosen SDK. A caller fills the view with one of
 * the setWidgetData overloads. A pay click then runs readyToPay, which asks a presenter for a new
 * or existing order; the order reply goes to prepareToPay, which launches the SDK. Alipay
 * completion comes back as a mHandler message and WeChat completion as an EventBus event, and both
 * lead to requestCheckPayState. The listener hears the outcome from that server check through
 * onPayFinalState. mSelectAli/mSelectWx and mOutTradeNo carry the chosen method and trade number
 * across these asynchronous steps.
 */
package com.valvador.shixue.pay_ali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.util.BaseUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvador.shixue.R;
import com.valvador.shixue.login.XShiAgreementActivity;
import com.valvador.shixue.pay_ali.iview.ICheckPayStateView;
import com.valvador.shixue.pay_ali.iview.ICreateOrderView;
import com.valvador.shixue.pay_ali.iview.IOldOrderView;
import com.valvador.shixue.pay_ali.model.response.CheckPayStateResponse;
import com.valvador.shixue.pay_ali.model.response.CreateOrderResponse;
import com.valvador.shixue.pay_ali.presenter.CheckPayStatePresenter;
import com.valvador.shixue.pay_ali.presenter.CreateOrderPresenter;
import com.valvador.shixue.pay_ali.presenter.OldOrderPresenter;
import com.valvador.shixue.wxapi.PayUtil;
import com.valvador.shixue.wxapi.WxPayBean;
import com.valvador.shixue.wxapi.WxPaySuccessEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayWidget extends LinearLayout implements View.OnClickListener,
        ICreateOrderView, ICheckPayStateView, IOldOrderView {
    /**
     * Marks the message that the Alipay worker thread posts to mHandler when payV2 returns.
     */
    private static final int SDK_PAY_FLAG = 100;
    private TextView mTvHint, mTvLessonType, mTvLessonAddress, mTvLessonName, mTvLessonPrice, mTvLessonTime;
    private ImageView mSelectImageView, mAliImageView, mWxImageView;
    /**
     * After initWidget, onClick keeps exactly one of these true; they pick the payType text, the
     * SDK and the state-check endpoint.
     */
    private boolean mSelectAli, mSelectWx;

    private Context mContext;
    private IWXAPI iwxapi;

    /**
     * Quantity sent when creating a new order: the first two setWidgetData overloads set it to 1,
     * the third takes it from the caller.
     */
    private int mCount;
    /**
     * Starts as "" so that readyToPay takes the new-order path until the existing-order overload
     * stores an id here.
     */
    private String mOrderId = "";
    private String mLessonType;
    private String mLessonPrice;
    private String mLessonName;
    private String mProductType;
    private String mProductId;
    /**
     * Trade number from the order reply, stored just before the SDK launches and later sent to the
     * payment-state check.
     */
    private String mOutTradeNo;

    /**
     * Starts false, so a pay click only shows a toast until the user taps the agreement checkbox.
     */
    private boolean mSelectAgree;
    private CreateOrderPresenter mCreateOrderPresenter;
    private OldOrderPresenter mOldOrderPresenter;
    private CheckPayStatePresenter mCheckPayStatePresenter;
    private OnPayWidgetClickListener mOnPayWidgetClickListener;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj holds the SDK result map, but it is not read; the server check decides
            // success.
            if (msg.what == SDK_PAY_FLAG) {
                //最后查询服务器结果
                requestCheckPayState();
            }
        }
    };

    public PayWidget(Context context) {
        this(context, null);
    }

    public PayWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached into this LinearLayout, and initWidget's findViewById calls
        // depend on that having happened first.
        LayoutInflater.from(context).inflate(R.layout.widget_pay, this);
        setOrientation(VERTICAL);
        mContext = context;
        // Moves the Alipay SDK to its sandbox environment for test builds before any PayTask is
        // created.
        if (BaseUtil.isTestApi(context)) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        initWidget();
    }

    private void initWidget() {
        findViewById(R.id.widget_pay_close).setOnClickListener(this);
        mTvHint = findViewById(R.id.tv_hint);
        mTvLessonTime = findViewById(R.id.widget_pay_tv_lesson_time);
        mTvLessonAddress = findViewById(R.id.widget_pay_tv_lesson_address);
        mTvLessonType = findViewById(R.id.widget_pay_tv_lesson_type);
        mTvLessonName = findViewById(R.id.widget_pay_tv_lesson_name);
        mTvLessonPrice = findViewById(R.id.widget_pay_tv_lesson_price);
        mAliImageView = findViewById(R.id.widget_pay_ali_img);
        mWxImageView = findViewById(R.id.widget_pay_wx_img);
        mSelectImageView = findViewById(R.id.widget_pay_agree_select);
        findViewById(R.id.widget_pay_tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.widget_pay_tv_private_protocol).setOnClickListener(this);
        findViewById(R.id.widget_begin_pay).setOnClickListener(this);
        mAliImageView.setOnClickListener(this);
        mWxImageView.setOnClickListener(this);
        mSelectImageView.setOnClickListener(this);

        // Defaults: Alipay is preselected and the agreement is unchecked.
        mSelectAli = true;
        mSelectWx = false;
        mAliImageView.setSelected(true);
        mWxImageView.setSelected(false);
        mSelectImageView.setSelected(false);
    }


    /**
     * Product purchase without time or address: those rows are hidden and count is 1; mOrderId is
     * left as it is, so a new order is created while it is still empty.
     */
    public void setWidgetData(String productId, String productType, String type, String name, String price) {
        findViewById(R.id.re_address).setVisibility(GONE);
        findViewById(R.id.re_time).setVisibility(GONE);
        mTvLessonType.setText(type);
        mTvLessonName.setText(name);
        // A price of "99" is displayed as "99元".
        mTvLessonPrice.setText(String.format("%s元", price));
        mCount = 1;
        mProductId = productId;
        mProductType = productType;
    }

    /**
     * Same as the first overload, but it also shows the time and address rows and replaces the
     * heading with the order_detail text.
     */
    public void setWidgetData(String productId, String productType, String type, String name, String price,
                              String time, String address) {
        findViewById(R.id.re_address).setVisibility(VISIBLE);
        findViewById(R.id.re_time).setVisibility(VISIBLE);
        mTvHint.setText(mContext.getString(R.string.order_detail));
        mTvLessonTime.setText(time);
        mTvLessonAddress.setText(address);
        mTvLessonType.setText(type);
        mTvLessonName.setText(name);
        mTvLessonPrice.setText(String.format("%s元", price));
        mCount = 1;
        mProductId = productId;
        mProductType = productType;
    }

    /**
     * Pays an existing order: storing orderId sends readyToPay to requestOldOrderInfo, which needs
     * only the id and pay type, so mProductId is not set.
     */
    public void setWidgetData(String orderId, String productType, String type, String name,
                              String price, int count) {
        findViewById(R.id.re_address).setVisibility(GONE);
        findViewById(R.id.re_time).setVisibility(GONE);
        mTvLessonType.setText(type);
        mTvLessonName.setText(name);
        mTvLessonPrice.setText(String.format("%s元", price));
        mCount = count;
        mOrderId = orderId;
        mProductType = productType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.widget_pay_close:
                if (mOnPayWidgetClickListener != null) {
                    mOnPayWidgetClickListener.onClickClose();
                }
                break;
            // Selecting one method clears the other, so the pair works like a radio group.
            case R.id.widget_pay_ali_img:
                mAliImageView.setSelected(true);
                mWxImageView.setSelected(false);
                mSelectAli = true;
                if (mSelectWx) {
                    mSelectWx = false;
                }
                break;
            case R.id.widget_pay_wx_img:
                mWxImageView.setSelected(true);
                mAliImageView.setSelected(false);
                mSelectWx = true;
                if (mSelectAli) {
                    mSelectAli = false;
                }
                break;

            case R.id.widget_pay_agree_select:
                // The checkbox image's selected state is kept equal to mSelectAgree by flipping
                // both from the same old value.
                mSelectImageView.setSelected(!mSelectAgree);
                mSelectAgree = !mSelectAgree;
                break;
            case R.id.widget_pay_tv_user_protocol:
                // Opens the agreement screen, passing this key string exactly as written.
                XShiAgreementActivity.start(mContext, "userService ");
                break;
            case R.id.widget_pay_tv_private_protocol:
                XShiAgreementActivity.start(mContext, "userSecret ");
                break;
            case R.id.widget_begin_pay:
                readyToPay();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: agreement first, then a payment method, and only then is a network
     * request made.
     */
    private void readyToPay() {
        if (!mSelectAgree) {
            ToastHelper.showCommonToast(mContext, R.string.please_select_user_service);
            return;
        }
        if (!mSelectAli && !mSelectWx) {
            ToastHelper.showCommonToast(mContext, R.string.please_chose_pay_type);
            return;
        }
        if (TextUtils.isEmpty(mOrderId)) {
            requestCreateOrderInfo();
        } else {
            requestOldOrderInfo();
        }
    }

    private void requestCreateOrderInfo() {
        // The pay type sent to the server is the text of a string resource: ali_pay when Alipay is
        // chosen, otherwise wei_xin.
        String payType = mContext.getString(mSelectAli ? R.string.ali_pay : R.string.wei_xin);
        // The presenter is reused across clicks and is replaced only when missing or detached.
        if (mCreateOrderPresenter == null || mCreateOrderPresenter.isDetached()) {
            mCreateOrderPresenter = new CreateOrderPresenter(this);
        }
        mCreateOrderPresenter.requestCreateOrderInfo(mCount, payType, mProductId, mProductType);
    }

    private void requestCheckPayState() {
        if (mCheckPayStatePresenter == null || mCheckPayStatePresenter.isDetached()) {
            mCheckPayStatePresenter = new CheckPayStatePresenter(this);
        }
        // Uses the same flag order as prepareToPay, so the check hits the endpoint of the SDK that
        // was launched.
        if (mSelectAli) {
            mCheckPayStatePresenter.requestCheckAliPayState(mOutTradeNo);
        } else if (mSelectWx) {
            mCheckPayStatePresenter.requestCheckWxPayState(mOutTradeNo);
        }
    }

    private void requestOldOrderInfo() {
        String payType = mContext.getString(mSelectAli ? R.string.ali_pay : R.string.wei_xin);
        if (mOldOrderPresenter == null || mOldOrderPresenter.isDetached()) {
            mOldOrderPresenter = new OldOrderPresenter(this);
        }
        mOldOrderPresenter.requestOldOrderInfo(mOrderId, payType);
    }

    /**
     * Start callbacks do nothing, so no progress indicator appears while requests run.
     */
    @Override
    public void onCreateOrderStart() {

    }

    @Override
    public void onCreateOrderReturned(CreateOrderResponse response) {
        // On a non-OK reply it shows the server message, or, if that is empty, the loading_failed
        // text followed by the code (e.g. code 500 gives that text plus "500"), and it does not
        // launch any SDK.
        if (!response.isOK()) {
            int code = response.code;
            String msg = response.msg;
            if (TextUtils.isEmpty(msg)) {
                ToastHelper.showCommonToast(mContext, mContext.getString(R.string.loading_failed) + code);
            } else {
                ToastHelper.showCommonToast(mContext, msg);
            }
            return;
        }
        prepareToPay(response);
    }

    @Override
    public void onCreateOrderError(ApiException e) {
        // A request error reports a failed final state to the listener before showing the
        // exception's display message.
        if (mOnPayWidgetClickListener != null) {
            mOnPayWidgetClickListener.onPayFinalState(false);
        }
        if (e != null) {
            ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
        }
    }

    @Override
    public void onOldOrderStart() {

    }

    @Override
    public void onOldOrderReturned(CreateOrderResponse response) {
        // Same handling as a new-order reply; both kinds of reply share prepareToPay.
        if (!response.isOK()) {
            int code = response.code;
            String msg = response.msg;
            if (TextUtils.isEmpty(msg)) {
                ToastHelper.showCommonToast(mContext, mContext.getString(R.string.loading_failed) + code);
            } else {
                ToastHelper.showCommonToast(mContext, msg);
            }
            return;
        }
        prepareToPay(response);
    }

    @Override
    public void onOldOrderError(ApiException e) {
        if (mOnPayWidgetClickListener != null) {
            mOnPayWidgetClickListener.onPayFinalState(false);
        }
        if (e != null) {
            ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
        }
    }

    @Override
    public void onCheckPayStateStart() {

    }

    @Override
    public void onCheckPayStateReturned(CheckPayStateResponse response) {
        // A non-OK check reports failure and shows the message or code; an OK check reports
        // success and shows the server's message.
        if (!response.isOK()) {
            if (mOnPayWidgetClickListener != null) {
                mOnPayWidgetClickListener.onPayFinalState(false);
            }
            int code = response.code;
            String msg = response.msg;
            if (TextUtils.isEmpty(msg)) {
                ToastHelper.showCommonToast(mContext, mContext.getString(R.string.loading_failed) + code);
            } else {
                ToastHelper.showCommonToast(mContext, msg);
            }
            return;
        }
        if (mOnPayWidgetClickListener != null) {
            mOnPayWidgetClickListener.onPayFinalState(true);
        }
        ToastHelper.showCommonToast(mContext, response.msg);
    }

    /**
     * A transport error on the check is also treated as a failed payment.
     */
    @Override
    public void onCheckPayStateError(ApiException e) {
        if (mOnPayWidgetClickListener != null) {
            mOnPayWidgetClickListener.onPayFinalState(false);
        }
        if (e != null)
            ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
    }

    /**
     * Null data does nothing. Alipay needs a non-empty orderInfo. WeChat needs the app installed
     * and a non-empty msg, which is parsed into the pay request. mOutTradeNo is stored only when a
     * launch goes ahead.
     */
    private void prepareToPay(CreateOrderResponse response) {
        CreateOrderResponse.DataBean data = response.getData();
        if (data != null) {
            if (mSelectAli) {
                String orderInfo = data.getOrderInfo();
                if (!TextUtils.isEmpty(orderInfo)) {
                    mOutTradeNo = data.getOutTradeNo();
                    // PayTask needs an Activity, so the widget must be built with an Activity
                    // context or this cast throws.
                    startAliPay((Activity) mContext, orderInfo);
                } else {
                    ToastHelper.showCommonToast(mContext, R.string.get_order_info_fail);
                }
            } else if (mSelectWx) {
                if (PayUtil.isWeiXinInstalled(mContext)) {
                    String msg = data.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        mOutTradeNo = data.getOutTradeNo();
                        startWXPay(msg);
                    } else {
                        ToastHelper.showCommonToast(mContext, R.string.get_order_info_fail);
                    }
                } else
                    ToastHelper.showCommonToast(mContext, R.string.not_find_wx_apk);
            }
        }
    }

    private void startWXPay(String msg) {
        // A fresh API object is created and registered with the app id on every WeChat payment.
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // If msg cannot be turned into a WxPayBean, the method returns without sending anything.
        WxPayBean wxPayBean = PayUtil.getWxPayBean(msg);
        if (wxPayBean == null) {
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = wxPayBean.getAppid();
                req.nonceStr = wxPayBean.getNoncestr();
                // Fixed package value that WeChat Pay expects for app payment requests.
                req.packageValue = "Sign=WXPay";
                req.partnerId = wxPayBean.getPartnerid();
                req.prepayId = wxPayBean.getPrepayid();
                req.timeStamp = wxPayBean.getTimestamp();
                req.sign = wxPayBean.getSign();
                // Hands off to the WeChat app; this widget acts again only when a
                // WxPaySuccessEvent reaches requestCheckPayStateEvent.
                iwxapi.sendReq(req);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付业务
     */
    protected void startAliPay(final Activity activity, final String orderInfo) {
        // payV2 blocks until the user leaves the Alipay screen, so it runs on its own thread; true
        // asks the SDK to show its loading UI.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandler moves the follow-up check off the worker thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Receives onClickClose and onPayFinalState; every call is null-checked, so it may stay unset.
     */
    public void setOnOnPayWidgetClickListener(OnPayWidgetClickListener onPayWidgetClickListener) {
        mOnPayWidgetClickListener = onPayWidgetClickListener;
    }

    public interface OnPayWidgetClickListener {
        /**
         * 关闭
         */
        void onClickClose();

        /**
         * 支付最终结果
         */
        void onPayFinalState(boolean done);
    }

    /**
     * Delivered on the main thread, and only while the widget is attached, because registration
     * follows the window lifecycle below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestCheckPayStateEvent(WxPaySuccessEvent event) {
        requestCheckPayState();
    }

    /**
     * The base view methods are empty: disposables, presenters, toasts and progress requests from
     * presenters have no effect here, and this class shows its own toasts through ToastHelper.
     */
    @Override
    public void addDisposable(Disposable disposable) {

    }

    @Override
    public void addPresenter(BasePresenter presenter) {

    }

    @Override
    public void showLongToast(String msg) {

    }

    @Override
    public void showToast(int msgId) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void showProgress(boolean isCancelable) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showProgress(boolean isCancelable, String message) {

    }

    @Override
    public void hideProgress() {

    }


    /**
     * close is empty, so a presenter asking the view to close does nothing.
     */
    @Override
    public void close() {

    }

    /**
     * Registration on attach and unregistration on detach keep the EventBus subscription paired
     * with the window lifetime.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
