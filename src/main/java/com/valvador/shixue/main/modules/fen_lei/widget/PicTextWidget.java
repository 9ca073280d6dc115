/*
 * Card view for an image-and-text post built from a PicTextModel. After the constructor inflates
 * the layout and initView caches the children, setData shows the title, an optional author with
 * verified mark, the create time and the view count. It then decodes the image field as a JSON
 * list and chooses between a single rounded thumbnail and a row of up to three thumbnails. Tapping
 * the card opens ImageTextDetailActivity with the post's id and type.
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

public class PicTextWidget extends LinearLayout {
    private TextView mTvTitle;
    private RoundLayout mRoundView;
    private ImageView mIvThumb;
    private View mThumbContainer;
    private ImageView mIvThumbOne;
    private ImageView mIvThumbTwo;
    private ImageView mIvThumbThree;
    private TextView mTvNickName;
    private TextView mTvCreateTime;
    private BrowseCountWidget mBrowseCountWidget;
    private View mViewSign;
    /**
     * Id of the post most recently bound by setData.
     */
    private String mResourceId;
    private Context mContext;

    public PicTextWidget(Context context) {
        this(context, null);
    }

    public PicTextWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicTextWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pic_text_widget, this);
        CommonUtils.setViewBackground(this, R.color.white);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        // Long titles are cut with a trailing ellipsis; the line limit itself is set in setData
        // according to the image layout chosen.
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

    public void setData(PicTextModel picTextModel, boolean isShowAuthor) {
        mResourceId = picTextModel.getId();
        String title = picTextModel.getTitle();
        // A null or empty title removes the title view from the layout instead of leaving a blank
        // line.
        if (TextUtils.isEmpty(title))
            mTvTitle.setVisibility(GONE);
        else {

            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(title);
        }
        // Hidden author and mark use INVISIBLE, so they keep their space in the row.
        if (isShowAuthor) {
            String author = picTextModel.getAuthor();
            mTvNickName.setText(author);
            mTvNickName.setVisibility(VISIBLE);
            String authentication = picTextModel.getAuthentication();
            if (TextUtils.equals("1", authentication)) {
                mViewSign.setVisibility(View.VISIBLE);
            } else {
                mViewSign.setVisibility(View.INVISIBLE);
            }
        } else {
            mTvNickName.setVisibility(INVISIBLE);
            mViewSign.setVisibility(INVISIBLE);
        }
        int watchCount = picTextModel.getWatchCount();
        // The count is always tagged TYPE_TEXT_IMAGE here, whereas the video and album cards
        // derive the code from the model's type.
        mBrowseCountWidget.setData(BrowseCountWidget.TYPE_TEXT_IMAGE, watchCount);
        String createTime = picTextModel.getCreateTime();
        mTvCreateTime.setText(createTime);
        List<String> list = new ArrayList<>();
        String imgUrls = picTextModel.getImgUrl();
        // imgUrl holds a JSON array of Info objects rather than a single URL; each entry's fileUrl
        // is collected in list order.
        if (!TextUtils.isEmpty(imgUrls)) {
            List<Info> imageInfo = getImageInfo(imgUrls);
            int size = CollectionUtil.size(imageInfo);
            for (int index = 0; index < size; index++) {
                Info info = imageInfo.get(index);
                list.add(info.getFileUrl());
            }
            int infoCount = CollectionUtil.size(list);
            // Exactly one image uses the large rounded thumbnail and allows three title lines;
            // zero or several images use the three-slot row with a two-line title.
            if (infoCount == 1) {
                ImgLoader.INSTANCE.loadImage(list.get(0), mIvThumb);
                mTvTitle.setMaxLines(3);
                mRoundView.setVisibility(VISIBLE);
                mThumbContainer.setVisibility(GONE);
            } else {
                mTvTitle.setMaxLines(2);
                mRoundView.setVisibility(GONE);
                mThumbContainer.setVisibility(VISIBLE);
                // fewer than three images: load only those present
                if (infoCount > 0) ImgLoader.INSTANCE.loadImage(list.get(0), mIvThumbOne); else mIvThumbOne.setImageDrawable(null);
                // For example, two URLs load slots one and two while slot three is cleared, so a
                // rebound card does not keep a previous post's picture; URLs past the third are
                // not shown.
                if (infoCount > 1) ImgLoader.INSTANCE.loadImage(list.get(1), mIvThumbTwo); else mIvThumbTwo.setImageDrawable(null);
                if (infoCount > 2) ImgLoader.INSTANCE.loadImage(list.get(2), mIvThumbThree); else mIvThumbThree.setImageDrawable(null);
            }
        }else{
            // With no image field, both thumbnail areas are removed and the card shows text only.
            mRoundView.setVisibility(GONE);
            mThumbContainer.setVisibility(GONE);
        }
        // The listener is replaced on every bind and reads id and type from the current model.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageTextDetailActivity.start(mContext, picTextModel.getId(), picTextModel.getType());
            }
        });
    }

    /**
     * Parses the JSON array with Gson into a list of Info; malformed JSON makes Gson throw
     * JsonSyntaxException, which propagates out of setData.
     */
    private List<Info> getImageInfo(String str) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        List<Info> userList = gson.fromJson(str, new TypeToken<List<Info>>() {
        }.getType());
        return userList;
    }
}
