/*
 * Renders one video search result as a vertical card and makes the whole card open the video
 * player. The three constructors chain to the last one, which inflates the layout into this view,
 * sets a white background and looks up the child views once in initView. setWidgetData must run
 * after construction and can run again on the same widget, because every call resets each view's
 * visibility and text and replaces the click listener.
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

import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.valvador.shixue.video_play.widget.BrowseCountWidget;

/**
 * 在整个视频item上都是可以点击的，所以给整个布局设置一个点击事件即可
 */
public class SearchVideoDetailWidget extends LinearLayout {
    /**
     * Child views are looked up once in initView; setWidgetData writes into them, so it depends on
     * the constructor having finished.
     */
    private ImageView mIvThumb;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvCreateTime;
    private BrowseCountWidget mBrowseWidget;
    private TextView mTvTimeLength;
    private TextView mTvLanMu;
    /**
     * Kept so the click listener can start the player activity from the context this widget was
     * built with.
     */
    private Context mContext;
    private ImageView mIvSign;

    public SearchVideoDetailWidget(Context context) {
        this(context, null);
    }

    public SearchVideoDetailWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchVideoDetailWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout, which is why findViewById on this works in initView.
        LayoutInflater.from(context).inflate(R.layout.widget_search_video_detail, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        mIvThumb = (ImageView) findViewById(R.id.iv_thumb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvAuthor = (TextView) findViewById(R.id.tv_author);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mTvLanMu = (TextView) findViewById(R.id.tv_lan_mu);
        mBrowseWidget = (BrowseCountWidget) findViewById(R.id.browse_widget);
        mTvTimeLength = (TextView) findViewById(R.id.tv_time_length);
        mIvSign = (ImageView) findViewById(R.id.iv_sign);
    }

    public void setWidgetData(SearchListBean.DataBean data) {
        String author = data.getAuthor();
        // An empty or null author hides the view instead of leaving text from an earlier binding
        // on a reused widget.
        if (TextUtils.isEmpty(author)) {
            mTvAuthor.setVisibility(View.GONE);
        } else {
            mTvAuthor.setVisibility(View.VISIBLE);
            mTvAuthor.setText(Html.fromHtml(author));
        }
        // The badge is shown only when the field is exactly the string "1"; null or any other
        // value hides it.
        boolean authentication = TextUtils.equals(data.getAuthentication(), "1");
        mIvSign.setVisibility(authentication ? View.VISIBLE : View.GONE);

        long createDate = data.getCreateDate();
        mTvCreateTime.setText(TimeHelper.format(createDate));
        ImgLoader.INSTANCE.loadImage(data.getAttachment(), mIvThumb);
        String title = data.getName();
        // The title follows the same rule as the author: it is hidden when empty, and otherwise
        // shown with HTML markup rendered.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(Html.fromHtml(title));
        }
        mBrowseWidget.setData(BrowseCountWidget.TYPE_VIDEO, data.getWatchCount());

        mTvTimeLength.setText(TCTimeUtil.formatHms(data.getTimeLength()));
        mTvLanMu.setText(data.getColumnName());
        // Each call installs a new listener that captures this data, so a reused widget always
        // opens the video it last displayed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //注意：searchType传video，因为搜索的就是这个对象
                TenCentSuperVideoPlayActivity.start(mContext, data.getId(), "video");
            }
        });
    }
}
