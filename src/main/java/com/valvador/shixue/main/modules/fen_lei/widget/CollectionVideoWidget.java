/*
 * Card view that shows one video or live item from a VideoModel and opens a matching screen when
 * tapped. The constructor inflates the layout and initView caches the child views, so setData can
 * be called repeatedly to rebind the same card. setData fills the thumbnail, title, optional
 * author, create time and column text, and shows either a duration or a live status icon. It then
 * picks a click target by the item's type and finally hands a type code with the watch count to
 * BrowseCountWidget.
 */
package com.valvador.shixue.main.modules.fen_lei.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.VideoModel;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.valvador.shixue.video_play.widget.BrowseCountWidget;

public class CollectionVideoWidget extends FrameLayout {

    private ImageView mIvThumb;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvCreateTime;
    private TextView mTvLanMu;
    private BrowseCountWidget mBrowseWidget;
    /**
     * Kept from the constructor so the click listeners can start activities with it.
     */
    private Context mContext;
    private TextView mTvTimeLength;
    private ImageView mIvSign;
    private ImageView ivPlayStatus;

    public CollectionVideoWidget(@NonNull Context context) {
        this(context, null);
    }

    public CollectionVideoWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here; inflating with this as the root attaches the layout's
     * views directly under the FrameLayout, where initView then finds them by id.
     */
    public CollectionVideoWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_collection_video_widget, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        initView();
    }

    private void initView() {
        mIvThumb = findViewById(R.id.iv_thumb);
        mTvTitle = findViewById(R.id.tv_title);
        mTvAuthor = findViewById(R.id.tv_author);
        mTvCreateTime = findViewById(R.id.tv_create_time);
        mTvLanMu = findViewById(R.id.tv_lan_mu);
        ivPlayStatus = findViewById(R.id.iv_play_status);
        mBrowseWidget = findViewById(R.id.browse_widget);
        mTvTimeLength = findViewById(R.id.tv_time_length);
        mIvSign = findViewById(R.id.iv_sign);
    }

    /**
     * When isShowAuthor is false, author and verified mark are hidden with INVISIBLE rather than
     * GONE, so they keep their layout space and cards line up the same either way.
     */
    public void setData(VideoModel videoModel, boolean isShowAuthor) {
        ImgLoader.INSTANCE.loadImage(videoModel.getImgUrl(), mIvThumb);
        mTvTitle.setText(videoModel.getTitle());
        if (isShowAuthor) {
            String author = videoModel.getAuthor();
            String tel = videoModel.getAuthor_tel();
            mTvAuthor.setVisibility(VISIBLE);
            // A null or empty author falls back to getAuthor_tel; for example, author "" with a
            // tel value set shows the tel.
            mTvAuthor.setText(TextUtils.isEmpty(author) ? tel : author);
            // The mark shows only when authentication is exactly the string "1"; any other value,
            // including null, hides it.
            mIvSign.setVisibility(TextUtils.equals("1", videoModel.getAuthentication()) ? View.VISIBLE : View.INVISIBLE);

        } else {
            mTvAuthor.setVisibility(INVISIBLE);
            mIvSign.setVisibility(View.INVISIBLE);
        }
        mTvCreateTime.setText(videoModel.getCreateTime());
        mTvLanMu.setText(videoModel.getColumnName());

        // Live items show the play status icon in place of a duration, and GONE removes the
        // duration view from the layout entirely.
        if (TextUtils.equals(videoModel.getType(), "live")) {
            mTvTimeLength.setVisibility(GONE);
            ivPlayStatus.setVisibility(VISIBLE);
        } else {
            ivPlayStatus.setVisibility(GONE);
            mTvTimeLength.setVisibility(VISIBLE);
            mTvTimeLength.setText(TCTimeUtil.formatHms(videoModel.getTimeLength()));
        }
        // Code passed to BrowseCountWidget: 0 for "video", 2 for "live", and -1 for any other
        // type, which also gets no new click listener in this method.
        int type = -1;
        String type_ = videoModel.getType();
        if (TextUtils.equals(type_, "video")) {
            type = 0;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video player receives both the id and the raw type string.
                    TenCentSuperVideoPlayActivity.start(mContext,videoModel.getId(),videoModel.getType());
                }
            });
        } else if (TextUtils.equals(type_, "live")) {
            type = 2;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LivePullActivity opens for mode "mobile" and LivePullLandscapeActivity for
                    // "web"; any other mode, including null, makes the tap do nothing.
                    String mode = videoModel.getMode();
                    if(TextUtils.equals(mode,"mobile")){
                        LivePullActivity.start(mContext, videoModel.getId());
                    }else if(TextUtils.equals(mode,"web")){
                        LivePullLandscapeActivity.start(mContext, videoModel.getId());
                    }
                }
            });
        }
        // Runs after the type branches so the final code, including -1 for unmatched types, is
        // what the count widget receives.
        mBrowseWidget.setData(type, videoModel.getWatchCount());
    }
}
