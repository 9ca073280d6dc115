/*
 * Receives WeChat payment results. onCreate and onNewIntent both pass the launching intent to the
 * WeChat API, which calls back onResp. For pay responses, code 0 posts a WxPaySuccessEvent on the
 * default EventBus and logs, -1 only logs, and -2 shows a cancelled toast and logs. After any pay
 * response the activity finishes.
 */
package com.valvador.shixue.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_util.MyLogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvador.shixue.R;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity.class";
    /**
     * This activity itself, used for string lookups and the toast in onResp.
     */
    private Context mContext;
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_x_pay_entry);
        mContext = this;
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0: // 支付成功
                    EventBus.getDefault().post(new WxPaySuccessEvent());
                    MyLogUtil.d(TAG, mContext.getString(R.string.pay_success));
                    break;
                case -1: // 支付错误
                    MyLogUtil.d(TAG, mContext.getString(R.string.pay_fail));
                    break;
                case -2: // 用户取消
                    ToastHelper.showCommonToast(mContext, R.string.already_cancel_pay);
                    MyLogUtil.d(TAG, mContext.getString(R.string.already_cancel_pay));
                    break;
                default:
                    break;
            }
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent for this reused instance before
        // the API handles it.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }
}
