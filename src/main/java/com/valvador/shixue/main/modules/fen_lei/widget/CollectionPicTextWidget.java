/*
 * Renders an image-and-text post card with a title, optional author name and badge, view count,
 * creation time and up to three images, and opens the post detail on tap. setData parses the
 * post's image field as a JSON array of Info entries. Based on how many URLs that yields, it
 * chooses between a single large rounded image and a row of three small slots. Views are looked up
 * once after inflation, and each setData call sets the visibility of the title, name and image
 * areas and replaces the click listener, so one instance can be rebound to another PicTextModel.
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

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.CommonUtils;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.shixue.lib_common.view.RoundLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.imageText.response.model.Info;
import com.valvador.shixue.main.modules.fen_lei.response.model.PicTextModel;
import com.valvador.shixue.video_play.widget.BrowseCountWidget;

import java.util.ArrayList;
import java.util.List;

public class CollectionPicTextWidget extends LinearLayout {

    private Context mContext;
    private String mResourceId;
    private TextView mTvTitle;
    private RoundLayout mRoundView;
    private ImageView mIvThumb;
    private View mThumbContainer;
    private ImageView mIvThumbOne;
    private ImageView mIvThumbTwo;
    private ImageView mIvThumbThree;
    private TextView mTvNickName;
    private TextView mTvCreateTime;
    private View mViewSign;
    private BrowseCountWidget mBrowseCountWidget;

    public CollectionPicTextWidget(Context context) {
        this(context, null);
    }

    public CollectionPicTextWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * CommonUtils.setViewBackground applies the white colour resource, and vertical orientation is
     * set here rather than in initView.
     */
    public CollectionPicTextWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_collection_pic_text_widget, this);
        CommonUtils.setViewBackground(this, R.color.white);
        setOrientation(VERTICAL);

        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        // END ellipsizing works with the two-line limit set in setData, so a long title is cut
        // with an ellipsis at the end of its second line.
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

    /**
     * When isShowNickName is false, the author name and badge are hidden together with INVISIBLE,
     * so their space stays reserved.
     */
    public void setData(final PicTextModel picTextModel, boolean isShowNickName) {
        mResourceId = picTextModel.getId();

        String title = picTextModel.getTitle();
        // An empty or null title is removed with GONE, so the layout closes the gap instead of
        // leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }

        if (isShowNickName) {
            String author = picTextModel.getAuthor();
            mTvNickName.setText(author);
            mTvNickName.setVisibility(View.VISIBLE);
            String authentication = picTextModel.getAuthentication();
            boolean isSign = TextUtils.equals("1", authentication);
            mViewSign.setVisibility(isSign ? View.VISIBLE : View.INVISIBLE);
        } else {
            mTvNickName.setVisibility(View.INVISIBLE);
            mViewSign.setVisibility(View.INVISIBLE);
        }

        int watchCount = picTextModel.getWatchCount();
        // The type code is the fixed constant BrowseCountWidget.TYPE_TEXT_IMAGE, not derived from
        // a type string as on the other cards.
        mBrowseCountWidget.setData(BrowseCountWidget.TYPE_TEXT_IMAGE, watchCount);
        String createTime = picTextModel.getCreateTime();
        // createTime must be a decimal number; Long.parseLong throws NumberFormatException for
        // null or non-numeric text, ending the bind before images and click are set.
        mTvCreateTime.setText(TimeHelper.format(Long.parseLong(createTime)));

        List<String> urls = new ArrayList<>(); // 图片地址
        String imgUrl = picTextModel.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            // imgUrl holds JSON text rather than a single URL. It is parsed into Info entries, and
            // each entry's fileUrl is collected in order, so a two-entry array gives a two-item
            // urls list.
            List<Info> infoList = getImageInfo(imgUrl);
            int size = CollectionUtil.size(infoList);
            for (int i = 0; i < size; i++) {
                Info info = infoList.get(i);
                String fileUrl = info.getFileUrl();
                urls.add(fileUrl);
            }

            int photoCount = CollectionUtil.size(urls);
            // Exactly one URL shows the large rounded image and hides the three-slot row. Zero
            // URLs, or two or more, use the row instead.
            if (photoCount == 1) { // 一张图
                ImgLoader.INSTANCE.loadImage(urls.get(0), mIvThumb);
                mTvTitle.setMaxLines(2);
                mRoundView.setVisibility(View.VISIBLE);
                mThumbContainer.setVisibility(View.GONE);
            } else {
                mTvTitle.setMaxLines(2);
                mRoundView.setVisibility(View.GONE);
                mThumbContainer.setVisibility(View.VISIBLE);
                // Slots fill in order and anything past the third URL is ignored. For example, 5
                // URLs load urls 0, 1 and 2 only, while 2 URLs leave the third slot empty.
                if (photoCount > 0) {
                    ImgLoader.INSTANCE.loadImage(urls.get(0), mIvThumbOne);
                } else {
                    // Clearing an unused slot with a null drawable stops an image from an earlier
                    // bind from showing when the widget is rebound with fewer pictures.
                    mIvThumbOne.setImageDrawable(null);
                }
                if (photoCount > 1) {
                    ImgLoader.INSTANCE.loadImage(urls.get(1), mIvThumbTwo);
                } else {
                    mIvThumbTwo.setImageDrawable(null);
                }
                if (photoCount > 2) {
                    ImgLoader.INSTANCE.loadImage(urls.get(2), mIvThumbThree);
                } else {
                    mIvThumbThree.setImageDrawable(null);
                }
            }
        } else {
            // With no image field, both image areas are hidden, leaving a text-only card.
            mRoundView.setVisibility(View.GONE);
            mThumbContainer.setVisibility(View.GONE);
        }

        // The listener captures this call's model and opens the detail screen with its id and
        // type.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageTextDetailActivity.start(mContext, picTextModel.getId(), picTextModel.getType());
            }
        });
    }

    /**
     * Gson parses the JSON through a TypeToken so the generic List<Info> element type is kept at
     * runtime. Malformed JSON makes fromJson throw JsonSyntaxException.
     */
    private List<Info> getImageInfo(String imgUrl) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        TypeToken<List<Info>> token = new TypeToken<List<Info>>() {
        };
        List<Info> infos = gson.fromJson(imgUrl, token.getType());
        return infos;
    }
}
