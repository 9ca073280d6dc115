/*
 * Edits the signed-in user's profile. On start it fetches the current profile and fills the
 * avatar, name, phone, sex, birthday, region, job, organisation, introduction and hobby views,
 * each of which can then be changed through pickers, dialogs or another screen. Region, job and
 * hobby choices come from server requests whose replies build the picker contents; job and hobby
 * share one dictionary presenter and callback, told apart by mDicType. Saving runs one chain: if a
 * new avatar was picked or taken (mLocalHeadUrl set), it is compressed and uploaded, and only the
 * returned URL is then sent with the rest in the edit request; otherwise the edit request goes out
 * at once. A successful save posts a refresh event, plus an auto-login event when the screen came
 * from registration, then shows a dialog that closes the screen after two seconds.
 */
package com.valvador.shixue.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.dialog.CommonAlertDialog;
import com.torlatix.lib_base.dialog.CommonHintDialog;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.EmojiFilter;
import com.torlatix.lib_util.EncodeUtil;
import com.torlatix.lib_util.FileUtil;
import com.torlatix.lib_util.MaxLengthFilter;
import com.torlatix.lib_util.MyLogUtil;
import com.torlatix.lib_util.NativeUtil;
import com.torlatix.lib_util.URLDecoderUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.shixue.lib_common.upload.QCloudUpLoadHelper;
import com.shixue.lib_common.upload.QCloudUploadListener;
import com.shixue.lib_imagepicker.ImagePicker;
import com.shixue.lib_imagepicker.activity.GlideLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.const_p.FileConst;
import com.valvador.shixue.login.event.AutoLoginEvent;
import com.valvador.shixue.login.event.RefreshPersonInfoEvent;
import com.valvador.shixue.login.iview.IDictTypeView;
import com.valvador.shixue.login.iview.IGetAllDistrictView;
import com.valvador.shixue.login.iview.IMobileEditView;
import com.valvador.shixue.login.iview.IMobileQueryInfoView;
import com.valvador.shixue.login.presenter.DictTypePresenter;
import com.valvador.shixue.login.presenter.GetAllDistrictPresenter;
import com.valvador.shixue.login.presenter.MobileEditPresenter;
import com.valvador.shixue.login.presenter.MobileQueryInfoPresenter;
import com.valvador.shixue.login.vo.response.DictTypeResponse;
import com.valvador.shixue.login.vo.response.GetAllDistrictResponse;
import com.valvador.shixue.login.vo.response.MobileEditResponse;
import com.valvador.shixue.login.vo.response.MobileQueryInfoResponse;
import com.valvador.shixue.picker_view.bean.JsonBean;
import com.valvador.shixue.picker_view.builder.OptionsPickerBuilder;
import com.valvador.shixue.picker_view.builder.TimePickerBuilder;
import com.valvador.shixue.picker_view.listener.OnOptionsSelectListener;
import com.valvador.shixue.picker_view.listener.OnTimeSelectChangeListener;
import com.valvador.shixue.picker_view.listener.OnTimeSelectListener;
import com.valvador.shixue.picker_view.view.OptionsPickerView;
import com.valvador.shixue.picker_view.view.SinglePickViewWidget;
import com.valvador.shixue.picker_view.view.TimePickerView;
import com.valvador.shixue.widget.HobbyWidget;
import com.valvador.shixue.widget.model.HobbyModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as the view for four presenters and as the text watcher of the introduction field. A
 * loading dialog opened by one step is closed by the callback that ends that chain, and each
 * returned and error callback here dismisses it.
 */
public class SaveOrModifyPersonActivity extends XShiBaseMvpActivity implements View.OnClickListener, IMobileEditView, IMobileQueryInfoView, IDictTypeView, IGetAllDistrictView, TextWatcher {

    /**
     * Limit used both for the remaining-characters label and as the length passed to
     * MaxLengthFilter on the introduction field.
     */
    private static final int MAX_ADD_INTRODUCTION_LENGTH = 40;
    private ImageView mIvHead, mIvSexyBoy, mIvSexyWoman;
    private EditText mEtName, mEtPhone, mEtIntroduction;
    private TextView mTvRegion, mTvAuthority, mTvIdentity, mTvBirthday, mTvHobby, mTvCount;
    /**
     * mImageUri is the URI handed to the camera app: a FileProvider content URI on Android 7.0 and
     * later, a file URI before. mImageUriFromFile is the file URI of the same file, used for its
     * path and for the media scan.
     */
    private Uri mImageUri, mImageUriFromFile;
    private static final int TAKE_PHOTO = 189;
    /**
     * Sex codes exchanged with the server; mCurrentSelectSexy holds one of them, or the empty
     * string while nothing is chosen.
     */
    private static final String SEXY_BOY = "1";
    private static final String SEXY_WOMAN = "2";

