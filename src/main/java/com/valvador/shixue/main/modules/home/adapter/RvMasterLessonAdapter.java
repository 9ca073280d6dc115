/*
 * Renders a load-more list of lesson and live items in two layouts: an author header above a
 * text/video card, or a single picture-text card. Callers feed data through refreshData, which
 * rewrites each bean so the views can read it. For live lists it copies the live-room fields into
 * the generic author, title and count fields and forces the author layout. For other lists it
 * picks the layout from the album type. convert then branches on each row's view type, binds the
 * views and wires the tap handlers. Those handlers hand navigation to AppUtils.jumpHandler or
 * AuthorPageActivity.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.utils.AppUtils;
import com.valvador.shixue.widget.AuthorIntroduceView;
import com.valvador.shixue.widget.VideoPicTxtView;
import com.valvador.shixue.widget.VideoTxtView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RvMasterLessonAdapter extends BaseMultiItemQuickAdapter<VideoPicItemBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * These two values serve both as the layout keys registered in the constructor and as the
     * follow type that refreshData writes onto each bean.
     */
    private static final int FOLLOW_DATE = 1011;
    private static final int FOLLOW_VIDEO_ALBUM = 1012;

    /**
     * Read each time an author header binds, so it must be set before rows bind; headers bound
     * earlier keep whatever value the field held then.
     */
    private View.OnClickListener followListener;

    public RvMasterLessonAdapter() {
        // Starts with no data; rows only appear after refreshData supplies a list.
        super(null);

        addItemType(FOLLOW_DATE, R.layout.layout_item_follow_txt_video);
        addItemType(FOLLOW_VIDEO_ALBUM, R.layout.layout_item_free_lesson);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, VideoPicItemBean item) {
        switch (helper.getItemViewType()) {
            case FOLLOW_DATE: {
                AuthorIntroduceView authorIntroducePop = helper.getView(R.id.item_follow_txt_video_layout_author);
                // For live items this author_tel is the room's userName, copied there by
                // refreshData.
                authorIntroducePop.setOnClickListener(v -> AuthorPageActivity.start(getContext(), item.getAuthor_tel()));
                authorIntroducePop.setFollowListener(followListener);
                authorIntroducePop.setDate(item);

                VideoTxtView videoTxtView = helper.getView(R.id.item_follow_txt_video_layout_content);
                videoTxtView.setDate(item);
                videoTxtView.setOnClickListener(v -> {

                    // An empty mode opens the item by id and type with no mode. A non-empty mode
                    // is treated as a live room and opens it by roomId with type "live" and that
                    // mode.
                    if (TextUtils.isEmpty(item.getMode())) {
                        AppUtils.jumpHandler(getContext(),item.getId(),item.getType(),null);
                    }else{
                        AppUtils.jumpHandler(getContext(),item.getRoomId(),"live",item.getMode());
                    }
                });
                break;
            }

            case FOLLOW_VIDEO_ALBUM: {
                VideoPicTxtView freeLessonItem = helper.getView(R.id.item_free_lesson_layout);

                freeLessonItem.setDate(item);
                freeLessonItem.setOnClickListener(v -> {
                    // Unlike the author layout, this card always passes id, type and mode as they
                    // are, whether or not mode is empty.
                    AppUtils.jumpHandler(getContext(),item.getId(),item.getType(),item.getMode());
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置数据
     *
     * @param isRefresh 是否刷新
     * @param videoList
     * @param isLive
     */
    public void refreshData(boolean isRefresh, List<VideoPicItemBean> videoList,boolean isLive) {
        // A null list leaves the adapter unchanged, neither cleared nor appended.
        if (videoList != null) {
            int length = videoList.size();
            for (int i = 0; i < length; i++) {
                VideoPicItemBean item = videoList.get(i);
                item.setMode(item.getMode());
                item.setSetTop(item.isTop());
                if (isLive){
                    // Live rooms have no separate lesson id, so the room id stands in as the id.
                    // Each field below maps a live-room value onto the generic field the shared
                    // views read.
                    item.setId(item.getRoomId());
                    item.setFollowType(FOLLOW_DATE);
                    item.setAuthor_tel(item.getUserName());
                    item.setAuthor(item.getNickName());
                    item.setMyFollow(item.getIsFollow());
                    item.setShowFollowBtn(true);
                    item.setAuthorHeadUrl(item.getAvatar());
                    item.setCreateTime(item.getStartLiveTime());
                    item.setLiveWatchCount(item.getHot());
                    item.setLiveStatus(item.getStatus());
                    item.setTitle(item.getRoomTitle());
                }else{
                    // Text-album and video-album items get the author-header layout; any other
                    // type gets the picture-text card.
                    item.setFollowType(item.isTextAlbumType() || item.isVideoAlbumType() ? FOLLOW_DATE : FOLLOW_VIDEO_ALBUM);

                }
            }
            // A refresh replaces the whole list; otherwise the page is appended, as with
            // load-more.
            if (isRefresh)
                setNewInstance(videoList);
            else {
                addData(videoList);
            }
        }
    }


    public void setFollowListener(View.OnClickListener
                                          followListener) {
        this.followListener = followListener;
    }
}
