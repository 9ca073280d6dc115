/*
 * Shows one image-text search result as a card: author, verified sign, creation time, first
 * attachment thumbnail, title and watch count. Every constructor chains into the three-argument
 * one, which inflates the layout, sets a white background and vertical orientation, and caches
 * child views in initView. setWidgetData fills those views from a DataBean and may be called again
 * when a recycled row gets new data. The attachment is a JSON list parsed with Gson, and only its
 * first image is shown. A click opens ImageTextDetailActivity for the bound item.
 */
package com.valvador.shixue.main.modules.home.view;

import android.content.Context;
import android.text.Html;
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
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.CommonUtils;
import com.shixue.lib_common.view.RoundLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.home.response.bean.ImageHelp;
import com.valvador.shixue.main.modules.home.response.bean.Info;
import com.valvador.shixue.video_play.widget.BrowseCountWidget;

import java.util.List;

/**
 * @description: 图文信息
 */

public class SearchImgDetailWidget extends LinearLayout {
    private TextView mTvNickName;
    private TextView mTvCreateTime;
    private TextView mTvTitle;
    /**
     * Kept for loading the thumbnail and starting the detail activity from the click listener.
     */
    private Context mContext;
    private RoundLayout mRoundView;


    private View mViewSign;
    private ImageView mIvThumb;
    private View mThumbContainer;
    private BrowseCountWidget mBrowseCountWidget;
    private ImageView mIvThumbOne;
    private ImageView mIvThumbTwo;
    private ImageView mIvThumbThree;
    private String mResourceId;

    public SearchImgDetailWidget(Context context) {
        this(context, null);
    }

    public SearchImgDetailWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must exist before setWidgetData, so initView runs here, right after inflation.
     */
    public SearchImgDetailWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_search_img_detail, this);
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
        mTvCreateTime = findViewById(R.id.tv_create_time);
        mViewSign = findViewById(R.id.iv_sign);

        mBrowseCountWidget = findViewById(R.id.browse_widget);
    }

    public void setWidgetData(final SearchListBean.DataBean dataBean) {
        String author = dataBean.getAuthor();
        // An empty or null author hides the nickname row. Otherwise the text is rendered through
        // Html.fromHtml, so markup in it is interpreted.
        if (TextUtils.isEmpty(author)) {
            mTvNickName.setVisibility(GONE);
        } else {
            mTvNickName.setVisibility(VISIBLE);
            mTvNickName.setText(Html.fromHtml(author));
        }
        // The sign shows only when the value is exactly the string "1". TextUtils.equals treats
        // null as unequal, so null hides it.
        boolean isAuthentication = TextUtils.equals(dataBean.getAuthentication(), "1");
        mViewSign.setVisibility(isAuthentication ? VISIBLE : GONE);
        long createDate = dataBean.getCreateDate();
        mTvCreateTime.setText(TimeHelper.format(createDate));
        String attachment = dataBean.getAttachment();
        // Called on every bind, so the thumbnail always reflects the current bean.
        setImg(mContext, attachment);

        String name = dataBean.getName();
        if (TextUtils.isEmpty(name)) {
            mTvTitle.setVisibility(GONE);
        } else {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(Html.fromHtml(name));
        }

        // The count is shown with the BrowseCountWidget text-image type.
        int watchCount = dataBean.getWatchCount();
        mBrowseCountWidget.setData(BrowseCountWidget.TYPE_TEXT_IMAGE, watchCount);


        // The listener is replaced on each bind, so a recycled widget opens the id of the bean it
        // currently shows, with type "text".
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageTextDetailActivity.start(mContext, dataBean.getId(), "text");
            }
        });
    }

    /**
     * Only the first entry of the attachment list is loaded into mIvThumb. An empty string, an
     * empty list or a null first entry leaves the thumbnail empty.
     */
    private void setImg(Context context, String attachment) {
        // Cleared first, so a recycled view does not keep the previous row's image when the new
        // attachment has none.
        mIvThumb.setImageDrawable(null);
        if (TextUtils.isEmpty(attachment)) {
            return;
        }
        List<Info> infoList = getImageInfo(attachment);
        if (CollectionUtil.notEmpty(infoList)) {
            Info info = infoList.get(0);
            if (info != null) {
                ImageHelp.loadRectangleHasCorner(10, context, info.getFileUrl(), mIvThumb);
            }
        }
    }

    /**
     * Parses the attachment JSON array into a List<Info>. The TypeToken keeps the generic element
     * type. Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here and
     * propagates out of setWidgetData.
     */
    private List<Info> getImageInfo(String attachment) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.fromJson(attachment, new TypeToken<List<Info>>() {
        }.getType());

    }
}