    /**
     * Must match the authority of a FileProvider declared for the app, or
     * FileProvider.getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.valvador.shixue.fileprovider";
    private String mCurrentSelectSexy = "";
    private static final int REQUEST_CODE_CHOOSE_FROM_GALLERY = 256;
    /**
     * Request code used only to open the system permission settings after a permanent denial.
     */
    private static final int REQ_CODE_PERMISSION_READ_STORAGE = 140;
    /**
     * Credentials passed in from registration and forwarded in AutoLoginEvent; saveOrModify
     * overwrites mTelPhone with the phone field's text.
     */
    private String mTelPhone, mPwd;
    private MobileEditPresenter mMobileEditPresenter;
    private boolean mIsFromRegister;
    private static final String EXTRA_REGISTER = "isFromRegister";
    private GetAllDistrictPresenter mGetAllDistrictPresenter;
    /**
     * Three parallel picker levels: options1Items holds provinces, options2Items.get(i) the city
     * names of province i, and options3Items.get(i).get(j) the districts of city j in that
     * province. convertDataBeans rebuilds all three together so their indices line up.
     */
    private List<JsonBean> options1Items = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//区
    /**
     * Temp file the camera app writes into; null when it could not be created.
     */
    private File imageFile;
    private String mJob;
    private String mBirthday;
    private String mProvince, mCity, mDistrict;
    private String mAuthorityName;
    /**
     * Remote avatar URL in decoded form; it is URL-encoded again only when sent in the edit
     * request.
     */
    private String mOnlineHeadUrl;
    /**
     * Local path of an avatar picked or photographed but not yet uploaded; while non-empty, saving
     * first compresses and uploads it.
     */
    private String mLocalHeadUrl;
    private String mLastName;
    private QCloudUpLoadHelper mQCloudUpLoadHelper;
    private MobileQueryInfoPresenter mMobileQueryInfoPresenter;
    /**
     * Birthday picker, built once in initView and reused for every tap.
     */
    private TimePickerView pvTime;
    private DictTypePresenter mDictTypePresenter;
    /**
     * Values of mDicType that route the shared dictionary reply to either the job picker or the
     * hobby dialog.
     */
    private static final int DIC_TYPE_DENTITY = 0;
    private final static int DIC_TYPE_HOBBY = 1;
    /**
     * Set just before each dictionary request, so the last tapped field decides which dialog the
     * reply opens.
     */
    private int mDicType = DIC_TYPE_DENTITY;
    /**
     * Comma-joined hobby labels, in the same form whether received from the server or built in
     * showHobby.
     */
    private String mHobby;

    /**
     * Opens the screen with no extras, so the phone and password stay null and mIsFromRegister
     * stays false.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SaveOrModifyPersonActivity.class);
        context.startActivity(starter);
    }

    /**
     * Opens the screen from registration with credentials; when isFromRegister is true, leaving or
     * a successful save posts an auto-login event with telPhone and pwd.
     */
    public static void start(Activity activity, String telPhone, String pwd, boolean isFromRegister) {
        Intent starter = new Intent(activity, SaveOrModifyPersonActivity.class);
        starter.putExtra("telPhone", telPhone);
        starter.putExtra("pwd", pwd);
        starter.putExtra(EXTRA_REGISTER, isFromRegister);
        activity.startActivity(starter);
    }


    @Override
    public int layoutId() {
        return R.layout.activity_layout_save_or_modify_person;
    }

    /**
     * Reads the extras written by the second start overload; a missing register flag defaults to
     * false.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTelPhone = intent.getStringExtra("telPhone");
            mPwd = intent.getStringExtra("pwd");
            mIsFromRegister = intent.getBooleanExtra(EXTRA_REGISTER, false);
        }
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    /**
     * Binds views and listeners, builds the birthday picker, starts the asynchronous profile
     * query, and draws both sex icons plain until the query fills mCurrentSelectSexy.
     */
    @Override
    public void initView() {
        View vLeft = $(R.id.v_left);
        View tvRight = $(R.id.tv_right);
        mIvHead = $(R.id.iv_head);
        mEtName = $(R.id.et_name);
        mEtPhone = $(R.id.et_phone);
        mIvSexyBoy = $(R.id.iv_sexy_boy);
        mIvSexyWoman = $(R.id.iv_sexy_woman);

        mTvBirthday = $(R.id.tv_birthday_input);
        mTvRegion = $(R.id.tv_region_input);
        mTvAuthority = $(R.id.tv_authority_input);
        mTvIdentity = $(R.id.tv_identity_input);
        mTvHobby = $(R.id.tv_hobby_input);
        mEtIntroduction = $(R.id.et_introduction);
        // The watcher keeps the remaining-count label current; EmojiFilter and MaxLengthFilter
        // filter typed input, the latter given the 40-character limit and a callback that does
        // nothing.
        mEtIntroduction.addTextChangedListener(this);
        mEtIntroduction.setFilters(new InputFilter[]{new EmojiFilter(),
                new MaxLengthFilter(mEtIntroduction, MAX_ADD_INTRODUCTION_LENGTH, (min1, max1) -> {
                })
        });
        mTvCount = $(R.id.tv_count);
        // Moves the avatar frame to the top of its parent's drawing order so overlapping siblings
        // do not cover it.
        $(R.id.frame_head).bringToFront();

        mIvHead.setOnClickListener(this);
        vLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mIvSexyBoy.setOnClickListener(this);
        mIvSexyWoman.setOnClickListener(this);
        mTvRegion.setOnClickListener(this);
        mTvAuthority.setOnClickListener(this);
        mTvIdentity.setOnClickListener(this);
        mTvBirthday.setOnClickListener(this);
        mTvBirthday.setOnClickListener(this);
        mTvHobby.setOnClickListener(this);
        initTimePicker();
        getMobileQueryInfo();
        setSexy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows characters left, not typed: with 12 characters entered the label reads 28. Filling the
     * text in showUserInfo also fires this, so the count is right after loading.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        int length = content.length();
        mTvCount.setText(String.valueOf(MAX_ADD_INTRODUCTION_LENGTH - length));
    }

