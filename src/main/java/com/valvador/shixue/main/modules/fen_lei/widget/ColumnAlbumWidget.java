/*
 * Card view that shows an album from an AlbumModel: thumbnail, title, verified mark, episode count
 * and view count. The constructor inflates the layout, applies padding and a white background,
 * then initView caches the children. setData binds one model, maps its type to a count code for
 * BrowseCountWidget, and makes the whole card open AlbumListActivity for that album.
 */
package com.valvador.shixue.main.modules.fen_lei.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.fen_lei.response.model.AlbumModel;
import com.valvador.shixue.video_play.widget.BrowseCountWidget;

public class ColumnAlbumWidget extends LinearLayout {

    //UI
    private ImageView mIvThumb;
    private TextView mTvTitle;
    private TextView mTvAlbumCount;
    private ImageView ivSign;

    private Context mContext;
    private BrowseCountWidget mBrowseWidget;

    public ColumnAlbumWidget(@NonNull Context context) {
        this(context, null);
    }

    public ColumnAlbumWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnAlbumWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_column_album_widget, this);
        // Padding comes from dimension resources as pixel sizes, in left, top, right, bottom
        // order, so it scales with screen density.
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_10), context.getResources().getDimensionPixelSize(R.dimen.dp_14),
                context.getResources().getDimensionPixelSize(R.dimen.dp_9), context.getResources().getDimensionPixelSize(R.dimen.dp_13));
        setBackgroundColor(getResources().getColor(R.color.white));
        initView();
    }

    private void initView() {
        // LinearLayout defaults to horizontal, so vertical orientation is set here to stack the
        // inflated children.
        setOrientation(VERTICAL);
        mIvThumb = findViewById(R.id.iv_thumb);
        mTvTitle = findViewById(R.id.tv_title);
        mTvAlbumCount = findViewById(R.id.tv_album_count);
        mBrowseWidget = findViewById(R.id.browse_widget);
        ivSign = findViewById(R.id.iv_sign);
    }
    public void setData(AlbumModel albumModel) {
        ImgLoader.INSTANCE.loadImage(albumModel.getImgUrl(), mIvThumb);
        mTvTitle.setText(albumModel.getTitle());
        // The mark shows only for authentication exactly "1"; null or any other value hides it
        // while keeping its space.
        ivSign.setVisibility(TextUtils.equals("1", albumModel.getAuthentication()) ? View.VISIBLE : View.INVISIBLE);
        // Maps the album type to the code BrowseCountWidget takes: "video" or "video_album" gives
        // 0, "text" or "text_album" gives 1, "live" gives 2, and anything else stays -1.
        int t = -1;
        String type = albumModel.getType();
        if (TextUtils.equals(type, "video")|| TextUtils.equals(type, "video_album")) {
            t = 0;
        } else if (TextUtils.equals(type, "text")|| TextUtils.equals(type, "text_album")) {
            t = 1;
        } else if (TextUtils.equals(type, "live")) {
            t = 2;
        }
        // The episode count is filled into the album_count format string from resources.
        mTvAlbumCount.setText(mContext.getString(R.string.album_count, albumModel.getEpisodes()));
        mBrowseWidget.setData(t, albumModel.getWatchCount());
        // The listener is replaced on each setData and passes the raw type string, not the mapped
        // code.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumListActivity.start(mContext, albumModel.getId(), albumModel.getType());
            }
        });
    }
}
