/*
 * Shows the live section's list, with load-more support: an optional header row (1010), live-room
 * cards with author info (1011) and recommended lessons (1016). refreshData copies each live-room
 * bean's own fields into the generic fields the shared card views read, then replaces or extends
 * the list. refreshRecommendVideoData pins the header, made earlier by buildVideoItemBroadcast, to
 * the top on refresh, and getSpanSize tells a two-column grid how wide each type is.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.modules.home.LiveAdvanceActivity;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.utils.AppUtils;
import com.valvador.shixue.widget.AuthorIntroduceView;
import com.valvador.shixue.widget.VideoTxtView;
import com.valvador.shixue.widget.VideoTxtView2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RvLiveVideoAdapter extends BaseMultiItemQuickAdapter<VideoPicItemBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Passed to each bound author view's follow control; rows bound before it is set keep the old
     * value until they are rebound.
     */
    private View.OnClickListener onFollowListener;
    /**
     * Header row reused across refreshes; it stays null until buildVideoItemBroadcast is called.
     */
    private VideoPicItemBean videoItemBroadcast;

    public RvLiveVideoAdapter() {
        super(null);
        addItemType(1010, R.layout.layout_item_live_video_broadcast);
        addItemType(1011, R.layout.layout_item_live_video_txt_video);
        // 1013 is registered, but convert has no case for it, so its layout is shown as inflated.
        addItemType(1013, R.layout.layout_item_live_video_recommend);
        addItemType(1016, R.layout.layout_item_live_video_recommend_lesson);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, VideoPicItemBean item) {
        switch (helper.getItemViewType()) {
            case 1010:
                ImageView imageView = helper.getView(R.id.item_live_video_broadcast_iv);
                // The header image shows only when the row's flag is true, and tapping it opens
                // LiveAdvanceActivity.
                imageView.setVisibility(item.isShowFollowBtn() ? View.VISIBLE : View.GONE);
                imageView.setOnClickListener(v -> LiveAdvanceActivity.start(getContext()));
                break;
            case 1011:
                AuthorIntroduceView authorIntroduceView = helper.getView(R.id.item_live_video_layout_author);
                VideoTxtView videoTxtView = helper.getView(R.id.item_live_video_layout_content);
                authorIntroduceView.setOnClickListener(v -> AuthorPageActivity.start(getContext(), item.getUserName()));
                authorIntroduceView.setFollowListener(onFollowListener);
                authorIntroduceView.setDate(item);
                videoTxtView.setDate(item);
                // Live cards open by room id with the fixed type "live" and the item's mode.
                videoTxtView.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), item.getRoomId(), "live", item.getMode()));
                break;
            case 1016:
                VideoTxtView2 videoTxtView2 = helper.getView(R.id.item_live_video_recommend_layout_video);
                videoTxtView2.setDate(item);
                // Lesson cards open by id and type, with a null mode.
                videoTxtView2.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), item.getId(), item.getType(), null));
                break;
        }
    }

    /**
     * Rewrites each bean in place so the author and video views find their data in the shared
     * fields, for example room title into title and hot into live watch count. A null list counts
     * as zero items. On refresh it is passed straight to setNewInstance, and when loading more it
     * is skipped.
     */
    public void refreshData(boolean isRefresh, List<VideoPicItemBean> data, boolean isSetTop) {
        int len = data != null ? data.size() : 0;
        for (int i = 0; i < len; i++) {
            VideoPicItemBean item = data.get(i);
            item.setFollowType(1011);
            item.setSetTop(isSetTop);
            item.setAuthor(item.getNickName());
            item.setMyFollow(item.getIsFollow());
            item.setShowFollowBtn(true);
            item.setAuthorHeadUrl(item.getAvatar());
            item.setCreateTime(item.getStartLiveTime());
            item.setLiveWatchCount(item.getHot());
            item.setLiveStatus(item.getStatus());
            item.setTitle(item.getRoomTitle());
        }
        if (isRefresh) {
            setNewInstance(data);
        } else {
            if (data != null) {
                addData(data);
            }
        }
    }

    /**
     * On refresh the header is inserted at index 0 of the caller's list, so that list must be
     * non-null once the header exists; for example, [L1, L2] becomes [header, L1, L2]. Loading
     * more never adds the header.
     */
    public void refreshRecommendVideoData(boolean isRefresh, List<VideoPicItemBean> data) {
        if (isRefresh) {
            if (videoItemBroadcast != null) {
                data.add(0, videoItemBroadcast);
            }
            setNewInstance(data);
        } else {
            if (data != null) {
                addData(data);
            }
        }
    }

    /**
     * Creates the header once and only updates its flag afterwards; nothing here notifies the
     * adapter, so the change appears when the row is next bound.
     */
    public void buildVideoItemBroadcast(boolean isShow) {
        if (videoItemBroadcast == null) {
            videoItemBroadcast = new VideoPicItemBean(1010);
        }
        videoItemBroadcast.setShowFollowBtn(isShow);
    }

    public void setOnFollowListener(View.OnClickListener clickListener) {
        onFollowListener = clickListener;
    }

    /**
     * For a two-span grid, 1016 takes one column and every other type takes both, so two lessons
     * sit side by side while a live card fills its row.
     */
    public int getSpanSize(int viewType) {
        return viewType == 1016 ? 1 : 2;
    }
}
