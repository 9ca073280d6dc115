/*
 * Binds the user's live rooms into list rows, each with a cover image, a title, the owner's
 * nickname with the start time, and a status button; LoadMoreModule turns on the list library's
 * load-more support. The room status string decides both the button label and what a tap does. "0"
 * means not started, "1" means live, and any other value, null included, means ended.
 */
package com.valvador.shixue.main.modules.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.torlatix.lib_base.util.UIHelper;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.shixue.zego.ZegoSkd;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.live.LivePushActivity;
import com.valvador.shixue.main.modules.home.response.bean.RoomBean;

import org.jetbrains.annotations.NotNull;

public class RvMineLiveAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Starts with no data; rows are supplied later through the base adapter.
     */
    public RvMineLiveAdapter() {
        super(R.layout.layout_item_mine_live, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RoomBean bean) {
        ImageView ivPic = holder.getView(R.id.item_mine_live_iv_pic);
        ImgLoader.INSTANCE.loadCornerImage(bean.getImgUrl(), ivPic, TDevice.dip2px(5));
        // An empty or null room title falls back to a fixed placeholder text.
        holder.setText(R.id.item_mine_live_tv_title, TextUtils.isEmpty(bean.getRoomTitle()) ? "暂无房间名称" : bean.getRoomTitle());
        holder.setText(R.id.item_mine_live_tv_start_date, bean.getNickName()+" "+TCTimeUtil.formatMdHm(bean.getStartLiveTime()));
        TextView tvStart=holder.getView(R.id.item_mine_live_tv_start);
        tvStart.setText("0".equals(bean.getStatus())?"开始直播":"1".equals(bean.getStatus())?"直播中":"直播结束");
        tvStart.setOnClickListener(v->{
            // Status is re-read on each tap from the bound bean, so the branch follows the bean's
            // current value rather than the label shown at bind time.
            if ("0".equals(bean.getStatus())){
                // For a room not yet started, starting only happens after the user confirms the
                // dialog, which then opens LivePushActivity with the room id.
                new XPopup.Builder(getContext()).asConfirm(null, "确定要开始直播吗？", "开始", "取消", null, () -> LivePushActivity.start(getContext(), bean.getRoomId()), false).show();
            }else if ("1".equals(bean.getStatus())){
                // For a live room, a "web" mode room only gets a toast; otherwise, when ZegoSkd
                // reports isStreamNormal the phone is taken as already streaming and a toast is
                // shown, else LivePushActivity reopens the room.
                if ("web".equals(bean.getMode())) {
                    UIHelper.showToast(getContext(), "Web端正在直播中");
                } else {
                    if (ZegoSkd.getInstance().isStreamNormal()) {
                        UIHelper.showToast(getContext(), "手机正在直播中");
                    } else {
                        LivePushActivity.start(getContext(), bean.getRoomId());
                    }
                }
            }else {
                UIHelper.showToast(getContext(),"直播已经结束");
            }

        });

    }
}
