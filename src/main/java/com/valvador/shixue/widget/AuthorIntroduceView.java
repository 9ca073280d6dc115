/*
 * Binds one VideoPicItemBean into an inflated author header: avatar, name, remark, and
 * verification and pinned icons. It then shows either a follow checkbox or a date line with live
 * and album markers. Callers build the view, may register a follow listener, and call setDate for
 * each item. The follow click handler reads the listener only when clicked, so the listener can be
 * registered before or after setDate.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import io.reactivex.annotations.Nullable;

public final class AuthorIntroduceView extends RelativeLayout {

    private ImageView ivAvatar;//头像
    private TextView tvName;//作者名称
    private TextView tvDesc;//作者认证描述

    private ImageView ivFlag;//作者认证icon
    private ImageView ivSetTop;//置顶标志
    private ImageView ivLiving;//直播标志
    private View layoutAlbum;//专辑视图
    private TextView tvAlbum;//专辑信息

    private TextView tvDate;//创建时间

    private CheckBox cbxFollow;//关注按钮

    private OnClickListener followListener;

    public AuthorIntroduceView(Context context) {
        this(context,null);
    }

    public AuthorIntroduceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AuthorIntroduceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this RelativeLayout, so
        // the returned v is this view and the lookups below search it.
        View v=LayoutInflater.from(getContext()).inflate(R.layout.layout_author_introduce_view,this);
        ivAvatar =v.findViewById(R.id.author_introduce_iv_avatar);
        tvName =v.findViewById(R.id.author_introduce_tv_name);
        tvDesc =v.findViewById(R.id.author_introduce_tv_desc);

        ivFlag =v.findViewById(R.id.author_introduce_iv_flag);
        ivSetTop =v.findViewById(R.id.author_introduce_iv_set_top);
        ivLiving =v.findViewById(R.id.author_introduce_iv_living);

        layoutAlbum =v.findViewById(R.id.author_introduce_layout_album);
        tvAlbum =v.findViewById(R.id.author_introduce_tv_album);

        tvDate =v.findViewById(R.id.author_introduce_tv_date);

        cbxFollow =v.findViewById(R.id.author_introduce_cbx_follow_btn);
    }

    /**
     * A null bean returns early and leaves whatever the previous call displayed.
     */
    public void setDate(VideoPicItemBean bean) {
        if(bean==null)
            return;

        ImgLoader.INSTANCE.loadCircleImage(bean.getAuthorHeadUrl(),ivAvatar);
        tvName.setText(bean.getAuthor());
        // Null or empty remarks are shown as empty text.
        tvDesc.setText(TextUtils.isEmpty(bean.getRemark())?"":bean.getRemark());

        // Only the exact string "1" shows the verification icon; null or any other value hides it.
        ivFlag.setVisibility("1".equals(bean.getAuthentication())?View.VISIBLE:View.GONE);
        ivSetTop.setVisibility(bean.isSetTop()?View.VISIBLE:View.GONE);

        //是否显示关注视图
        if(bean.isShowFollowBtn()) {
            cbxFollow.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.GONE);
            ivLiving.setVisibility(View.GONE);
            layoutAlbum.setVisibility(View.GONE);

            if(bean.hasMyFollow()) {
                cbxFollow.setChecked(true);
            }else {
                cbxFollow.setChecked(false);
            }
            // Each call installs a new listener that captures this bean and replaces the previous
            // one, so a click always updates the bean bound last. A CheckBox toggles before its
            // click listener runs, so isChecked() gives the state after the tap. The bean reaches
            // the outer listener as the view's tag.
            cbxFollow.setOnClickListener(v -> {
                boolean b=cbxFollow.isChecked();
                bean.setHasChecked(b);
                if(followListener!=null) {
                    v.setTag(bean);
                    followListener.onClick(v);
                }
            });
        }else {
            cbxFollow.setVisibility(View.GONE);
            tvDate.setVisibility(View.VISIBLE);
            // createTime must parse as a long; otherwise Long.parseLong throws
            // NumberFormatException and the living and album steps below are skipped.
            tvDate.setText(TimeHelper.format(Long.parseLong(bean.getCreateTime())));

            boolean b=bean.isLiving()||bean.isLiveType();
            ivLiving.setVisibility(b?View.VISIBLE:View.GONE);
            // The album row shows only when the item is neither living nor a live type and
            // isAlbum() is true. For example, living false, live type false and album true show
            // it, with the episode count followed by 节.
            layoutAlbum.setVisibility(b||!bean.isAlbum()?View.GONE:View.VISIBLE);
            tvAlbum.setText(bean.getEpisodes()+"节");
        }
    }

    public void setFollowListener(OnClickListener followListener) {
        this.followListener = followListener;
    }
}
