/*
 * Bottom share panel with WeChat, WeChat Moments, QQ and Qzone targets plus a cancel button. A
 * caller first stores the share content with setWidgetData or setLiveWidgetData, which fill the
 * URL, title, description and thumbnail fields. A tap on a target maps the view id to a
 * SHARE_MEDIA, and goToShare builds a UMWeb from those fields and starts an Umeng ShareAction.
 * Cancel and a started share both fire the OnWidgetClickListener. The WeChat targets get click
 * listeners only if PayUtil reports WeChat installed when the widget is built.
 */
package com.valvador.shixue.main.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.torlatix.lib_util.DeleteHtmlTagUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valvador.shixue.R;
import com.valvador.shixue.wxapi.PayUtil;

public class BottomShareWidget extends LinearLayout implements View.OnClickListener {

    /**
     * goToShare casts this to Activity, so the widget must be created with an Activity context or
     * sharing throws ClassCastException.
     */
    private Context mContext;

    private LinearLayout mWxLayout;
    private ImageView mWxImageView;
    private LinearLayout mWxCircleLayout;
    private ImageView mWxCircleImageView;
    private LinearLayout mQqLayout;
    private LinearLayout mQqCircleLayout;

    /**
     * Fired both by the cancel button and after a share has been started.
     */
    private OnWidgetClickListener mOnWidgetClickListener;

    /**
     * While null or empty, target taps do nothing, so content must be set before the panel is
     * used.
     */
    private String mShareUrl;
    private String mTitle;
    private String mDescription;

    private String mImageThumb;

    public BottomShareWidget(Context context) {
        this(context, null);
    }

    public BottomShareWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation has to come before initWidget, because its findViewById calls look up children of
     * the inflated layout.
     */
    public BottomShareWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_bottom_share, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        mContext = context;
        initWidget(context);
    }

    /**
     * @param type text
     *             video
     */
    public void setWidgetData(String type, String id, String title, String description) {
        // An empty id or type returns before any field changes, so the previously stored content
        // is still what gets shared.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        mTitle = title;
        mDescription = description;
        mImageThumb = null;
        // Any other type updates title and description but keeps the previous URL. This overload
        // clears mImageThumb.
        if ("text".equals(type)) {
            mShareUrl = "http://share.sample.example/textSx?id=" + id;
        } else if ("video".equals(type)) {
            mShareUrl = "http://share.sample.example/videoSx?id=" + id;
        }
    }

    /**
     * @param type        video_album
     *                    text_album
     *                    video
     *                    text
     */
    public void setWidgetData(String type, String id, String title, String description, String imageThumb) {
        // Same early return as the shorter overload; here an unknown type still replaces the
        // title, description and thumbnail but keeps the old URL.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }

        mTitle = title;
        mDescription = description;
        if ("text".equals(type)) {
            mShareUrl = "http://share.sample.example/textSx?id=" + id;
        } else if ("video".equals(type)) {
            mShareUrl = "http://share.sample.example/videoSx?id=" + id;
        } else if ("video_album".equals(type)) {
            // For example, type "video_album" with id "7" gives the albumSx URL ending in
            // type=video_album&id=7.
            mShareUrl = "http://share.sample.example/albumSx?type=video_album&id=" + id;
        } else if ("text_album".equals(type)) {
            mShareUrl = "http://share.sample.example/albumSx?type=text_album&id=" + id;
        }
        mImageThumb = imageThumb;
    }


    /**
     * 直播分享
     */
    public void setLiveWidgetData(String title, String description, String imageThumb, String shareUrl) {
        // Nothing is validated here. An empty shareUrl makes taps do nothing, and an empty
        // imageThumb just leaves the thumbnail off.
        mTitle = title;
        mDescription = description;
        mImageThumb = imageThumb;
        mShareUrl = shareUrl;
    }


    private void initWidget(Context context) {
        mWxLayout = findViewById(R.id.wx_layout);
        mWxImageView = findViewById(R.id.wx_img);
        mWxCircleLayout = findViewById(R.id.wx_circle_layout);
        mWxCircleImageView = findViewById(R.id.wx_circle_img);
        mQqLayout = findViewById(R.id.qq_layout);
        mQqCircleLayout = findViewById(R.id.qq_circle_layout);
        // Cancel only notifies the listener and shares nothing.
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnWidgetClickListener != null) {
                    mOnWidgetClickListener.onWidgetClick();
                }
            }
        });
        // QQ targets are always clickable; the WeChat ones are wired up separately in
        // setIconVisible.
        mQqLayout.setOnClickListener(this);
        mQqCircleLayout.setOnClickListener(this);
        setIconVisible(context);
    }

    /**
     * Runs once, from the constructor. If WeChat is missing, the icons turn grey and the layouts
     * get no listener, so taps on them do nothing until the widget is created again.
     */
    private void setIconVisible(Context context) {
        if (PayUtil.isWeiXinInstalled(context)) {
            mWxImageView.setBackgroundResource(R.drawable.icon_wx_1);
            mWxCircleImageView.setBackgroundResource(R.drawable.icon_py);
            mWxLayout.setOnClickListener(this);
            mWxCircleLayout.setOnClickListener(this);
        } else {
            mWxImageView.setBackgroundResource(R.drawable.icon_wx_1_grey);
            mWxCircleImageView.setBackgroundResource(R.drawable.icon_py_grey);
        }


    }

    @Override
    public void onClick(View v) {
        // WEIXIN is only a fallback for an unmatched id; each view this class registers has its
        // own case.
        SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
        switch (v.getId()) {
            case R.id.wx_layout:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.wx_circle_layout:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.qq_layout:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case R.id.qq_circle_layout:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            default:
                break;
        }
        goToShare(shareMedia);
    }

    private void goToShare(SHARE_MEDIA shareMedia) {
        if (!TextUtils.isEmpty(mShareUrl)) {
            UMWeb web = new UMWeb(mShareUrl);
            if (!TextUtils.isEmpty(mTitle)) {
                web.setTitle(mTitle);
            }
            if (!TextUtils.isEmpty(mDescription)) {
                // The stripped text is written back to mDescription, so later shares reuse it. If
                // stripping leaves nothing, a single space is set instead.
                mDescription = DeleteHtmlTagUtil.delHtmlTag(mDescription);
                if (TextUtils.isEmpty(mDescription)) {
                    web.setDescription(" ");
                } else {
                    web.setDescription(mDescription);
                }
            }
            if (!TextUtils.isEmpty(mImageThumb)) {
                // The thumbnail string goes to UMImage as given and is only added when non-empty.
                web.setThumb(new UMImage(getContext(), mImageThumb));
            }
            new ShareAction((Activity) mContext).setPlatform(shareMedia)
                    .withMedia(web)
                    .share();
            // Fires as soon as share() returns, whatever the share's outcome.
            if (mOnWidgetClickListener != null) {
                mOnWidgetClickListener.onWidgetClick();
            }
        }
    }

    public void setOnWidgetClickListener(OnWidgetClickListener onWidgetClickListener) {
        mOnWidgetClickListener = onWidgetClickListener;
    }

    /**
     * Single no-argument callback shared by cancel and share, so the receiver can't tell which one
     * fired it.
     */
    public interface OnWidgetClickListener {
        void onWidgetClick();
    }
}
