/*
 * A bottom popup that offers mute-duration options and an optional forced exit for one user. Call
 * setData and setOpeListener before the popup is created, because onCreate reads the avatar, name
 * and force-exit flag at that point. Each option button tags itself with a code string, passes the
 * view to the listener and dismisses. Cancel only dismisses.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;

/**
 *   禁言弹框
 */
public class ForbidCommentPop extends BottomPopupView {
    private View.OnClickListener opeListener;
    private String avatar,name;
    private boolean showForceExit;

    @Override
    protected int getImplLayoutId() {
        return R.layout.forbid_comment_pop;
    }

    public ForbidCommentPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The listener tells the options apart by view.getTag(); the popup dismisses whether or
        // not a listener is set.
        findViewById(R.id.forbid_comment_pop_tv_5_miu).setOnClickListener(view -> {
            if(opeListener!=null) {
                view.setTag("1101");  //1101:5
                opeListener.onClick(view);
            }
            this.dismiss();
        });

        findViewById(R.id.forbid_comment_pop_tv_15_miu).setOnClickListener(view -> {
            if(opeListener!=null) {
                view.setTag("1102"); //1102:15
                opeListener.onClick(view);
            }
            this.dismiss();
        });

        findViewById(R.id.forbid_comment_pop_tv_all_miu).setOnClickListener(view -> {
            if(opeListener!=null) {
                view.setTag("1100");  //全程禁言
                opeListener.onClick(view);
            }
            this.dismiss();
        });

        View forceExitView=findViewById(R.id.forbid_comment_pop_tv_force_exit);
        // The force-exit option stays hidden unless setData was passed true.
        forceExitView.setVisibility(showForceExit?VISIBLE:GONE);
        forceExitView.setOnClickListener(view -> {
            if(opeListener!=null) {
                view.setTag("1200");  //强制退出
                opeListener.onClick(view);
            }
            this.dismiss();
        });


        findViewById(R.id.forbid_comment_pop_tv_cancel).setOnClickListener(view -> this.dismiss());

        ImageView ivHead=findViewById(R.id.forbid_comment_pop_iv_avatar);
        TextView tvName=findViewById(R.id.forbid_comment_pop_tv_name);
        // A null or empty avatar falls back to the default head drawable.
        if(TextUtils.isEmpty(avatar)) {
            ImgLoader.INSTANCE.loadCircleImage(R.drawable.iv_head_default,ivHead);
        }else {
            ImgLoader.INSTANCE.loadCircleImage(avatar,ivHead);
        }
        tvName.setText(name);
    }

    public void setData(String avatar, String name, boolean showForceExit) {
        this.avatar = avatar;
        this.name = name;
        this.showForceExit = showForceExit;
    }

    public void setOpeListener(View.OnClickListener opeListener) {
        this.opeListener = opeListener;
    }
}
