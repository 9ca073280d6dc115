/*
 * Card view for a video or live item from a VideoModel, with the same fields as the collection
 * card but its own layout and padding. The constructor inflates layout_video_widget and caches the
 * children through initView. setData binds the model, shows either a duration or a live status
 * icon, sets a click target by type, and passes a type code plus the watch count to
 * BrowseCountWidget. Unlike the collection card, live items here always open
 * LivePullLandscapeActivity using the room id.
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
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.valvador.shixue.video_play.widget.BrowseCountWidget;

public class VideoWidget extends FrameLayout {

    private ImageView mIvThumb;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvCreateTime;
    private TextView mTvLanMu;
    private BrowseCountWidget mBrowseWidget;
    private Context mContext;
    private TextView mTvTimeLength;
    private ImageView mIvSign;
    private ImageView ivPlayStatus;

    public VideoWidget(@NonNull Context context) {
        this(context, null);
    }

    public VideoWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_video_widget, this);
        // Padding comes from dimension resources as pixel sizes, in left, top, right, bottom
        // order.
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_10), context.getResources().getDimensionPixelSize(R.dimen.dp_14),
                context.getResources().getDimensionPixelSize(R.dimen.dp_9), context.getResources().getDimensionPixelSize(R.dimen.dp_13));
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

    public void setData(VideoModel videoModel, boolean isShowAuthor) {
        ImgLoader.INSTANCE.loadImage(videoModel.getImgUrl(), mIvThumb);
        mTvTitle.setText(videoModel.getTitle());
        if (isShowAuthor) {
            String author = videoModel.getAuthor();
            String tel = videoModel.getAuthor_tel();
            // A null or empty author falls back to getAuthor_tel, so a card with only a tel still
            // shows a name line.
            mTvAuthor.setText(TextUtils.isEmpty(author) ? tel : author);
            mTvAuthor.setVisibility(VISIBLE);
            // The mark shows only when authentication is exactly "1"; hidden author and mark stay
            // INVISIBLE so the layout does not shift.
            mIvSign.setVisibility(TextUtils.equals("1", videoModel.getAuthentication()) ? View.VISIBLE : View.INVISIBLE);

        } else {
            mTvAuthor.setVisibility(INVISIBLE);
            mIvSign.setVisibility(INVISIBLE);
        }
        mTvCreateTime.setText(videoModel.getCreateTime());
        mTvLanMu.setText(videoModel.getColumnName());

        // Live items swap the duration for the play status icon; other types format getTimeLength
        // with TCTimeUtil.formatHms.
        if (TextUtils.equals(videoModel.getType(), "live")) {
            mTvTimeLength.setVisibility(GONE);
            ivPlayStatus.setVisibility(VISIBLE);
        } else {
            ivPlayStatus.setVisibility(GONE);
            mTvTimeLength.setVisibility(VISIBLE);
            mTvTimeLength.setText(TCTimeUtil.formatHms(videoModel.getTimeLength()));
        }
        // Count code: 0 for "video", 2 for "live", and -1 for any other type, which also gets no
        // new listener here.
        int type = -1;
        String type_ = videoModel.getType();
        if (TextUtils.equals(type_, "video")) {
            type = 0;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TenCentSuperVideoPlayActivity.start(mContext,videoModel.getId(),videoModel.getType());
                }
            });
        } else if (TextUtils.equals(type_, "live")) {
            type = 2;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Live taps pass getRoomId rather than getId and do not check the mode field.
                    LivePullLandscapeActivity.start(mContext, videoModel.getRoomId());
                }
            });
        }
        // Called after the branches so the final code, including -1 for unmatched types, reaches
        // the count widget.
        mBrowseWidget.setData(type, videoModel.getWatchCount());
    }
}