    private void getMobileQueryInfo() {
        // The presenter is recreated when it was never made or has been detached; every presenter
        // in this screen follows the same pattern.
        if (mMobileQueryInfoPresenter == null || mMobileQueryInfoPresenter.isDetached()) {
            mMobileQueryInfoPresenter = new MobileQueryInfoPresenter(this);
        }
        mMobileQueryInfoPresenter.mobileQueryInfo(_this());
    }

    @Override
    public void onMobileQueryInfoStart() {
        // The loading dialog opened here is closed by the returned or error callback.
        showDefaultLoadingDialog(getString(R.string.get_user_product));
    }

    @Override
    public void onMobileQueryInfoReturned(MobileQueryInfoResponse mobileQueryInfoResponse) {
        dismissDefaultLoadingDialog();
        // A reply that is not OK only closes the loading dialog, leaving the form at its defaults
        // with no message.
        if (!mobileQueryInfoResponse.isOK()) return;
        MobileQueryInfoResponse.DataBean dataBean = mobileQueryInfoResponse.getData();
        showUserInfo(dataBean);
    }

    @Override
    public void onMobileQueryInfoError(ApiException e) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * Copies each loaded value into both the views and the fields saveOrModify sends, so saving
     * without edits resends what was loaded.
     */
    private void showUserInfo(MobileQueryInfoResponse.DataBean dataBean) {
        if (dataBean == null) return;
        String imgUrl = dataBean.getAvatar();
        if (TextUtils.isEmpty(imgUrl)) {
            mIvHead.setImageResource(R.drawable.iv_head_default);
        } else {
            // Decoded here and re-encoded in saveOrModify, so mOnlineHeadUrl always holds the
            // plain URL.
            mOnlineHeadUrl = URLDecoderUtil.getDecodeStr(imgUrl);
            ImgLoader.INSTANCE.loadImage(mOnlineHeadUrl, mIvHead);
        }

        String nickName = dataBean.getNickName();
        mEtName.setText(nickName);
        if (!TextUtils.isEmpty(nickName)) {
            // Puts the cursor after the loaded nickname instead of at the start.
            mEtName.setSelection(nickName.length());
        }

        String userName = dataBean.getUserName();
        mEtPhone.setText(userName);
        String sex = dataBean.getSex();
        // A null or empty sex becomes "", which shows neither icon as selected.
        mCurrentSelectSexy = TextUtils.isEmpty(sex) ? "" : sex;
        setSexy();
        mBirthday = dataBean.getBirthday();
        boolean empty = TextUtils.isEmpty(dataBean.getBirthday());
        setBirthdayColor(empty);

        mProvince = dataBean.getProvince();
        mCity = dataBean.getCity();
        mDistrict = dataBean.getDistrict();
        setRegionColor();

        mJob = dataBean.getJob();
        setJobColor(TextUtils.isEmpty(mJob));

        mAuthorityName = dataBean.getOrg();
        setAuthorityColor(TextUtils.isEmpty(mAuthorityName));

        String introduce = dataBean.getIntroduce();
        mEtIntroduction.setText(introduce);
        mHobby = dataBean.getHobby();
        setHobbyColor(TextUtils.isEmpty(mHobby));
    }

    /**
     * Each setXxxColor shows the hint in grey when empty and the value in dark text otherwise.
     * Callers pass the emptiness of the backing field, so that field must be assigned first.
     */
    private void setAuthorityColor(boolean empty) {
        String content = empty ? getString(R.string.authority_text_input_hint) :mAuthorityName;
        mTvAuthority.setText(content);
        mTvAuthority.setTextColor(empty ? getResources().getColor(R.color.text_a3a3a3) :
                getResources().getColor(R.color.title_1d1b1b));
    }

    /**
     * Same pattern for the job field, reading mJob.
     */
    private void setJobColor(boolean empty) {
        String content = empty ? getString(R.string.identity_text_input_hint) : mJob;
        mTvIdentity.setText(content);
        mTvIdentity.setTextColor(empty ? getResources().getColor(R.color.text_a3a3a3) :
                getResources().getColor(R.color.title_1d1b1b));
    }

    /**
     * Same pattern for the hobby field, reading mHobby.
     */
    private void setHobbyColor(boolean empty) {
        String content = empty ? getString(R.string.text_input_hobby) : mHobby;
        mTvHobby.setText(content);
        mTvHobby.setTextColor(empty ? getResources().getColor(R.color.text_a3a3a3) :
                getResources().getColor(R.color.title_1d1b1b));
    }

    /**
     * Joins province, city and district, treating null as empty. With only a province and a city
     * set, their two names run together with no separator; with all three empty, the hint is
     * shown.
     */
    private void setRegionColor() {
        String content = (mProvince == null ? "" : mProvince) + (mCity == null ? "" : mCity) + (mDistrict == null ? "" : mDistrict);
        boolean empty = TextUtils.isEmpty(content);
        content = empty ? getString(R.string.region_text_input_hint) : content;
        mTvRegion.setText(content);
        mTvRegion.setTextColor(empty ? getResources().getColor(R.color.text_a3a3a3) :
                getResources().getColor(R.color.title_1d1b1b));
    }

