/*
 * Renders one list entry of text and pictures: title, nickname, view count, creation time and an
 * official badge. Below that it shows either one large rounded thumbnail or a row of thumbnails.
 * The constructors inflate the layout into this LinearLayout, and initView caches the child views.
 * setData fills them for one item and can be called again on the same instance. The image URLs
 * arrive as a JSON array string, which getImageInfo parses with Gson into Info objects. The number
 * of file URLs taken from them picks which thumbnail layout is shown.
 */
package com.valvador.shixue.imageText.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.CommonUtils;
import com.torlatix.lib_util.FormatNumberUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.shixue.lib_common.view.RoundLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.response.model.Info;
import com.valvador.shixue.video_play.widget.BrowseCountWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混合列表通用控件
 * 单图，3图
 */
public class CommonPictureWidget extends LinearLayout {

    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvNickName;
    private TextView mTvBrowseCount;
    private TextView mTvCreateTime;
    //首图
    private RoundLayout mRoundView;
    private ImageView mIvThumb;
    //三列图组
    private View mThumbContainer;
    private ImageView mIvThumbOne;
    private ImageView mIvThumbTwo;
    private ImageView mIvThumbThree;

    private View mViewSign;
    private String mResourceId;
    private BrowseCountWidget mBrowseCountWidget;

    public CommonPictureWidget(Context context) {
        this(context, null);
    }

    public CommonPictureWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so inflation and view lookup happen once whichever
     * constructor is used.
     */
    public CommonPictureWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as the root attaches the inflated children directly to the widget, which
        // initView needs before it can find them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_common_picture_widget, this);
        CommonUtils.setViewBackground(this, R.color.white);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mRoundView = findViewById(R.id.round_view);
        mIvThumb = findViewById(R.id.iv_thumb);

        mThumbContainer = findViewById(R.id.container);
        mIvThumbOne = findViewById(R.id.iv_thumb_one);
        mIvThumbTwo = findViewById(R.id.iv_thumb_two);
        mIvThumbThree = findViewById(R.id.iv_thumb_three);

        mTvNickName = findViewById(R.id.tv_nick_name);
        mTvBrowseCount = findViewById(R.id.tv_browse_count);
        mTvCreateTime = findViewById(R.id.tv_create_time);
        mViewSign = findViewById(R.id.iv_sign);
        mBrowseCountWidget = findViewById(R.id.browse_widget);
    }

    /**
     * isThumb limits the pictures to the first one. isOfficial shows the badge only when it is
     * exactly "1".
     */
    public void setData(String resourceId, String title, String imgInfo, String nickName, int viewCount,
                        String createTime, boolean isThumb, String isOfficial) {
        mResourceId = resourceId;
        // An empty or null title hides the title view instead of showing a blank line.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(GONE);
        } else {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(title);
        }
        mTvNickName.setText(nickName);
        // The same viewCount feeds both the formatted text hint and the BrowseCountWidget.
        mTvBrowseCount.setText(mContext.getString(R.string.browse_count_hint, FormatNumberUtil.getFormatNumber(viewCount)));

        mBrowseCountWidget.setData(BrowseCountWidget.TYPE_TEXT_IMAGE, viewCount);
        mTvCreateTime.setText(createTime);
        mViewSign.setVisibility(TextUtils.equals("1",isOfficial) ? VISIBLE : GONE);
        List<String> imgs = new ArrayList<>();
        // When imgInfo is empty, none of the parsing runs and both picture areas are hidden.
        if (!TextUtils.isEmpty(imgInfo)) {
            List<Info> thumbs = getImageInfo(imgInfo);
            int size = CollectionUtil.size(thumbs);
            for (int i = 0; i < size; i++) {
                String fileUrl = thumbs.get(i).getFileUrl();
                imgs.add(fileUrl);
                // Example: with three images and isThumb true, the loop stops after index 0, so
                // imgs holds one URL and the rounded single view is used.
                if (isThumb && i == 0) {
                    break;
                }
            }
            // A single URL, from isThumb or a one-element list, uses the rounded view. The other
            // branch reads indexes 0 and 1, and index 2 when present.
            if (CollectionUtil.size(imgs) == 1) {
                ImgLoader.INSTANCE.loadImage(imgs.get(0), mIvThumb);
                mTvTitle.setMaxLines(2);
                mRoundView.setVisibility(VISIBLE);
                mThumbContainer.setVisibility(GONE);
            } else {
                mTvTitle.setMaxLines(2);
                mRoundView.setVisibility(GONE);
                mThumbContainer.setVisibility(VISIBLE);
                ImgLoader.INSTANCE.loadImage(imgs.get(0), mIvThumbOne);
                ImgLoader.INSTANCE.loadImage(imgs.get(1), mIvThumbTwo);
                if (CollectionUtil.size(imgs) > 2) {
                    ImgLoader.INSTANCE.loadImage(imgs.get(2), mIvThumbThree);
                } else {
                    // With exactly two URLs the third slot is cleared, so an image from an earlier
                    // setData call on this widget does not stay visible.
                    mIvThumbThree.setImageDrawable(null);
                }
            }
        } else {
            // Both picture areas are hidden, so a text-only item takes no image space.
            mRoundView.setVisibility(GONE);
            mThumbContainer.setVisibility(GONE);
        }

    }

    /**
     * Parses a JSON array into a List of Info. Pretty printing only affects Gson output, so it has
     * no effect on this parse. Malformed JSON makes Gson throw.
     */
    private List<Info> getImageInfo(String json) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.fromJson(json, new TypeToken<List<Info>>() {}.getType());
    }


}
