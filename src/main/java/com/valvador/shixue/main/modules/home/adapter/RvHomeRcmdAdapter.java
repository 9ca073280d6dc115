/*
 * Renders the home recommendation feed as a multi-type RecyclerView list with load-more support: a
 * banner row with up to four shortcut icons, titled sections that nest another instance of this
 * adapter in a two-column grid, video cards and picture-text cards. Callers feed it in two steps.
 * refreshBannerData builds or updates one shared banner row, and refreshData then pins that row to
 * the top of each new list before handing the list to the adapter. Taps on banners, icons and
 * cards open other screens, either directly or through AppUtils.jumpHandler.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_util.FormatNumberUtil;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.AdPicListActivity;
import com.valvador.shixue.main.modules.home.AdWebActivity;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.modules.home.EduCertActivity;
import com.valvador.shixue.main.modules.home.FamousTeacherActivity;
import com.valvador.shixue.main.modules.home.OffLineTrainingActivity;
import com.valvador.shixue.main.modules.home.VipBenefitActivity;
import com.valvador.shixue.main.modules.home.response.bean.BannerAdBean;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;
import com.valvador.shixue.utils.AppUtils;
import com.valvador.shixue.widget.SpectrumView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RvHomeRcmdAdapter extends BaseMultiItemQuickAdapter<VideoPicItemBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Single banner row reused across refreshes. refreshBannerData creates it on the first
     * non-empty list, and it is kept even when later lists are empty, so refreshData can keep
     * pinning it.
     */
    private VideoPicItemBean bannerItem;

    /**
     * Starts with no data. Each registered view type value is tied to its row layout, and convert
     * switches on the same values, so a new row type needs both a registration here and a case
     * below. Type 1114 is registered, but convert has no case for it, so its layout is shown
     * exactly as inflated.
     */
    public RvHomeRcmdAdapter() {
        super(null);
        addItemType(1110, R.layout.layout_item_rcmd_banner);
        addItemType(1111, R.layout.layout_item_rcmd_live_part);
        addItemType(1112, R.layout.layout_item_rcmd_pic_video);
        addItemType(1113, R.layout.layout_item_rcmd_pic_txt);
        addItemType(1114, R.layout.layout_item_rcmd_footer);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, VideoPicItemBean dataBean) {
        // The holder's view type decides which bean fields are read; a row whose type has no case
        // here gets nothing bound.
        switch (helper.getItemViewType()) {
            case 1110:
                final Banner banner = helper.getView(R.id.item_rcmd_banner_v);
                // A null or empty picture list hides the banner instead of giving it an empty
                // adapter; the icon row below is built either way.
                if (dataBean.getBannerPicList() != null && dataBean.getBannerPicList().size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setIndicator(new RectangleIndicator(getContext()));
                    banner.setAdapter(new BannerImageAdapter<BannerAdBean>(dataBean.getBannerPicList()) {
                        @Override
                        public void onBindView(BannerImageHolder holder, BannerAdBean ad, int position, int size) {
                            ImageView imageView = holder.imageView;
                            ImgLoader.INSTANCE.loadCornerImage(ad.getUrl(), imageView, TDevice.dip2px(5.0f));
                            imageView.setOnClickListener(v -> {
                                // Link type "1" goes through jumpHandler with the ad's link id,
                                // product type and mode; any other value, including null, opens
                                // the link id in AdWebActivity.
                                if ("1".equals(ad.getLinkType())) {//in-app link
                                    AppUtils.jumpHandler(RvHomeRcmdAdapter.this.getContext(), ad.getLinkId(), ad.getProductType(), ad.getMode());
                                } else {//ad web page
                                    AdWebActivity.start(RvHomeRcmdAdapter.this.getContext(), ad.getLinkId(), "");
                                }
                            });
                        }
                    });
                } else {
                    banner.setVisibility(View.GONE);
                }

                LinearLayout layoutIcon = helper.getView(R.id.item_rcmd_banner_layout_icon);
                // Holders are recycled, so old icons are cleared first; without this, every rebind
                // would append another set of icons.
                layoutIcon.removeAllViews();
                if (dataBean.getVideoList() != null) {
                    int iconLength = dataBean.getVideoList().size();
                    // Caps the icon count at four: a list of 6 gives iconLength 4, while a list of
                    // 3 stays 3.
                    iconLength = iconLength > 4 ? 4 : iconLength;
                    for (int i = 0; i < iconLength; i++) {
                        VideoPicItemBean iconItem = dataBean.getVideoList().get(i);
                        View iconOpeLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_rcmd_banner_icon_ope, null);
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // With weight 1 on each icon, the row's spare width is shared equally
                        // among however many icons are added.
                        lParams.weight = 1f;
                        iconOpeLayout.setLayoutParams(lParams);
                        ImageView imgIcon = iconOpeLayout.findViewById(R.id.item_rcmd_banner_icon_ope_iv);
                        ImgLoader.INSTANCE.loadImage(iconItem.getCoverUrl(), imgIcon);
                        TextView txtIcon = iconOpeLayout.findViewById(R.id.item_rcmd_banner_icon_ope_tv);
                        txtIcon.setText(iconItem.getTitle());
                        iconOpeLayout.setOnClickListener(v -> {
                            // Four fixed column ids open dedicated screens. Any other id,
                            // including null, opens AdPicListActivity with that id and the icon's
                            // title.
                            if ("index-hyqy".equals(iconItem.getColumnId())) {//vip benefit
                                VipBenefitActivity.start(getContext(), iconItem.getColumnId());
                            } else if ("index-xljy".equals(iconItem.getColumnId())) {//edu cert
                                EduCertActivity.start(getContext());
                            } else if ("index-dxk".equals(iconItem.getColumnId())) {//famous teacher
                                FamousTeacherActivity.start(getContext());
                            } else if ("index-xxpx".equals(iconItem.getColumnId())) {//offline training
                                OffLineTrainingActivity.start(getContext());
                            } else {//other
                                AdPicListActivity.start(getContext(), iconItem.getColumnId(), iconItem.getTitle());
                            }
                        });
                        layoutIcon.addView(iconOpeLayout);
                    }
                }
                break;
            case 1111:
                TextView tvPartTitle = helper.getView(R.id.item_rcmd_part_tv_title);
                // The value from getWatchCount is passed here as a drawable resource id for the
                // icon left of the section title. setCompoundDrawables draws with the drawable's
                // own bounds, so the bounds are set to its intrinsic size first.
                Drawable drawable = getContext().getResources().getDrawable(dataBean.getWatchCount());
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPartTitle.setCompoundDrawables(drawable, null, null, null);
                tvPartTitle.setText(dataBean.getTitle());
                RecyclerView rvPartContent = helper.getView(R.id.item_rcmd_part_rv);
                rvPartContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
                // A new grid manager and a new nested adapter are made on every bind, so the
                // section's child list is rebuilt each time this row is bound.
                RvHomeRcmdAdapter rvAdapter = new RvHomeRcmdAdapter();
                rvAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
                    @Override
                    public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position) {
                        // In the two-column grid, picture-text (1113) and footer (1114) rows span
                        // both columns and every other type takes one. For example, children
                        // [1112, 1112, 1113] give two video cards side by side, then one
                        // full-width row.
                        return viewType == 1113 || viewType == 1114 ? 2 : 1;
                    }
                });
                rvPartContent.setAdapter(rvAdapter);
                // The section's videoList becomes the nested adapter's data, and the child rows
                // are bound by this same convert method.
                rvAdapter.setNewInstance(dataBean.getVideoList());
                break;
            case 1112:
                ImageView ivCover = helper.getView(R.id.item_rcmd_pic_video_iv);
                ImgLoader.INSTANCE.loadCornerImage(dataBean.getCoverUrl(), ivCover, TDevice.dip2px(7.5f));
                boolean isLiving = dataBean.isLiving();
                SpectrumView liveSpectrum = helper.getView(R.id.item_rcmd_pic_video_iv_live_v_spectrum);
                // The spectrum animation is shown and started only for live items; for other items
                // it is hidden and not started.
                liveSpectrum.setVisibility(isLiving ? View.VISIBLE : View.GONE);
                if (isLiving) {
                    liveSpectrum.startAnim();
                }
                // Length and watch count are hidden for live items and for items that can be
                // booked, and the appointment label shows only for bookable ones. For example,
                // living false with canAppointment true hides length and count and shows the
                // label.
                helper.setGone(R.id.item_rcmd_pic_video_tv_length, isLiving || dataBean.canAppointment());
                helper.setGone(R.id.item_rcmd_pic_video_tv_watch_count, isLiving || dataBean.canAppointment());
                // The text is still set when the views are hidden, so it is ready if a recycled
                // holder later shows them.
                helper.setText(R.id.item_rcmd_pic_video_tv_length, TCTimeUtil.formatHms(dataBean.getTimeLength()));
                helper.setText(R.id.item_rcmd_pic_video_tv_watch_count, FormatNumberUtil.getFormatNumber(dataBean.getWatchCount()));
                helper.setGone(R.id.item_rcmd_pic_video_tv_appointment, !dataBean.canAppointment());//show appointment
                helper.setText(R.id.item_rcmd_pic_video_tv_title, dataBean.getTitle());
                ImageView ivCircleAvatar = helper.getView(R.id.item_rcmd_pic_video_iv_avatar);
                ImgLoader.INSTANCE.loadCircleImage(dataBean.getAuthorHeadUrl(), ivCircleAvatar);
                helper.setText(R.id.item_rcmd_pic_video_tv_author, dataBean.getAuthor());
                helper.setText(R.id.item_rcmd_pic_video_tv_desc, dataBean.getRemark());
                // createTime is parsed as a decimal long before formatting; a null or non-numeric
                // value makes parseLong throw.
                helper.setText(R.id.item_rcmd_pic_video_tv_date, TimeHelper.format(Long.parseLong(dataBean.getCreateTime())));
                ViewGroup contentViewGroup = helper.getView(R.id.item_rcmd_pic_video_layout_content);
                // Tapping the content area opens the item by its id, type and mode.
                contentViewGroup.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), dataBean.getId(), dataBean.getType(), dataBean.getMode()));
                //author introduce
                ViewGroup authorViewGroup = helper.getView(R.id.item_rcmd_pic_video_layout_author);
                // Tapping the author area opens the author page keyed by getAuthor_tel.
                authorViewGroup.setOnClickListener(v -> AuthorPageActivity.start(getContext(), dataBean.getAuthor_tel()));
                break;
            case 1113:
                helper.setText(R.id.item_rcmd_pic_txt_tv_title, dataBean.getTitle());
                helper.setText(R.id.item_rcmd_pic_txt_tv_author, dataBean.getAuthor());
                helper.setText(R.id.item_rcmd_pic_txt_tv_desc, dataBean.getRemark());
                helper.setText(R.id.item_rcmd_pic_txt_tv_date, TimeHelper.format(Long.parseLong(dataBean.getCreateTime())));
                ImageView ivCoverImg = helper.getView(R.id.item_rcmd_pic_txt_iv);
                ImgLoader.INSTANCE.loadCornerImage(dataBean.getCoverUrl(), ivCoverImg, TDevice.dip2px(7.5f));
                helper.setText(R.id.item_rcmd_pic_txt_tv_watch, FormatNumberUtil.getFormatNumber(dataBean.getWatchCount()));
                // Unlike the video card, the whole picture-text row is the click target.
                helper.itemView.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), dataBean.getId(), dataBean.getType(), dataBean.getMode()));
                break;
        }
    }

    /**
     * Pins the banner row to index 0 of the given list, which the adapter then holds. Removing it
     * first means a list that already contains it ends up with one copy at the front; for example,
     * [A, B] becomes [banner, A, B]. A null list is ignored and the current data stays. Before any
     * banner data has arrived, the list is shown unchanged.
     */
    public void refreshData(List<VideoPicItemBean> list) {
        if (list != null) {
            if (bannerItem != null) {
                list.remove(bannerItem);
                list.add(0, bannerItem);
            }
            setNewInstance(list);
        }
    }

    public void refreshBannerData(List<BannerAdBean> list, boolean isVideoList) {
        // A null or empty list leaves the banner row as it was.
        if (list != null && list.size() > 0) {
            if (bannerItem == null) {
                bannerItem = new VideoPicItemBean(1110);
            }
            // Converts each ad into a shortcut-icon bean (id, name as title, code as column id,
            // icon as image URL) and replaces the row's icon list. Otherwise the list replaces the
            // banner pictures.
            if (isVideoList) {
                int len = list.size();
                List<VideoPicItemBean> videoList = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    VideoPicItemBean item = new VideoPicItemBean();
                    item.setId(list.get(i).getId());
                    item.setTitle(list.get(i).getName());
                    item.setColumnId(list.get(i).getCode());
                    item.setImgUrl(list.get(i).getIcon());
                    videoList.add(item);
                    bannerItem.setVideoList(videoList);
                }
            } else {
                // Nothing here notifies the adapter, so the change shows when the banner row is
                // next bound, for example after refreshData.
                bannerItem.setBannerPicList(list);
            }
        }
    }
}