    private void setBirthdayColor(boolean empty) {
        String birthday = empty ? getString(R.string.birthday_input_hint) : mBirthday;
        mTvBirthday.setText(birthday);
        mTvBirthday.setTextColor(empty ? getResources().getColor(R.color.text_a3a3a3) :
                getResources().getColor(R.color.title_1d1b1b));
    }

    /**
     * An icon is highlighted only when mCurrentSelectSexy equals its code.
     */
    private void setSexy() {
        mIvSexyBoy.setImageResource(TextUtils.equals(mCurrentSelectSexy, SEXY_BOY) ? R.drawable.icon_sexy_selected : R.drawable.iv_sexy_boy_default);
        mIvSexyWoman.setImageResource(TextUtils.equals(mCurrentSelectSexy, SEXY_WOMAN) ? R.drawable.icon_sexy_girl_selected : R.drawable.icon_sexy_default);
    }

    /**
     * Posts auto-login first when opened from registration. It then leaves only when all ten
     * checked values are filled; otherwise it asks whether to save before leaving.
     */
    @Override
    public void onBackPressed() {
        if (mIsFromRegister) {
            setResult();
        }
        String introduction = mEtIntroduction.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        // Region counts as empty only when all three parts are empty; otherwise the shown label is
        // used.
        String region = TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity) && TextUtils.isEmpty(mDistrict) ? "" : mTvRegion.getText().toString().trim();
        // Any value other than "1", including no choice, maps to "2".
        String sex = TextUtils.equals(mCurrentSelectSexy, SEXY_BOY) ? SEXY_BOY : SEXY_WOMAN;
        // The avatar check looks only at mOnlineHeadUrl, so a newly picked image that has not been
        // uploaded does not count as filled.
        if (TextUtils.isEmpty(mOnlineHeadUrl) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(region) || TextUtils.isEmpty(introduction)
                || TextUtils.isEmpty(mAuthorityName) || TextUtils.isEmpty(sex)
                || TextUtils.isEmpty(mJob) || TextUtils.isEmpty(mBirthday)
                || TextUtils.isEmpty(mHobby)) {
            showNoFinishDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The negative button does not leave directly. It runs the same save chain as the save button,
     * and that chain's success dialog then finishes the screen; the positive button keeps the user
     * editing.
     */
    private void showNoFinishDialog() {
        new CommonHintDialog.Builder(_this())
                .setTitle(_this().getResources().getString(R.string.person_info_edit_no_finish))
                .setMessage(_this().getResources().getString(R.string.person_info_no_finish_leave_hint))
                .setNegativeText(getString(R.string.leave_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDefaultLoadingDialog(getString(R.string.saving));
                        if(TextUtils.isEmpty(mLocalHeadUrl)){
                            saveOrModify();
                        }else {
                            compress();
                        }
                    }
                })
                .setPositiveText(getString(R.string.go_on_edit))
                .build().show();
    }

    /**
     * Routes each tapped control to its picker, chooser or save step.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                getHeadImage();
                break;
            case R.id.iv_sexy_boy:
                mCurrentSelectSexy = SEXY_BOY;
                setSexy();
                break;
            case R.id.iv_sexy_woman:
                mCurrentSelectSexy = SEXY_WOMAN;
                setSexy();
                break;
            // The chosen organisation name is read in onActivityResult when a result arrives under
            // CheckUserAuthorityActivity.REQUEST_CODE.
            case R.id.tv_authority_input:
                CheckUserAuthorityActivity.start(_this());
                break;
            case R.id.tv_birthday_input:
                // pvTime is built during initView, so it is normally set by the time a click
                // arrives.
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
            case R.id.tv_hobby_input:
                // mDicType must be set before the request, because the shared callback reads it to
                // choose the dialog.
                mDicType = DIC_TYPE_HOBBY;
                getHobby();
                break;
            case R.id.tv_identity_input:
                mDicType = DIC_TYPE_DENTITY;
                searchIdentity();
                break;
            case R.id.tv_region_input:
                getRegionData();
                break;
            case R.id.tv_right:
                // Save chain: with no new avatar, send the edit at once; otherwise compress,
                // upload, and send with the uploaded URL. onMobileEditStart shows nothing, so the
                // loading dialog is opened here.
                showDefaultLoadingDialog(getString(R.string.saving));
                if(TextUtils.isEmpty(mLocalHeadUrl)){
                    saveOrModify();
                }else {
                    compress();
                }
                break;
            case R.id.v_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Requests the "hobby" dictionary; the reply arrives in onDictTypeReturned.
     */
    private void getHobby() {
        if (mDictTypePresenter == null || mDictTypePresenter.isDetached()) {
            mDictTypePresenter = new DictTypePresenter(this);
        }
        mDictTypePresenter.dictType(_this(), "hobby");
    }

