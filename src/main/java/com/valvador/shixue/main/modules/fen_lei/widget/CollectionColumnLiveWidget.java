/*
 * Renders a live-stream card for a collection column and, on tap, opens a portrait or landscape
 * live player depending on the stream's mode. Two binding paths fill the same avatar, thumbnail,
 * title, author, introduction, badge, time and view-count views. One reads a LiveModel and the
 * other a search-result DataBean with HTML-rendered text. Both compute the same numeric type code
 * for the count row, and each bind replaces the click listener, so a tap always acts on the most
 * recently bound data.
 */
package com.valvador.shixue.main.modules.fen_lei.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.LiveModel;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.video_play.widget.NewBrowseCountWidget;

public class CollectionColumnLiveWidget extends LinearLayout {

    private Context mContext;
    private ImageView mIvHead;
    private ImageView mIvThumb;
    private TextView mTvTitle;
    private NewBrowseCountWidget mBrowseWidget;
    private ImageView ivSign;
    private TextView tvName;
    private TextView tvIntroduction;
    private TextView tvCreateTime;

    public CollectionColumnLiveWidget(@NonNull Context context) {
        this(context, null);
    }

    public CollectionColumnLiveWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Same setup as the album card, but this layout has no episode-count view, so none is looked
     * up or filled.
     */
    public CollectionColumnLiveWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_collection_column_live_widget, this);
        setBackgroundColor(getResources().getColor(R.color.white));

        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        mIvHead = findViewById(R.id.iv_head);
        mIvThumb = findViewById(R.id.iv_thumb);
        mTvTitle = findViewById(R.id.tv_title);
        mBrowseWidget = findViewById(R.id.browse_widget);
        ivSign = findViewById(R.id.iv_sign);
        tvName = findViewById(R.id.tv_name);
        tvIntroduction = findViewById(R.id.tv_introduction);
        tvCreateTime = findViewById(R.id.tv_create_time);
    }

    /**
     * Texts are set directly from the model without any visibility change; only the search path
     * hides empty fields.
     */
    public void setData(final LiveModel liveModel) {
        ImgLoader.INSTANCE.loadCircleImage(liveModel.getAuthorHeadUrl(), mIvHead);
        ImgLoader.INSTANCE.loadImage(liveModel.getImgUrl(), mIvThumb);
        mTvTitle.setText(liveModel.getTitle());
        tvName.setText(liveModel.getAuthor());
        tvIntroduction.setText(liveModel.getRemark());
        String authentication = liveModel.getAuthentication();
        boolean isSign = TextUtils.equals("1", authentication);
        ivSign.setVisibility(isSign ? View.VISIBLE : View.INVISIBLE);
        String createTime = liveModel.getCreateTime();
        // The time string must be numeric: Long.parseLong throws NumberFormatException for null or
        // non-digit text before the count row and click are set.
        tvCreateTime.setText(TimeHelper.format(Long.parseLong(createTime)));
        String type = liveModel.getType();
        // video kinds map to 0, text kinds to 1, live to 2 and anything else to -1. A live model
        // whose type is "live" gives 2.
        int typeInt = -1;
        if (TextUtils.equals(type, "video") ||
                TextUtils.equals(type, "video_album")) {
            typeInt = 0;
        } else if (TextUtils.equals(type, "text") ||
                TextUtils.equals(type, "text_album")) {
            typeInt = 1;
        } else if (TextUtils.equals(type, "live")) {
            typeInt = 2;
        }

        mBrowseWidget.setData(typeInt, liveModel.getWatchCount());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "mobile" opens LivePullActivity and only "web" opens
                // LivePullLandscapeActivity. Any other mode, including null, makes the tap do
                // nothing.
                String mode = liveModel.getMode();
                if (TextUtils.equals(mode, "mobile")) {
                    LivePullActivity.start(mContext, liveModel.getId());
                } else if (TextUtils.equals(mode, "web")) {
                    LivePullLandscapeActivity.start(mContext, liveModel.getId());
                }
            }
        });
    }

    /**
     * Search-result path: empty text fields are hidden with INVISIBLE, and non-empty ones are
     * rendered through Html.fromHtml.
     */
    public void setData(final SearchListBean.DataBean dataBean) {
        String type = dataBean.getType();

        String avatar = dataBean.getAvatar();
        ImgLoader.INSTANCE.loadCircleImage(avatar, mIvHead);


        String author = dataBean.getAuthor();
        // INVISIBLE rather than GONE keeps the name's slot, so the header row keeps its layout
        // when the author is missing.
        if (TextUtils.isEmpty(author)) {
            tvName.setVisibility(View.INVISIBLE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(Html.fromHtml(author));
        }

        String authentication = dataBean.getAuthentication();
        boolean isSign = TextUtils.equals("1", authentication);
        ivSign.setVisibility(isSign ? View.VISIBLE : View.INVISIBLE);

        String remark = dataBean.getRemark();
        if (TextUtils.isEmpty(remark)) {
            tvIntroduction.setVisibility(View.INVISIBLE);
        } else {
            tvIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setText(Html.fromHtml(remark));
        }

        // The bean's name fills the title, with the same empty check and HTML rendering as the
        // author and remark.
        String name = dataBean.getName();
        if (TextUtils.isEmpty(name)) {
            mTvTitle.setVisibility(View.INVISIBLE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(Html.fromHtml(name));
        }

        // The time arrives as a long here, so it goes straight to TimeHelper.format without
        // parsing.
        long createDate = dataBean.getCreateDate();
        tvCreateTime.setText(TimeHelper.format(createDate));
        ImgLoader.INSTANCE.loadImage(dataBean.getAttachment(), mIvThumb);

        int typeInt = -1;
        if (TextUtils.equals(type, "video")
                || TextUtils.equals(type, "video_album")) {
            typeInt = 0;
        } else if (TextUtils.equals(type, "text")
                || TextUtils.equals(type, "text_album")) {
            typeInt = 1;
        } else if (TextUtils.equals(type, "live")) {
            typeInt = 2;
        }

        // On this path the count row gets the bean's hot value, where the model path passes
        // getWatchCount.
        mBrowseWidget.setData(typeInt, dataBean.getHot());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mode dispatch as the model path, using the bean's id; unknown modes leave
                // the tap with no effect.
                String mode = dataBean.getMode();
                if (TextUtils.equals(mode, "mobile")) {
                    LivePullActivity.start(mContext, dataBean.getId());
                } else if (TextUtils.equals(mode, "web")) {
                    LivePullLandscapeActivity.start(mContext, dataBean.getId());
                }
            }
        });
    }
}
