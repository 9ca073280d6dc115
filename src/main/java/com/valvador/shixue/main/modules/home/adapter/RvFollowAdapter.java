/*
 * Binds the follow feed, a mixed list whose rows are a horizontal strip of followed users,
 * text-with-video posts, picture posts and blocks of recommended teachers. Each block row (user
 * strip, teacher strip, teacher-video list) binds by creating a fresh RvFollowAdapter for its
 * inner RecyclerView and handing it the block's getVideoList(), so the inner rows are bound by
 * this same convert switch. refreshData prepares a page from the caller and, on refresh, puts the
 * cached user-strip item at position 0. buildUserList keeps the add-more entry at the end of that
 * strip. refreshFollowState and the checkbox handlers keep the hasChecked flag of recommended
 * teachers in step with follow actions, and the handlers post RefreshFollowStateEvent through
 * EventBus.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlatix.lib_util.FormatNumberUtil;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.modules.home.FollowMoreActivity;
import com.valvador.shixue.main.modules.home.event.RefreshFollowStateEvent;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.utils.AppUtils;
import com.valvador.shixue.widget.AuthorIntroduceView;
import com.valvador.shixue.widget.PicTxtView;
import com.valvador.shixue.widget.VideoTxtView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class RvFollowAdapter extends BaseMultiItemQuickAdapter<VideoPicItemBean, BaseViewHolder> implements LoadMoreModule {

    //用户列表
    private static final int ITEM_FOLLOW_USER_HEAD = 1010;
    //用户
    private static final int ITEM_FOLLOW_USER = 1015;
    //视频图文
    private static final int ITEM_FOLLOW_TXT_VIDEO = 1011;
    //图文
    private static final int ITEM_FOLLOW_TXT_PIC = 1012;
    //可能感兴趣的老师
    private static final int ITEM_FOLLOW_RECOMMEND_TEACHER = 1013;
    //可能感兴趣的老师的item
    private static final int ITEM_FOLLOW_RECOMMEND_TEACHER_ITEM = 1016;
    //可能感兴趣的视频老师
    private static final int ITEM_FOLLOW_RECOMMEND_TEACHER_VIDEO = 1014;
    //可能感兴趣的视频老师的item
    private static final int ITEM_FOLLOW_RECOMMEND_TEACHER_VIDEO_ITEM = 1017;

    public RvFollowAdapter() {
        // Starts with no data, so rows arrive only through refreshData or setNewInstance; each
        // addItemType pairs a row type code with its layout.
        super(null);
        //关注的用户列表
        addItemType(ITEM_FOLLOW_USER_HEAD, R.layout.layout_item_follow_user);
        addItemType(ITEM_FOLLOW_USER, R.layout.layout_item_follow_user_item);
        //视频图文
        addItemType(ITEM_FOLLOW_TXT_VIDEO, R.layout.layout_item_follow_txt_video);
        //图文
        addItemType(ITEM_FOLLOW_TXT_PIC, R.layout.layout_item_follow_txt_pic);
        //可能感兴趣的老师
        addItemType(ITEM_FOLLOW_RECOMMEND_TEACHER, R.layout.layout_item_follow_recommend_teacher);
        addItemType(ITEM_FOLLOW_RECOMMEND_TEACHER_ITEM, R.layout.layout_item_follow_recommend_teacher_item);
        //可能感兴趣的老师 视频
        addItemType(ITEM_FOLLOW_RECOMMEND_TEACHER_VIDEO, R.layout.layout_item_follow_recommend_teacher_video);
        addItemType(ITEM_FOLLOW_RECOMMEND_TEACHER_VIDEO_ITEM, R.layout.layout_item_follow_recommend_teacher_video_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, VideoPicItemBean data) {
        // Dispatches on the row's view type; a type with no case here binds nothing.
        switch (holder.getItemViewType()) {
            /**
             * 关注的用户列表
             */
            case ITEM_FOLLOW_USER_HEAD:
                RecyclerView rv1 = holder.getView(R.id.item_follow_user_rv);
                //水平列表
                rv1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                // A new inner adapter is built on every bind, so its own followUserList,
                // followUserItem and followListener start empty; it shows only the beans handed
                // over below.
                RvFollowAdapter followAdapter = new RvFollowAdapter();
                rv1.setAdapter(followAdapter);
                followAdapter.setNewInstance(data.getVideoList());
                break;
            case ITEM_FOLLOW_USER:
                //用户
                boolean isAddMoreItem = "add_more".equals(data.getAuthor());
                // Badges show only when the field is exactly "1"; null or any other value hides
                // them.
                holder.setGone(R.id.item_follow_user_iv_flag, !"1".equals(data.getAuthentication()));
                holder.setGone(R.id.item_follow_user_iv_live, !"1".equals(data.getLiveStatus()));
                holder.setTextColor(R.id.item_follow_user_tv_name, getContext().getResources().getColor(isAddMoreItem ? R.color.color_3878F9 : R.color.color_303B50));
                holder.setText(R.id.item_follow_user_tv_name, isAddMoreItem ? "关注更多" : data.getAuthor());
                ImageView iv_avatar = holder.getView(R.id.item_follow_user_iv_avatar);
                if (isAddMoreItem) {
                    iv_avatar.setImageResource(R.drawable.ic_follow_user_add_more);
                } else {
                    ImgLoader.INSTANCE.loadCircleImage(data.getAuthorHeadUrl(), iv_avatar);
                }
                holder.itemView.setOnClickListener(v -> {
                    if (isAddMoreItem) {
                        FollowMoreActivity.start(getContext());
                    } else {
                        AuthorPageActivity.start(getContext(), data.getAuthorTel());
                    }
                });
                break;
            /**
             * 可能感兴趣的老师
             */
            case ITEM_FOLLOW_RECOMMEND_TEACHER:
                RecyclerView rv2 = holder.getView(R.id.item_follow_recommend_teacher_rv);
                //水平列表
                rv2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                RvFollowAdapter followRecommendAdapter = new RvFollowAdapter();
                // The listener does nothing but must be non-null, because the teacher-item
                // checkbox handler returns early when followListener is null and ticking a box
                // would then have no effect.
                followRecommendAdapter.setFollowListener(v -> {

                });
                rv2.setAdapter(followRecommendAdapter);
                followRecommendAdapter.setNewInstance(data.getVideoList());

                break;
            case ITEM_FOLLOW_RECOMMEND_TEACHER_ITEM:
                //可能感兴趣的老师 item

                boolean isLiveStatus = "1".equals(data.getLiveStatus());

                // Unlike the user strip, the teacher's name comes from getAuthorName().
                ImageView iv_avatar2 = holder.getView(R.id.item_follow_recommend_teacher_iv_avatar);
                ImgLoader.INSTANCE.loadCircleImage(data.getAuthorHeadUrl(), iv_avatar2);
                holder.setText(R.id.item_follow_recommend_teacher_tv_name, data.getAuthorName());
                holder.setText(R.id.item_follow_recommend_teacher_tv_desc, data.getRemark());
                holder.setGone(R.id.item_follow_recommend_teacher_iv_flag, !"1".equals(data.getAuthentication()));

                holder.setGone(R.id.item_follow_recommend_teacher_iv_live, !isLiveStatus);

                CheckBox cbx = holder.getView(R.id.item_follow_recommend_teacher_cbx);
                // Acts only when the click leaves the box checked. The bean is marked, the box is
                // locked against a second click, the bean is attached as the view's tag for the
                // listener to read, the row is dropped from this inner list, and a
                // RefreshFollowStateEvent with the bean and true is posted.
                cbx.setOnClickListener(v -> {
                    if (null == followListener) return;
                    if (cbx.isChecked()) {
                        data.setHasChecked(true);
                        cbx.setEnabled(false);
                        v.setTag(data);
                        followListener.onClick(v);
                        int followPosition = holder.getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION (-1) while the row is detached or
                        // already being removed, and in that case removeAt is skipped.
                        if (followPosition != RecyclerView.NO_POSITION) removeAt(followPosition);
                        EventBus.getDefault().post(new RefreshFollowStateEvent(data, true));
                    }
                });
                // State is restored after the listener is set; setChecked does not fire an
                // OnClickListener, so binding never triggers a follow. A recycled holder for a
                // followed teacher stays checked and disabled.
                cbx.setChecked(data.hasChecked());
                cbx.setEnabled(!data.hasChecked());

                // Closing drops the teacher from this inner list without following, and the bean's
                // hasChecked flag is left as it was.
                holder.getView(R.id.item_follow_recommend_teacher_iv_close).setOnClickListener(v -> {
                    int closePosition = holder.getAdapterPosition();
                    if (closePosition != RecyclerView.NO_POSITION) removeAt(closePosition);
                });

                holder.itemView.setOnClickListener(v -> {
                    AuthorPageActivity.start(getContext(), data.getAuthorTel());
                });
                break;

            /**
             * 可能感兴趣的老师 视频
             */
            case ITEM_FOLLOW_RECOMMEND_TEACHER_VIDEO:
                RecyclerView rv3 = holder.getView(R.id.item_follow_recommend_teacher_video_rv);
                // Uses the default vertical LinearLayoutManager, unlike the two horizontal strips.
                rv3.setLayoutManager(new LinearLayoutManager(getContext()));
                RvFollowAdapter followRecommendVideoAdapter = new RvFollowAdapter();
                rv3.setAdapter(followRecommendVideoAdapter);
                followRecommendVideoAdapter.setFollowListener(v -> {

                });
                followRecommendVideoAdapter.setNewInstance(data.getVideoList());
                break;
            case ITEM_FOLLOW_RECOMMEND_TEACHER_VIDEO_ITEM:
                ImageView iv_avatar3 = holder.getView(R.id.item_follow_recommend_teacher_video_iv_avatar);
                ImgLoader.INSTANCE.loadCircleImage(data.getAuthorHeadUrl(), iv_avatar3);
                holder.setText(R.id.item_follow_recommend_teacher_video_tv_name, data.getAuthorName());
                // An empty or null remark shows "暂无简介".
                holder.setText(R.id.item_follow_recommend_teacher_video_tv_desc, TextUtils.isEmpty(data.getRemark()) ? "暂无简介" : data.getRemark());
                holder.setGone(R.id.item_follow_recommend_teacher_video_iv_flag, !"1".equals(data.getAuthentication()));

                CheckBox cbx2 = holder.getView(R.id.item_follow_recommend_teacher_video_cbx);
                // Same follow flow as the teacher strip, except that the row stays in place with a
                // checked, disabled box and the event carries false.
                cbx2.setOnClickListener(v -> {
                    if (null == followListener) return;
                    if (cbx2.isChecked()) {
                        data.setHasChecked(true);
                        cbx2.setEnabled(false);
                        v.setTag(data);
                        followListener.onClick(v);
                        EventBus.getDefault().post(new RefreshFollowStateEvent(data, false));
                    }
                });
                cbx2.setChecked(data.hasChecked());
                cbx2.setEnabled(!data.hasChecked());
                holder.getView(R.id.item_follow_recommend_teacher_video_layout_author).setOnClickListener(v -> {
                    AuthorPageActivity.start(getContext(), data.getAuthorTel());
                });

                LinearLayout ll_content = holder.getView(R.id.item_follow_recommend_teacher_video_layout_content);
                // Cleared on each bind because a recycled holder still holds the previews of the
                // bean it showed before.
                ll_content.removeAllViews();
                List<VideoPicItemBean> videoList = data.getVideoList();
                // A null list or fewer than two videos leaves the preview area empty; with two or
                // more, only the first two are shown.
                if (null == videoList || videoList.size() < 2) break;
                for (int i = 0; i < 2; i++) {
                    VideoPicItemBean videoPicItemBean = videoList.get(i);
                    // Inflated without a parent, so the layout params are built here. Width
                    // MATCH_PARENT with weight 1 gives each preview half the row, and only the
                    // first (i = 0) gets a 9dp right margin as the gap between the two.
                    View vShort = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_follow_recommend_teacher_video_short, null);
                    // Each preview opens its own video by id and type, not the teacher's page.
                    vShort.setOnClickListener(v -> {
                        AppUtils.jumpHandler(getContext(), videoPicItemBean.getId(), videoPicItemBean.getType(), null);
                    });
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    layoutParams.setMargins(0, 0, i < 1 ? TDevice.dip2px(9.0F) : 0, 0);
                    vShort.setLayoutParams(layoutParams);

                    ImageView iv_pic = vShort.findViewById(R.id.item_follow_recommend_teacher_video_short_iv_pic);
                    ImgLoader.INSTANCE.loadCornerImage(videoPicItemBean.getCoverUrl(), iv_pic, TDevice.dip2px(5.0F));

                    TextView tv_hot = vShort.findViewById(R.id.item_follow_recommend_teacher_video_short_tv_hot);
                    // The play count is formatted by FormatNumberUtil, and timeLength goes through
                    // TCTimeUtil.formatHms for the duration badge.
                    tv_hot.setText(FormatNumberUtil.getFormatNumber(videoPicItemBean.getPlayCountInt()));

                    TextView tv_duration = vShort.findViewById(R.id.item_follow_recommend_teacher_video_short_tv_duration);
                    tv_duration.setText(TCTimeUtil.formatHms(videoPicItemBean.getTimeLength()));

                    TextView tv_title = vShort.findViewById(R.id.item_follow_recommend_teacher_video_short_tv_title);
                    tv_title.setText(videoPicItemBean.getName());

                    ll_content.addView(vShort);
                }
                break;

            case ITEM_FOLLOW_TXT_VIDEO:
                //视频图文
                AuthorIntroduceView ailv = holder.getView(R.id.item_follow_txt_video_layout_author);
                VideoTxtView videoTxtView = holder.getView(R.id.item_follow_txt_video_layout_content);

                ailv.setOnClickListener(v -> {
                    // Post rows open author pages by getAuthor_tel(); refreshData copies that
                    // value into authorTel, which the other row types use.
                    AuthorPageActivity.start(getContext(), data.getAuthor_tel());
                });
                ailv.setDate(data);
                videoTxtView.setDate(data);
                // Opens the post by id and type with no mode.
                videoTxtView.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), data.getId(), data.getType(), null));
                break;
            case ITEM_FOLLOW_TXT_PIC:
                //图文
                PicTxtView picTxtView = holder.getView(R.id.item_follow_txt_pic_layout_content);
                picTxtView.setDate(data);
                picTxtView.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), data.getId(), data.getType(), null));
                break;

        }
    }


    /**
     * Prepares one page in place. Each bean is tagged as a picture post when isTextType() is true
     * and as a video post otherwise, and author_tel is copied to authorTel so click handlers and
     * refreshFollowState can match by getAuthorTel(). A null list is ignored.
     */
    public void refreshData(boolean isRefresh, List<VideoPicItemBean> rawData, boolean isUserChanges) {
        if (null == rawData) return;
        int size = rawData.size();
        VideoPicItemBean itemBean;
        for (int i = 0; i < size; i++) {
            itemBean = rawData.get(i);
            itemBean.setFollowType(itemBean.isTextType() ? ITEM_FOLLOW_TXT_PIC : ITEM_FOLLOW_TXT_VIDEO);
            itemBean.setAuthorTel(itemBean.getAuthor_tel());
        }
        //是否更新用户列表
        if (isUserChanges) {
            // When isUserChanges is true, the head item is created once and reused, and its inner
            // list is rebuilt from followUserList.
            if (null == followUserItem) {
                followUserItem = new VideoPicItemBean(ITEM_FOLLOW_USER_HEAD);
            }
            followUserItem.setVideoList(buildUserList());
        }
        // On refresh, the head item, if it was ever built, goes to index 0 of the caller's list
        // before that list replaces the data. Even with isUserChanges false, a head built earlier
        // is reinserted with its last user list. Example: 10 posts plus a head give 11 rows with
        // the user strip first. Load-more pages are appended without a head.
        if (isRefresh) {
            if (null != followUserItem) {
                rawData.add(0, followUserItem);
            }
            setNewInstance(rawData);
        } else {
            addData(rawData);
        }
    }

    /**
     * Followed users supplied by setFollowUserList; buildUserList tags and extends this same list,
     * so the caller's list gains the add-more entry.
     */
    private List<VideoPicItemBean> followUserList;
    /**
     * Head row holding the user strip; it stays null until refreshData runs with isUserChanges
     * true.
     */
    private VideoPicItemBean followUserItem;
    /**
     * Add-more sentinel, created once and kept at the end of the user list.
     */
    private VideoPicItemBean followUserAddMoreItem;

    /**
     * With no list set, an empty one is used, so the strip then shows only the add-more entry.
     * Removing the sentinel before appending it moves it to the end on repeated calls instead of
     * adding it a second time.
     */
    private List<VideoPicItemBean> buildUserList() {
        if (null == followUserList) {
            followUserList = new ArrayList<>();
        }
        for (int i = 0, len = followUserList.size(); i < len; i++) {
            followUserList.get(i).setFollowType(ITEM_FOLLOW_USER);
        }
        if (null == followUserAddMoreItem) {
            followUserAddMoreItem = new VideoPicItemBean(ITEM_FOLLOW_USER);
            followUserAddMoreItem.setAuthor("add_more");
        }
        followUserList.remove(followUserAddMoreItem);
        followUserList.add(followUserAddMoreItem);
        return followUserList;
    }

    public void setFollowUserList(List<VideoPicItemBean> followUserList) {
        this.followUserList = followUserList;
    }

    /**
     * Updates one recommended teacher after a follow change made elsewhere. It finds the first row
     * of the teacher-video type (isVideoMode) or the teacher-strip type, then the first inner bean
     * whose authorTel equals followAuthorTel; an empty tel or any failed lookup changes nothing.
     * In video mode the bean's hasChecked is set to isFollow; otherwise the teacher is removed
     * from the strip. Example: the tel matches the third of five strip teachers with isVideoMode
     * false, so the strip keeps four. notifyDataSetChanged then rebinds every row, rebuilding the
     * inner adapters from the updated lists.
     */
    public void refreshFollowState(String followAuthorTel, boolean isFollow, boolean isVideoMode) {
        if (TextUtils.isEmpty(followAuthorTel)) return;
        int size = getData().size();
        VideoPicItemBean followRecordsBean = null;
        VideoPicItemBean teacherItemBean = null;
        int itemViewType = isVideoMode ? ITEM_FOLLOW_RECOMMEND_TEACHER_VIDEO : ITEM_FOLLOW_RECOMMEND_TEACHER;
        for (int i = 0; i < size; i++) {
            if (getItem(i).getItemType() == itemViewType) {
                teacherItemBean = getItem(i);
                break;
            }
        }
        if (null == teacherItemBean) return;
        List<VideoPicItemBean> videoList = teacherItemBean.getVideoList();
        if (null == videoList) return;
        size = videoList.size();
        for (int i = 0; i < size; i++) {
            if (followAuthorTel.equals(videoList.get(i).getAuthorTel())) {
                followRecordsBean = videoList.get(i);
                break;
            }
        }
        if (null == followRecordsBean) return;

        if (isVideoMode) {
            followRecordsBean.setHasChecked(isFollow);
            teacherItemBean.setVideoList(videoList);
        } else {
            videoList.remove(followRecordsBean);
        }
        teacherItemBean.setVideoList(videoList);
        notifyDataSetChanged();
    }

    /**
     * Receives checkbox clicks on recommended-teacher rows; the clicked view's tag holds the bean.
     */
    private View.OnClickListener followListener;

    public void setFollowListener(View.OnClickListener followListener) {
        this.followListener = followListener;
    }
}
