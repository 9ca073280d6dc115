package com.valvador.shixue.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torlatix.lib_base.header.LeftIconHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;

/**
 * Lets the user name the organisation (authority) he belongs to. The name goes back to the
 * profile screen as the result extra "authority".
 */
public class CheckUserAuthorityActivity extends XShiBaseMvpActivity implements View.OnClickListener {

    /**
     * The profile screen reads the result of this request code.
     */
    public static final int REQUEST_CODE = 101;
    public static final String EXTRA_AUTHORITY = "authority";

    private EditText mEtAuthority;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CheckUserAuthorityActivity.class), REQUEST_CODE);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_check_user_authority;
    }

    @Override
    public void initView() {
        LeftIconHeader header = $(R.id.header);
        header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        mEtAuthority = $(R.id.et_authority);
        $(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String authority = mEtAuthority.getText().toString().trim();
            if (TextUtils.isEmpty(authority)) {
                ToastHelper.showCommonToast(_this(), R.string.authority_empty_hint);
                mEtAuthority.requestFocus();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_AUTHORITY, authority);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
