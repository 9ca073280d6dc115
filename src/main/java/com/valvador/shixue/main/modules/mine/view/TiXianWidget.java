/*
 * Form for withdrawing a cash balance: it collects a name, a province/city/district region, an
 * amount and an account, validates them and submits them through a presenter. setData(double)
 * stores the available balance and requests the last withdrawal's details, which pre-fill the
 * form. Tapping the region field fetches the full district tree, flattens it into the parallel
 * lists a three-column picker needs, and hands the form's text back to the ClickItemListener on
 * select or cancel. The three requests share one lazily built loading dialog, and mProvince, mCity
 * and mDistrict hold the region later sent with the withdrawal.
 */
package com.valvador.shixue.main.modules.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.views.LoadingDialog;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.CommonUtils;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.Util;
import com.valvador.shixue.R;
import com.valvador.shixue.login.iview.IGetAllDistrictView;
import com.valvador.shixue.login.presenter.GetAllDistrictPresenter;
import com.valvador.shixue.login.vo.response.GetAllDistrictResponse;
import com.valvador.shixue.main.modules.mine.iview.ILastCashOutInfoView;
import com.valvador.shixue.main.modules.mine.iview.IWithdrawDepositView;
import com.valvador.shixue.main.modules.mine.presenter.LastCashOutInfoPresenter;
import com.valvador.shixue.main.modules.mine.presenter.WithdrawDepositPresenter;
import com.valvador.shixue.main.modules.mine.response.LastCashOutInfoResponse;
import com.valvador.shixue.main.modules.mine.response.WithdrawDepositResponse;
import com.valvador.shixue.picker_view.bean.JsonBean;
import com.valvador.shixue.picker_view.builder.OptionsPickerBuilder;
import com.valvador.shixue.picker_view.listener.OnOptionsSelectListener;
import com.valvador.shixue.picker_view.view.OptionsPickerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three presenters; each calls its matching Start, Return and Error callbacks
 * here, which show or dismiss the loading dialog and apply the result.
 */
public class TiXianWidget extends FrameLayout implements IGetAllDistrictView, IWithdrawDepositView, ILastCashOutInfoView {

    private GetAllDistrictPresenter mGetAllDistrictPresenter;
    private WithdrawDepositPresenter mWithdrawDepositPresenter;
    private LoadingDialog mLoadingDialog;

    private Context mContext;

    private EditText mEtName;
    private TextView mTvRegionInput;
    private EditText mEtCash;
    private TextView mTvCashAll;
    private EditText mEtCashAccount;
    private TextView mTvTiXian;
    private TextView mTvCancel;

    /**
     * Parallel picker data built by convertDataBeans: options2Items.get(i) holds the city names of
     * the i-th province in options1Items, and options3Items.get(i).get(j) holds the district names
     * of that city. Each conversion clears and rebuilds all three.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Available balance from setData; tiXian rejects any amount above it.
     */
    private double mCurrentCash;
    /**
     * Region parts filled either by the last-withdrawal response or by a picker selection, and
     * sent as they are with the withdrawal request; setRegionColor displays their concatenation.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;

    private LastCashOutInfoPresenter mLastCashOutInfoPresenter;

    /**
     * Optional host callback; every use below checks it for null first.
     */
    private ClickItemListener mClickIteListener;

    public TiXianWidget(Context context) {
        this(context, null);
    }

