/*
 * Renders an album card for a collection column, with author avatar, name, introduction, creation
 * time, thumbnail, episode count and a view-count row, and opens the album list on tap. Two
 * binding paths fill the same child views: one from an AlbumModel, and one from a search-result
 * DataBean whose text fields are rendered as HTML. Both map the type string to the same numeric
 * code and both install a click listener that replaces any earlier one. A reused instance can
 * therefore be rebound from either source.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.response.model.Info;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.fen_lei.response.model.AlbumModel;
import com.valvador.shixue.video_play.widget.NewBrowseCountWidget;

import java.util.List;

public class CollectionColumnAlbumWidget extends LinearLayout {

    private Context mContext;
    private ImageView mIvHead;
    private ImageView mIvThumb;
    private TextView mTvTitle;
    private TextView mTvAlbumCount;
    private NewBrowseCountWidget mBrowseWidget;
    private ImageView ivSign;
    private TextView tvName;
    private TextView tvIntroduction;
    private TextView tvCreateTime;

    public CollectionColumnAlbumWidget(@NonNull Context context) {
        this(context, null);
    }

    public CollectionColumnAlbumWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No padding is applied in code here, unlike AlbumWidget; only the layout, white background
     * and view lookup are set up.
     */
    public CollectionColumnAlbumWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_collection_column_album_widget, this);
        setBackgroundColor(getResources().getColor(R.color.white));

        initView();
    }

    /**
     * Runs after the inflate so every findViewById can reach the children of the inflated layout.
     */
    private void initView() {
        setOrientation(VERTICAL);
        mIvHead = findViewById(R.id.iv_head);
        mIvThumb = findViewById(R.id.iv_thumb);
        mTvTitle = findViewById(R.id.tv_title);
        mTvAlbumCount = findViewById(R.id.tv_album_count);
        mBrowseWidget = findViewById(R.id.browse_widget);
        ivSign = findViewById(R.id.iv_sign);
        tvName = findViewById(R.id.tv_name);
        tvIntroduction = findViewById(R.id.tv_introduction);
        tvCreateTime = findViewById(R.id.tv_create_time);
    }

    /**
     * The model path sets each text directly and does not change view visibility; the search path
     * below is the one that hides empty fields.
     */
    public void setData(final AlbumModel albumModel) {
        ImgLoader.INSTANCE.loadCircleImage(albumModel.getAuthorHeadUrl(), mIvHead);
        String type = albumModel.getType();
        ImgLoader.INSTANCE.loadImage(albumModel.getImgUrl(), mIvThumb);
        mTvTitle.setText(albumModel.getTitle());
        tvName.setText(albumModel.getAuthor());
        tvIntroduction.setText(albumModel.getRemark());
        boolean isSign = TextUtils.equals("1", albumModel.getAuthentication());
        ivSign.setVisibility(isSign ? View.VISIBLE : View.INVISIBLE);
        String createTime = albumModel.getCreateTime();
        // createTime must hold decimal digits, since Long.parseLong throws NumberFormatException
        // for null or non-numeric text, which stops the rest of this bind; the parsed value is
        // handed to TimeHelper.format.
        tvCreateTime.setText(TimeHelper.format(Long.parseLong(createTime)));
        // Same type mapping as in AlbumWidget: video kinds 0, text kinds 1, live 2, anything else
        // -1.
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
        // The listener captures this call's model, so after a rebind the tap opens the newly bound
        // album with its id and raw type.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumListActivity.start(mContext, albumModel.getId(), albumModel.getType());
            }
        });
    }

    /**
     * 搜索列表数据专用
     *
     * @param dataBean 搜索列表的数据
     */
    public void setData(final SearchListBean.DataBean dataBean) {
        // Read first but used only for the numeric mapping further down; the click passes the
        // bean's type again on its own.
        String type = dataBean.getType();

        String avatar = dataBean.getAvatar();
        ImgLoader.INSTANCE.loadCircleImage(avatar, mIvHead);

        String author = dataBean.getAuthor();
        // A null or empty author hides the name with INVISIBLE so its slot keeps its size.
        // Otherwise the text goes through Html.fromHtml, so tags in it render as formatting
        // instead of appearing literally.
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
        // The introduction follows the same rule: hidden while keeping space when empty,
        // HTML-rendered otherwise.
        if (TextUtils.isEmpty(remark)) {
            tvIntroduction.setVisibility(View.INVISIBLE);
        } else {
            tvIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setText(Html.fromHtml(remark));
        }

        // The bean's name field fills the title view, with the same empty and HTML handling.
        String name = dataBean.getName();
        if (TextUtils.isEmpty(name)) {
            mTvTitle.setVisibility(View.INVISIBLE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(Html.fromHtml(name));
        }
        // The search bean already supplies the time as a long, so no string parsing happens on
        // this path.
        long createDate = dataBean.getCreateDate();
        tvCreateTime.setText(TimeHelper.format(createDate));
        // On this path the thumbnail comes from the attachment field.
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

        // The episode count is formatted into the album_count string resource, as on the model
        // path.
        mTvAlbumCount.setText(mContext.getString(R.string.album_count, dataBean.getEpisodes()));
        mBrowseWidget.setData(typeInt, dataBean.getWatchCount());
        // Replaces any earlier listener, so the tap opens the album for this bean's id and type.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumListActivity.start(mContext, dataBean.getId(), dataBean.getType());
            }
        });
    }

    private List<Info> getImageInfo(String imgUrl) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        TypeToken<List<Info>> token = new TypeToken<List<Info>>() {
        };
        List<Info> infos = gson.fromJson(imgUrl, token.getType());
        return infos;
    }
}