    private void initTimePicker() {
        //Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker shows all six date and time columns, but only the day is kept,
                // formatted as yyyy-MM-dd.
                mBirthday = getTime(date);

                mTvBirthday.setText(mBirthday);
                setBirthdayColor(TextUtils.isEmpty(mBirthday));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Restyles the dialog-mode picker to span the width and slide in from the bottom over a
        // light dim; this is skipped when the picker has no dialog.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            pvTime.setTitleText(_this().getString(R.string.your_birthday));

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Formats a picked date as yyyy-MM-dd, the form stored in mBirthday and sent in the edit
     * request.
     */
    private String getTime(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void getHeadImage() {
        // Shows the chooser directly only when camera, write and read storage permissions are all
        // held; otherwise it requests them and opens the chooser on grant.
        if (AndPermission.hasPermissions(_this(), "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            showBottomHeadDialog();
        } else {
            AndPermission.with(_this())
                    .runtime()
                    .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            showBottomHeadDialog();
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // Only a permanent denial shows the explanation dialog, whose confirm button
                    // opens the app's permission settings; an ordinary denial does nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(_this(), permissions)) {
                        new CommonAlertDialog.Builder(_this())
                                .setTitle(getResources().getString(R.string.dialog_hint_text))
                                .setMessage(getResources().getString(R.string.permission_camera_write_read_tip))
                                .setNegativeText(getResources().getString(R.string.dialog_cancel_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .setPositiveText(getResources().getString(R.string.dialog_confirm_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AndPermission.with(_this())
                                                .runtime()
                                                .setting()
                                                .start(REQ_CODE_PERMISSION_READ_STORAGE);

                                    }
                                })
                                .build()
                                .show();
                    }
                }
            })
                    .start();

        }
    }

