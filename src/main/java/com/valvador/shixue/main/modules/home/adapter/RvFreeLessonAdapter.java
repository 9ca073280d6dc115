/*
 * Binds the free-lesson feed. refreshData assigns each bean one of two row types: live lessons and
 * albums reuse the follow feed's text-with-video layout, and other items get the free-lesson card.
 * On refresh it replaces the data, and otherwise it appends a load-more page. convert binds each
 * row by its view type and routes clicks through AppUtils.jumpHandler.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.utils.AppUtils;
import com.valvador.shixue.widget.AuthorIntroduceView;
import com.valvador.shixue.widget.PicTxtView;
import com.valvador.shixue.widget.VideoPicTxtView;
import com.valvador.shixue.widget.VideoTxtView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RvFreeLessonAdapter extends BaseMultiItemQuickAdapter<VideoPicItemBean, BaseViewHolder> implements LoadMoreModule {
    //视频图文
    private static final int ITEM_FREE_LESSON_TXT_VIDEO = 1011;
    //图文
    private static final int ITEM_FREE_LESSON_TXT_PIC = 1012;
    //私享
    private static final int ITEM_FREE_LESSON = 1010;

    public RvFreeLessonAdapter() {
        super(null);
        //视频图文
        addItemType(ITEM_FREE_LESSON_TXT_VIDEO, R.layout.layout_item_follow_txt_video);
        //图文
        addItemType(ITEM_FREE_LESSON_TXT_PIC, R.layout.layout_item_follow_txt_pic);
        //私享
        addItemType(ITEM_FREE_LESSON, R.layout.layout_item_free_lesson);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, VideoPicItemBean data) {
        switch (holder.getItemViewType()) {
            case ITEM_FREE_LESSON:
                //私享
                VideoPicTxtView vpc = holder.getView(R.id.item_free_lesson_layout);
                vpc.setDate(data);
                // The free-lesson card passes the bean's mode along with its id and type.
                vpc.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), data.getId(), data.getType(), data.getMode()));
                break;
            case ITEM_FREE_LESSON_TXT_VIDEO:
                //视频图文
                AuthorIntroduceView ailv = holder.getView(R.id.item_follow_txt_video_layout_author);
                // Author clicks open the author page by getAuthor_tel().
                ailv.setOnClickListener(v -> {
                    AuthorPageActivity.start(getContext(), data.getAuthor_tel());
                });
                ailv.setDate(data);

                VideoTxtView videoTxtView = holder.getView(R.id.item_follow_txt_video_layout_content);
                videoTxtView.setDate(data);
                videoTxtView.setOnClickListener(v -> {
                    // An empty or null mode opens the item by id and type; otherwise the click
                    // opens the live room by roomId, with type "live" and that mode.
                    if (TextUtils.isEmpty(data.getMode()))
                        AppUtils.jumpHandler(getContext(), data.getId(), data.getType(), null);
                    else AppUtils.jumpHandler(getContext(), data.getRoomId(), "live", data.getMode());

                });
                break;
            case ITEM_FREE_LESSON_TXT_PIC:
                //图文
                PicTxtView picTxtView = holder.getView(R.id.item_follow_txt_pic_layout_content);
                picTxtView.setDate(data);
                picTxtView.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), data.getId(), data.getType(), null));
                break;

        }
    }


    /**
     * Changes the caller's beans in place; a null list is ignored.
     */
    public void refreshData(boolean isRefresh, List<VideoPicItemBean> rawData) {
        if (null == rawData) return;
        int size = rawData.size();
        VideoPicItemBean itemBean;
        for (int i = 0; i < size; i++) {
            itemBean = rawData.get(i);
            // Example: type "video_album" gets the text-with-video row, while a type such as
            // "video", or a null type, falls to the free-lesson card, because calling equals on
            // the literal handles null.
            if ("live".equals(itemBean.getType())//直播课
                    || "video_album".equals(itemBean.getType())//视频专辑
                    || "text_album".equals(itemBean.getType())//图文专辑
            )
                itemBean.setFollowType(ITEM_FREE_LESSON_TXT_VIDEO);
            else itemBean.setFollowType(ITEM_FREE_LESSON);
        }

        // Refresh replaces all rows with this page; otherwise the page is appended after the
        // existing rows.
        if (isRefresh) {
            setNewInstance(rawData);
        } else {
            addData(rawData);
        }
    }
}
