/*
 * Renders one album as a white vertical card with a thumbnail, title, episode-count text,
 * verification badge and view-count row, and opens the album list when tapped. Construction
 * inflates the layout and looks up the child views once. After that, setData fills them in, and it
 * can be called again to rebind the same instance to another AlbumModel.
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

public class AlbumWidget extends LinearLayout {

    private Context mContext;
    private ImageView mIvThumb;
    private TextView mTvTitle;
    private TextView mTvAlbumCount;
    private BrowseCountWidget mBrowseWidget;
    private ImageView ivSign;

    public AlbumWidget(@NonNull Context context) {
        this(context, null);
    }

    public AlbumWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so inflate, padding, background and view lookup run
     * once per instance. The padding is applied left, top, right, bottom in that order, from
     * dimension resources.
     */
    public AlbumWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_album_widget, this);
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_10), context.getResources().getDimensionPixelSize(R.dimen.dp_14), context.getResources().getDimensionPixelSize(R.dimen.dp_9), context.getResources().getDimensionPixelSize(R.dimen.dp_13));
        setBackgroundColor(getResources().getColor(R.color.white));

        initView();
    }

    /**
     * Must run after the inflate, because findViewById only finds children the inflated layout has
     * already added to this view.
     */
    private void initView() {
        setOrientation(VERTICAL);
        mIvThumb = findViewById(R.id.iv_thumb);
        mTvTitle = findViewById(R.id.tv_title);
        mTvAlbumCount = findViewById(R.id.tv_album_count);
        mBrowseWidget = findViewById(R.id.browse_widget);
        ivSign = findViewById(R.id.iv_sign);
    }

    public void setData(final AlbumModel albumModel) {
        ImgLoader.INSTANCE.loadImage(albumModel.getImgUrl(), mIvThumb);
        mTvTitle.setText(albumModel.getTitle());
        String authentication = albumModel.getAuthentication();
        // Only the exact string "1" shows the badge; null, empty or any other value hides it with
        // INVISIBLE, which keeps its space so the row does not shift.
        boolean isSign = TextUtils.equals("1", authentication);
        ivSign.setVisibility(isSign ? View.VISIBLE : View.INVISIBLE);
        String type = albumModel.getType();
        // Maps the type string to the code passed to the browse-count row: video or video_album
        // give 0, text or text_album give 1, live gives 2, and anything else, including null,
        // stays -1. For example "text_album" yields 1.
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

        mTvAlbumCount.setText(mContext.getString(R.string.album_count, albumModel.getEpisodes()));
        mBrowseWidget.setData(typeInt, albumModel.getWatchCount());
        // Each call replaces the previous listener, so a tap uses the model from the latest bind
        // and passes its raw type string, not typeInt.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumListActivity.start(mContext, albumModel.getId(), albumModel.getType());
            }
        });
    }

}