    public TiXianWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiXianWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_ti_xian_widget, this);
        initView();
    }

    private void initView() {
        CommonUtils.setViewBackground(TiXianWidget.this, R.drawable.bg_login_top_angel);
        mEtName = findViewById(R.id.et_name);
        mTvRegionInput = findViewById(R.id.tv_region_input);
        mEtCash = findViewById(R.id.et_cash);
        mTvCashAll = findViewById(R.id.tv_cash_all);
        mEtCashAccount = findViewById(R.id.cash_account);
        mTvTiXian = findViewById(R.id.tv_ti_xian);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTiXian.setOnClickListener(v -> tiXian());
        mTvCancel.setOnClickListener(v -> {
            if (mClickIteListener != null) {
                mClickIteListener.onCancelTiXian();
            }
        });
        // Tapping the region field first fires the listener's cancel callback, then starts the
        // district request; the picker shown afterwards hands the form's current text back through
        // onShowTiXian on both select and cancel.
        mTvRegionInput.setOnClickListener(v -> {
            if (mClickIteListener != null) {
                mClickIteListener.onCancelTiXian();
            }
            getRegionData();
        });
    }

    /**
     * Entry point for a fresh form: formats the balance into the all-cash label and asks the
     * server for the last withdrawal details, which arrive in onLastCashOutInfoReturn.
     */
    public void setData(double currentCash) {
        mCurrentCash = currentCash;
        mTvCashAll.setText(mContext.getString(R.string.all_cash, Util.formatPrice(currentCash)));
        // 请求接口，获取最近一次的提现信息。
        getLastCashOutInfo();
    }

    private void getLastCashOutInfo() {
        // A presenter is reused unless it is missing or detached, in which case a new one bound to
        // this view replaces it; the district and withdrawal presenters follow the same pattern.
        if (mLastCashOutInfoPresenter == null || mLastCashOutInfoPresenter.isDetached()) {
            mLastCashOutInfoPresenter = new LastCashOutInfoPresenter(this);
        }
        mLastCashOutInfoPresenter.lastCashOutInfo(mContext);
    }

    @Override
    public void onLastCashOutInfoStart() {
        showLoadingDialog(mContext.getString(R.string.loading_data));
    }

    @Override
    public void onLastCashOutInfoReturn(LastCashOutInfoResponse lastCashOutInfoResponse) {
        dismissLoadingDialog();
        // A not-OK or dataless response leaves the form as it was with no message; only the error
        // callback shows a toast.
        if (!lastCashOutInfoResponse.isOK()) {
            return;
        }
        LastCashOutInfoResponse.DataBean dataBean = lastCashOutInfoResponse.getData();
        if (dataBean == null) {
            return;
        }
        showLastCashOutInf(dataBean);
    }

    private void showLastCashOutInf(LastCashOutInfoResponse.DataBean dataBean) {
        mProvince = dataBean.getProvince();
        mCity = dataBean.getCity();
        mDistrict = dataBean.getDistrict();
        // Writes the raw concatenation, then setRegionColor rewrites the same text, or the hint,
        // with the matching color.
        mTvRegionInput.setText(mProvince + mCity + mDistrict);
        setRegionColor();
        mEtName.setText(dataBean.getRealName());
        mEtCashAccount.setText(dataBean.getAccount());
    }

    @Override
    public void onLastCashOutInfoError(ApiException e) {
        dismissLoadingDialog();
        ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
    }

    /**
     * Restores the form from values the host kept, such as those passed out through onShowTiXian;
     * an empty name, account or amount leaves that field unchanged, while an empty region puts
     * back the hint in the dimmed color. mProvince, mCity and mDistrict are not changed here.
     */
    public void setData(String name, String region, String cashAccount, String cash, double currentCash) {
        mCurrentCash = currentCash;
        mTvCashAll.setText(mContext.getString(R.string.all_cash, Util.formatPrice(currentCash)));
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
        }
        if (!TextUtils.isEmpty(cashAccount)) {
            mEtCashAccount.setText(cashAccount);
        }
        if (!TextUtils.isEmpty(cash)) {
            mEtCash.setText(cash);
        }
        mTvRegionInput.setText(region);
        boolean empty = TextUtils.isEmpty(region);
        // The hint string doubles as the no-region marker that tiXian compares against.
        CharSequence csf = empty ? mContext.getString(R.string.please_region_input_hint) : region;
        mTvRegionInput.setText(csf);
        mTvRegionInput.setTextColor(empty ? getResources().getColor(R.color.text_2F3B50_60) : getResources().getColor(R.color.text_2F3B50));
    }

    public void showSoftKeyBoard() {
        TDevice.showSoftKeyboard(mEtName);
    }

    private void getRegionData() {
        if (mGetAllDistrictPresenter == null || mGetAllDistrictPresenter.isDetached()) {
            mGetAllDistrictPresenter = new GetAllDistrictPresenter(this);
        }
        mGetAllDistrictPresenter.getAllDistrict(mContext);
    }

    @Override
    public void onGetAllDistrictStart() {
        showLoadingDialog(mContext.getString(R.string.getting_address));
    }

    @Override
    public void onGetAllDistrictReturned(GetAllDistrictResponse data) {
        dismissLoadingDialog();
        // A not-OK or empty response only closes the dialog; no picker is shown.
        if (!data.isOK()) {
            return;
        }
        List<GetAllDistrictResponse.DataBean> dataBeanList = data.getData();
        if (CollectionUtil.isEmpty(dataBeanList)) {
            return;
        }
        convertDataBeans(dataBeanList);
    }

    /**
     * Flattens the nested province, city, district response in two passes: first into JsonBean
     * objects, then into the parallel string lists the picker takes, skipping null entries at
     * every level. Example: province P with cities C1 (districts A, B) and C2 (no districts) gives
     * options1Items [P], options2Items [[C1, C2]] and options3Items [[[A, B], []]].
     */
    private void convertDataBeans(List<GetAllDistrictResponse.DataBean> dataBeanList) {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        int size = CollectionUtil.size(dataBeanList);
        for (int i = 0; i < size; i++) {
            GetAllDistrictResponse.DataBean dataBean = dataBeanList.get(i);
            if (dataBean == null) {
                continue;
            }
            JsonBean jsonBean = new JsonBean();
            jsonBean.setName(dataBean.getName());
            List<GetAllDistrictResponse.DataBean.ChildrenListBeanX> childrenListBeanXList = dataBean.getChildrenList();
            if (!CollectionUtil.isEmpty(childrenListBeanXList)) {
                List<JsonBean.CityBean> cityBeanList = new ArrayList<>();
                int size1 = CollectionUtil.size(childrenListBeanXList);
                for (int j = 0; j < size1; j++) {
                    GetAllDistrictResponse.DataBean.ChildrenListBeanX childrenListBeanX = childrenListBeanXList.get(j);
                    if (childrenListBeanX == null) {
                        continue;
                    }
                    JsonBean.CityBean cityBean = new JsonBean.CityBean();
                    cityBean.setName(childrenListBeanX.getName());
                    cityBeanList.add(cityBean);
                    jsonBean.setCityList(cityBeanList);
                    List<GetAllDistrictResponse.DataBean.ChildrenListBeanX.ChildrenListBean> childrenListBeanList = childrenListBeanX.getChildrenList();
                    if (!CollectionUtil.isEmpty(childrenListBeanList)) {
                        List<String> areaList = new ArrayList<>();
                        List<String> otherAreaList = new ArrayList<>();
                        int size2 = CollectionUtil.size(childrenListBeanList);
                        for (int k = 0; k < size2; k++) {
                            GetAllDistrictResponse.DataBean.ChildrenListBeanX.ChildrenListBean childrenListBean = childrenListBeanList.get(k);
                            if (childrenListBean == null) {
                                continue;
                            }
                            areaList.add(childrenListBean.getName());
                            otherAreaList.add(childrenListBean.getName());
                        }
                        cityBean.setArea(areaList);
                    }
                }
                // Only provinces with a non-empty city list are added, so a province without
                // children never appears in the picker.
                options1Items.add(jsonBean);
            }
        }
        // Second pass: every city gets a district list, empty if it has none, so
        // options3Items.get(i).get(j) exists for each listed city j.
        for (int i = 0; i < options1Items.size(); i++) {//遍历1级jsonBeanList
            ArrayList<String> cityList = new ArrayList<>();//该1级下所有市的集合
            ArrayList<ArrayList<String>> arealist = new ArrayList<>();//该1级下所有区的集合
            List<JsonBean.CityBean> cityBeanList = options1Items.get(i).getCityList();
            if (CollectionUtil.isEmpty(cityBeanList)) {
                continue;
            }
            for (int i1 = 0; i1 < cityBeanList.size(); i1++) {//遍历该1级下所有市
                JsonBean.CityBean cityBean = cityBeanList.get(i1);
                if (cityBean == null) {
                    continue;
                }
                cityList.add(cityBean.getName());//添加2级
                ArrayList<String> areaList = new ArrayList<>();
                List<String> areaTmpList = cityBean.getArea();
                if (CollectionUtil.notEmpty(areaTmpList)) {
                    areaList.addAll(areaTmpList);
                }
                arealist.add(areaList);//添加3级
            }
            options2Items.add(cityList);
            options3Items.add(arealist);
        }
        showSelectDressView();
    }

    @Override
    public void onGetAllDistrictError(ApiException e) {
        // Unlike the other error callbacks, no toast is shown here; the dialog just closes.
        dismissLoadingDialog();
    }

    private void showSelectDressView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvince = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                // Each level falls back to an empty string when its list is empty. Example: with
                // the lists from convertDataBeans above, choosing (0, 1, 0) gives province P, city
                // C2 and, because C2's district list is empty, an empty district.
                mCity = (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(options2) : "";
                mDistrict = (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) ? options3Items.get(options1).get(options2).get(options3) : "";
                mTvRegionInput.setText(mProvince + mCity + mDistrict);
                setRegionColor();
                if (mClickIteListener != null) {
                    // The listener gets the new region plus the name, account and amount exactly
                    // as currently typed, trimmed.
                    String region = mProvince + mCity + mDistrict;
                    String name = mEtName.getText().toString().trim();
                    String cashAccount = mEtCashAccount.getText().toString().trim();
                    String cash = mEtCash.getText().toString().trim();
                    mClickIteListener.onShowTiXian(name, region, cashAccount, cash);
                }
            }
        })
                .setTitleText(mContext.getString(R.string.your_address))
                .setDividerColor(getResources().getColor(R.color.text_a3a3a3))
                .setTextColorCenter(getResources().getColor(R.color.title_1d1b1b))
                .setContentTextSize(20)
                .addOnCancelClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling reports the region text currently displayed instead, which is
                        // the hint string if no region has been chosen yet.
                        if (mClickIteListener != null) {
                            String name = mEtName.getText().toString().trim();
                            String cashAccount = mEtCashAccount.getText().toString().trim();
                            String cash = mEtCash.getText().toString().trim();
                            String region = mTvRegionInput.getText().toString().trim();
                            mClickIteListener.onShowTiXian(name, region, cashAccount, cash);
                        }
                    }
                })
                .build();
        // The three lists must be the parallel structures built by convertDataBeans so that each
        // selected index is valid at the next level.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Shows the concatenated region in the normal color, or the hint in the dimmed color when the
     * concatenation is empty.
     */
    private void setRegionColor() {
        String region = mProvince + mCity + mDistrict;
        boolean empty = TextUtils.isEmpty(region);
        CharSequence csf = empty ? mContext.getString(R.string.please_region_input_hint) : region;
        mTvRegionInput.setText(csf);
        mTvRegionInput.setTextColor(empty ? getResources().getColor(R.color.text_2F3B50_60) : getResources().getColor(R.color.text_2F3B50));
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * One dialog is built on first use and reused by all three requests, only its title changing;
     * it cannot be closed by back or an outside touch, so every Return and Error callback calls
     * dismissLoadingDialog.
     */
    private void showLoadingDialog(CharSequence csf) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getContext())
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .build();
        }
        mLoadingDialog.setTitle(csf);
        mLoadingDialog.show();
    }

    /**
     * Checks name, region, amount and account in that order and stops at the first failure with a
     * toast. The amount must parse as a double, be at least 1 and not exceed mCurrentCash; with a
     * balance of 30, "abc" and "0.5" get the amount hint, "50" gets the over-balance message and
     * "20" passes.
     */
    private void tiXian() {
        //输入姓名
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showCommonToast(mContext, mContext.getString(R.string.please_input_deposit_name_hint));
            return;
        }
        String regionCsf = mTvRegionInput.getText().toString().trim();
        // The region counts as unset while the field still shows the hint string written by
        // setRegionColor or setData.
        if (TextUtils.equals(regionCsf, mContext.getString(R.string.please_region_input_hint))) {
            ToastHelper.showCommonToast(mContext, mContext.getString(R.string.please_region_input_error_hint));
            return;
        }
        //输入提现金额
        String cash = mEtCash.getText().toString().trim();
        if (TextUtils.isEmpty(cash)) {
            ToastHelper.showCommonToast(mContext, mContext.getString(R.string.please_input_withdraw_deposit_money_count));
            return;
        }
        double realCash;
        try {
            realCash = Double.parseDouble(cash);
        } catch (NumberFormatException e) {
            ToastHelper.showCommonToast(mContext, mContext.getString(R.string.please_input_withdraw_deposit_money_count));
            return;
        }
        if (realCash < 1) {
            ToastHelper.showCommonToast(mContext, mContext.getString(R.string.please_input_withdraw_deposit_money_count));
            return;
        }
        if (realCash > mCurrentCash) {
            ToastHelper.showCommonToast(mContext, mContext.getString(R.string.withdraw_deposit_money_count_error));
            return;
        }
        // 支付宝账号
        String cashAccount = mEtCashAccount.getText().toString().trim();
        if (TextUtils.isEmpty(cashAccount)) {
            ToastHelper.showCommonToast(mContext, mContext.getString(R.string.please_input_zfb_hint));
            return;
        }
        realWithdrawDeposit(realCash, name, cashAccount);
    }

    private void realWithdrawDeposit(double realCash, String name, String cashAccount) {
        if (mWithdrawDepositPresenter == null || mWithdrawDepositPresenter.isDetached()) {
            mWithdrawDepositPresenter = new WithdrawDepositPresenter(this);
        }
        // The region sent is taken from the stored fields, not from the visible text.
        mWithdrawDepositPresenter.withdrawDeposit(mContext, cashAccount, name, realCash, mProvince, mCity, mDistrict);
    }

    @Override
    public void onWithdrawDepositStart() {
        showLoadingDialog(mContext.getString(R.string.cash_out_loading));
    }

    @Override
    public void onWithdrawDepositReturn(WithdrawDepositResponse response) {
        dismissLoadingDialog();
        // A not-OK response shows a generic failure message; on success the server's msg is shown
        // and the listener's confirm callback fires.
        if (!response.isOK()) {
            ToastHelper.showCommonToast(mContext, mContext.getString(R.string.cash_out_failed));
            return;
        }
        ToastHelper.showCommonToast(mContext, response.msg);
        if (mClickIteListener != null) {
            mClickIteListener.onConfirmTiXian();
        }
    }

    @Override
    public void onWithdrawDepositError(ApiException e) {
        dismissLoadingDialog();
        ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
    }

    /**
     * The base view hooks below have empty bodies; this widget's loading dialog and toasts come
     * from the per-request Start, Return and Error callbacks above.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void showLongToast(String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void close() {

    }

    @Override
    public void showProgress(boolean pullToRefresh, String msg) {

    }

    @Override
    public void showProgress(boolean pullToRefresh) {

    }

    @Override
    public void addDisposable(Disposable subscription) {

    }

    @Override
    public void addPresenter(BasePresenter presenter) {

    }

    /**
     * Passing null turns off all host callbacks, since every call site checks for null.
     */
    public void setOnClickIteListener(ClickItemListener clickIteListener) {
        mClickIteListener = clickIteListener;
    }

    /**
     * 点击提现 item
     */
    public interface ClickItemListener {
        /**
         * Called after a withdrawal response comes back OK.
         */
        void onConfirmTiXian();

        /**
         * Called by the cancel button and also just before the district request starts.
         */
        void onCancelTiXian();

        /**
         * Receives the region and the trimmed name, account and amount text after the region
         * picker is confirmed or cancelled.
         */
        void onShowTiXian(String name, String region, String cashAccount, String cash);
    }

}