    /**
     * Offers taking a photo or picking from the album; results return in onActivityResult under
     * TAKE_PHOTO or REQUEST_CODE_CHOOSE_FROM_GALLERY.
     */
    private void showBottomHeadDialog() {
        new BottomDialogFragment.Builder()
                .addDialogItem(new BottomDialogFragment.DialogItem("拍照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePicture();
                    }
                }))
                .addDialogItem(new BottomDialogFragment.DialogItem("从相册选择", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseFromGallery();
                    }
                }))
                .build().show(getSupportFragmentManager(),
                "ChooseAvatarOption_BottomDialogFragment");
    }

    /**
     * Single-image picker with no camera entry, no video and no GIFs; onActivityResult reads the
     * chosen path from the "selectItems" extra.
     */
    private void chooseFromGallery() {
        ImagePicker.getInstance()
                .setTitle("相册")
                .showCamera(false)
                .showImage(true)
                .showVideo(false)
                .filterGif(true)
                .setMaxCount(1)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .start(_this(), REQUEST_CODE_CHOOSE_FROM_GALLERY);
    }

    /**
     * Does nothing when no app can handle the capture intent or the temp file cannot be created.
     */
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            imageFile = createImageFile();
            if (imageFile != null) {
                mImageUriFromFile = Uri.fromFile(imageFile);
                MyLogUtil.i(TAG, "takePhoto: uriFromFile " + mImageUriFromFile);
                // From Android 7.0, passing a file URI to another app throws
                // FileUriExposedException, so a FileProvider content URI is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageUri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, imageFile);
                } else {
                    mImageUri = Uri.fromFile(imageFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(takePictureIntent, TAKE_PHOTO);
            }
        }
    }

    /**
     * The name is "JPEG_", then the current time as yyyyMMdd_HHmmss, then "_"; createTempFile
     * appends unique digits and ".jpg". Returns null when creation fails.
     */
    private File createImageFile() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        long times = new Date().getTime();
        String timeStamp = simpleDateFormat.format(times);
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = FileUtil.getExternalFilesDir(_this(), "temp");
        File imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Asks the media scanner to index the new photo so it appears in the gallery.
     */
    private void galleryAddPic(Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Fetches the full region tree on every tap of the region field; the picker opens from
     * convertDataBeans once the reply is converted.
     */
    private void getRegionData() {
        if (mGetAllDistrictPresenter == null || mGetAllDistrictPresenter.isDetached()) {
            mGetAllDistrictPresenter = new GetAllDistrictPresenter(this);
        }
        mGetAllDistrictPresenter.getAllDistrict(_this());
    }

    @Override
    public void onGetAllDistrictStart() {
        // The loading dialog opened here is closed by the returned or error callback.
        String gettingAddress = getString(R.string.getting_address);
        showDefaultLoadingDialog(gettingAddress);
    }

    @Override
    public void onGetAllDistrictReturned(GetAllDistrictResponse getAllDistrictResponse) {
        dismissDefaultLoadingDialog();
        if (!getAllDistrictResponse.isOK()) return;
        List<GetAllDistrictResponse.DataBean> dataBeanList = getAllDistrictResponse.getData();
        if (CollectionUtil.isEmpty(dataBeanList)) return;
        convertDataBeans(dataBeanList);
    }

    /**
     * Flattens the server's province, city and district tree into the three parallel picker lists.
     * It clears them first so repeated taps do not pile up entries.
     */
    private void convertDataBeans(List<GetAllDistrictResponse.DataBean> dataBeanList) {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        int length = CollectionUtil.size(dataBeanList);
        for (int i = 0; i < length; i++) {
            GetAllDistrictResponse.DataBean dataBean = dataBeanList.get(i);
            // Null provinces and provinces with no city list are skipped, so they never enter
            // options1Items.
            if (dataBean == null) continue;
            JsonBean jsonBean = new JsonBean();
            jsonBean.setName(dataBean.getName());
            List<GetAllDistrictResponse.DataBean.ChildrenListBeanX> childrenListBeanXList = dataBean.getChildrenList();
            if (CollectionUtil.isEmpty(childrenListBeanXList)) continue;
            List<JsonBean.CityBean> cityBeanList = new ArrayList<>();
            int cityLength = CollectionUtil.size(childrenListBeanXList);
            for (int j = 0; j < cityLength; j++) {
                GetAllDistrictResponse.DataBean.ChildrenListBeanX childrenListBeanX = childrenListBeanXList.get(j);
                if (childrenListBeanX == null) continue;
                JsonBean.CityBean cityBean = new JsonBean.CityBean();
                cityBean.setName(childrenListBeanX.getName());
                cityBeanList.add(cityBean);
                jsonBean.setCityList(cityBeanList);
                List<GetAllDistrictResponse.DataBean.ChildrenListBeanX.ChildrenListBean> childrenListBeanList = childrenListBeanX.getChildrenList();
                // A city with no districts never gets an area list set; the second pass turns that
                // into an empty list.
                if (CollectionUtil.isEmpty(childrenListBeanList)) continue;
                List<String> areaList = new ArrayList<>();
                List<String> areaList2 = new ArrayList<>();
                int areaLength = CollectionUtil.size(childrenListBeanList);
                for (int k = 0; k < areaLength; k++) {
                    GetAllDistrictResponse.DataBean.ChildrenListBeanX.ChildrenListBean childrenListBean = childrenListBeanList.get(k);
                    if (childrenListBean == null) continue;
                    areaList.add(childrenListBean.getName());
                    areaList2.add(childrenListBean.getName());
                }
                cityBean.setArea(areaList);
            }
            options1Items.add(jsonBean);
        }

        /**
         * 添加城市数据
         */
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            // The second pass builds, for each province, its city names and a parallel list of
            // district lists. For example, a province whose first city has three districts and
            // whose second has none adds [c1, c2] to options2Items and [[d1, d2, d3], []] to
            // options3Items.
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            List<JsonBean.CityBean> cityBeanList = options1Items.get(i).getCityList();
            if (CollectionUtil.isEmpty(cityBeanList)) continue;
            for (int c = 0; c < cityBeanList.size(); c++) {//遍历该省份的所有城市
                JsonBean.CityBean cityBean = cityBeanList.get(c);
                if (cityBean == null) continue;
                CityList.add(cityBean.getName());//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                List<String> area = cityBean.getArea();
                if (CollectionUtil.notEmpty(area))
                    City_AreaList.addAll(area);
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }

        // Opens the picker only after all three lists are rebuilt.
        showSelectDressView();
    }


    /**
     * A failed region request only closes the loading dialog, with no message.
     */
    @Override
    public void onGetAllDistrictError(ApiException e) {
        dismissDefaultLoadingDialog();
    }

    private void showSelectDressView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvince = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                // The size checks yield "" instead of an index error when a level is empty; a city
                // without districts gives an empty district.
                mCity = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";
                mDistrict = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0 ?
                        options3Items.get(options1).get(option2).get(options3) : "";
                // setRegionColor then rebuilds the same label from the three fields and switches
                // to the dark colour.
                mTvRegion.setText(mProvince + mCity + mDistrict);
                setRegionColor();
            }
        })
                .setTitleText(_this().getString(R.string.your_address))
                .setDividerColor(getResources().getColor(R.color.text_a3a3a3))
                .setTextColorCenter(getResources().getColor(R.color.title_1d1b1b)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Requests the "job_mobile" dictionary; the same callback as for hobbies handles the reply.
     */
    private void searchIdentity() {
        if (mDictTypePresenter == null || mDictTypePresenter.isDetached()) {
            mDictTypePresenter = new DictTypePresenter(this);
        }
        mDictTypePresenter.dictType(_this(), "job_mobile");
    }

    @Override
    public void onDictTypeStart() {
        // The loading text is the identity-search string for both job and hobby requests.
        String gettingAddress = getString(R.string.search_identity);
        showDefaultLoadingDialog(gettingAddress);
    }

    /**
     * Collects the labels of non-null entries, then passes them to the job picker or the hobby
     * dialog according to mDicType.
     */
    @Override
    public void onDictTypeReturned(DictTypeResponse dictTypeResponse) {
        dismissDefaultLoadingDialog();
        if (!dictTypeResponse.isOK()) return;
        List<DictTypeResponse.DataBean> dataBeanList = dictTypeResponse.getData();
        if (CollectionUtil.isEmpty(dataBeanList)) return;
        int identityLength = CollectionUtil.size(dataBeanList);
        List<String> identityList = new ArrayList<>();
        for (int i = 0; i < identityLength; i++) {
            DictTypeResponse.DataBean dataBean = dataBeanList.get(i);
            if (dataBean == null) continue;
            identityList.add(dataBean.getDictLabel());
        }
        if (mDicType == DIC_TYPE_DENTITY) {
            showIdentitySelectView(identityList);
        } else if (mDicType == DIC_TYPE_HOBBY) {
            showHobby(identityList);
        }
    }

    /**
     * Hobby chooser in a bottom sheet, given the labels and the current comma-joined selection.
     */
    private void showHobby(List<String> identityList) {
        HobbyWidget hobbyWidget = new HobbyWidget(this);
        hobbyWidget.setData(identityList, mHobby);
        BottomDialogFragment dialog = new BottomDialogFragment.Builder()
                .setView(hobbyWidget)
                .build();
        dialog.show(getSupportFragmentManager(), SaveOrModifyPersonActivity.class.getSimpleName());

        hobbyWidget.setClickListener(new HobbyWidget.OnHobbyClickListener() {
            @Override
            public void onHobbyClick(List<HobbyModel> data) {
                // Joins the chosen hobbies with commas and no spaces, so three choices give
                // "A,B,C". No choice clears mHobby, and the hint comes back.
                if (CollectionUtil.isEmpty(data)) {
                    mHobby = "";
                } else {
                    StringBuilder hobby = new StringBuilder();
                    int count = CollectionUtil.size(data);
                    for (int i = 0; i < count; i++) {
                        if (i != count - 1) {
                            hobby.append(data.get(i).getHobby()).append(",");
                        } else {
                            hobby.append(data.get(i).getHobby());
                        }
                    }
                    mHobby = hobby.toString();
                    mTvHobby.setText(mHobby);
                }
                setHobbyColor(TextUtils.isEmpty(mHobby));
                dialog.dismiss();
            }

            @Override
            public void dismissDialog() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDictTypeError(ApiException e) {
        dismissDefaultLoadingDialog();
    }

    /**
     * Name, phone and introduction are read from their fields at send time; the other values come
     * from fields set by the load or by pickers. When a new avatar was chosen, mOnlineHeadUrl must
     * already hold the uploaded URL.
     */
    private void saveOrModify() {
        if (mMobileEditPresenter == null || mMobileEditPresenter.isDetached()) {
            mMobileEditPresenter = new MobileEditPresenter(this);
        }
        mLastName = mEtName.getText().toString().trim();
        mTelPhone = mEtPhone.getText().toString().trim();
        String introduction = mEtIntroduction.getText().toString().trim();
        String img = EncodeUtil.urlEncode(mOnlineHeadUrl);
        String sex = TextUtils.equals(mCurrentSelectSexy, SEXY_BOY) ? SEXY_BOY : SEXY_WOMAN;
        mMobileEditPresenter.mobileEdit(_this(), mBirthday, mTelPhone, mLastName, img, mJob, mAuthorityName, mProvince, mDistrict, mCity, sex, introduction,mHobby);
    }

    /**
     * The caller has already shown the loading dialog, so nothing is needed when the request
     * starts.
     */
    @Override
    public void onMobileEditStart() {

    }

    @Override
    public void onMobileEditReturned(MobileEditResponse mobileEditResponse) {
        dismissDefaultLoadingDialog();
        // A reply that is not OK shows the server message and keeps the screen open for another
        // try.
        if (!mobileEditResponse.isOK()) {
            ToastHelper.showCommonToast(_this(), mobileEditResponse.msg);
            return;
        }
        // The auto-login event is posted whenever the edit request succeeds, before the finish
        // dialog shows.
        if (mIsFromRegister) {
            // Only a screen opened from registration posts the auto-login event; the refresh event
            // is posted after every successful save, before the finish dialog.
            setResult();
        }
        EventBus.getDefault().post(new RefreshPersonInfoEvent());
        showFinishDialog();
    }

    @Override
    public void onMobileEditError(ApiException e) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * Shows a success dialog with no buttons; two seconds later it dismisses the dialog and closes
     * the screen. The view's postDelayed only schedules this on the main thread.
     */
    private void showFinishDialog() {
        CommonHintDialog dialog = new CommonHintDialog.Builder(_this())
                .setTitle(_this().getResources().getString(R.string.person_info_save_success))
                .setMessage(_this().getResources().getString(R.string.person_info_save_success_hint))
                .setShowNegativeBtn(false)
                .setShowPositiveBtn(false)
                .showWave(true)
                .build();
        dialog.show();
        mTvAuthority.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                finish();
            }
        }, 2000);
    }

    /**
     * Posts the start-extra password with mTelPhone for auto-login; mTelPhone holds the phone
     * field's text once a save has run.
     */
    private void setResult() {
        EventBus.getDefault().post(new AutoLoginEvent(mTelPhone, mPwd));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (REQUEST_CODE_CHOOSE_FROM_GALLERY == requestCode) {
            if (data == null) {
                return;
            }
            ArrayList<String> stringArrayList = data.getStringArrayListExtra("selectItems");
            if (CollectionUtil.isEmpty(stringArrayList)) return;
            // Only the first selected path is used. It shows at once with rounded corners, but it
            // is uploaded only on save.
            mLocalHeadUrl = stringArrayList.get(0);
            if (TextUtils.isEmpty(mLocalHeadUrl)) {
                mIvHead.setImageResource(R.drawable.iv_head_default);
            } else {
                ImgLoader.INSTANCE.loadCornerImage(mLocalHeadUrl, mIvHead, 16);
            }
        } else if (requestCode == CheckUserAuthorityActivity.REQUEST_CODE) {
            // result carrying the chosen authority
            if (data == null) return;
            mAuthorityName = data.getStringExtra(CheckUserAuthorityActivity.EXTRA_AUTHORITY);
            mTvAuthority.setText(mAuthorityName);
            setAuthorityColor(TextUtils.isEmpty(mAuthorityName));
        } else if (requestCode == TAKE_PHOTO) {
            try {
                // Reads the photo back through mImageUri, which takePicture must have set in this
                // same activity instance.
                InputStream inputStream = getContentResolver().openInputStream(mImageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    inputStream.close();
                }
                MyLogUtil.i(TAG, "onActivityResult: imageUri " + mImageUri);
                galleryAddPic(mImageUriFromFile);
                mIvHead.setImageBitmap(bitmap);
                // The file path, not the content URI, is kept so that compress can load it and its
                // rotation can be read from the file.
                mLocalHeadUrl = mImageUriFromFile.getPath();
                // Rotates the preview only for 90 or 270 degrees; any other value, including 180,
                // leaves the bitmap as decoded.
                int degree = NativeUtil.readPictureDegree(mLocalHeadUrl);
                if (degree == 90) {
                    bitmap = NativeUtil.rotaingImageView(90, bitmap);
                    mIvHead.setImageBitmap(bitmap);
                } else if (degree == 270) {
                    bitmap = NativeUtil.rotaingImageView(270, bitmap);
                    mIvHead.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Luban compresses mLocalHeadUrl into the app's external "temp" folder and leaves images under
     * 100 KB uncompressed. Success starts the upload; failure closes the loading dialog with a
     * toast.
     */
    private void compress() {
        Luban.with(this)
                .load(mLocalHeadUrl)
                .ignoreBy(100)
                .setTargetDir(createdDefaultSaveFile(_this()))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // If Luban returns no existing file, the original path is kept and checked
                        // for existence before uploading.
                        if (file != null && file.exists()) {
                            mLocalHeadUrl = file.getAbsolutePath();
                        }
                        MyLogUtil.d("compress_success", mLocalHeadUrl);
                        if (TextUtils.isEmpty(mLocalHeadUrl) || !FileUtil.isFileExist(mLocalHeadUrl)) {
                            dismissDefaultLoadingDialog();
                            ToastHelper.showCommonToast(_this(), "头像上传失败");
                            return;
                        }
                        List<String> uploadList = new ArrayList<>();
                        uploadList.add(mLocalHeadUrl);
                        QCloudUpLoad(uploadList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLogUtil.d("compress_fail", e.getMessage());
                        dismissDefaultLoadingDialog();
                        ToastHelper.showCommonToast(_this(), "头像上传失败");
                    }
                }).launch();
    }

    /**
     * The helper and its destination path are created once and reused; each call installs a new
     * listener.
     */
    private void QCloudUpLoad(List<String> uploadList) {
        if (mQCloudUpLoadHelper == null) {
            mQCloudUpLoadHelper = new QCloudUpLoadHelper(this);
            mQCloudUpLoadHelper.setDestPath(FileConst.TYPE_MODULE_AVATOR, FileConst.TENCENT_DIR_NAME);
        }
        mQCloudUpLoadHelper.startUpload(uploadList);
        mQCloudUpLoadHelper.setQCloudUploadListener(new QCloudUploadListener() {
            @Override
            public void onQCloudUploadStart() {

            }

            @Override
            public void onQCloudUploadSuccess(List<String> urlList) {
                // An empty URL list is routed to the failure path, so no edit is sent without an
                // avatar URL.
                if (CollectionUtil.isEmpty(urlList)) {
                    onQCloudUploadFail(new NullPointerException());
                    return;
                }
                mOnlineHeadUrl = urlList.get(0);
                MyLogUtil.d("cosxmlUploadTask_onSuccess", mOnlineHeadUrl);
                // Sends the edit only after the upload has produced the avatar URL.
                saveOrModify();
            }

            @Override
            public void onQCloudUploadFail(Exception e) {
                MyLogUtil.d("cosxmlUploadTask_fail", e.getMessage());
                dismissDefaultLoadingDialog();
                ToastHelper.showCommonToast(_this(), "头像上传失败");
            }

            @Override
            public void onQCloudUploadProcess(int percent) {

            }
        });
    }

    /**
     * Returns the path of the app's external "temp" folder, the same folder camera photos are
     * written to.
     */
    private String createdDefaultSaveFile(Context context) {
        File defaultSaveFile = FileUtil.getExternalFilesDir(context, "temp");
        return defaultSaveFile.getAbsolutePath();
    }

    /**
     * Single-choice job picker in a bottom sheet; saving stores the chosen label in mJob, restyles
     * the field and closes the sheet.
     */
    private void showIdentitySelectView(List<String> identityList) {
        SinglePickViewWidget mWidget = new SinglePickViewWidget(this);
        mWidget.setViewData(identityList);
        BottomDialogFragment builder = new BottomDialogFragment.Builder()
                .setView(mWidget).build();
        builder.show(getSupportFragmentManager(), SaveOrModifyPersonActivity.class.getSimpleName());

        mWidget.setOnSinglePickViewListener(new SinglePickViewWidget.OnSinglePickViewListener() {
            @Override
            public void onCloseClick() {
                if (builder != null) {
                    builder.dismiss();
                }
            }

            @Override
            public void onSaveClick(String date) {
                mJob = date;
                mTvIdentity.setText(date);
                setJobColor(TextUtils.isEmpty(mJob));
                if (builder != null) {
                    builder.dismiss();
                }
            }
        });
    }

}
