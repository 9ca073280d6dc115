/*
 * Binds a single-layout list of authors the user can follow. Ticking a row's checkbox records the
 * box's state on the bean, passes the view to followListener with the bean as its tag, and removes
 * the row. With no listener set, the click does nothing.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import org.jetbrains.annotations.NotNull;

public class RvFollowMoreAdapter extends BaseQuickAdapter<VideoPicItemBean, BaseViewHolder> implements LoadMoreModule {

    public RvFollowMoreAdapter() {
        super(R.layout.layout_item_follow_more, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, VideoPicItemBean data) {

        ImageView iv_avatar2 = holder.getView(R.id.item_follow_more_iv_avatar);
        ImgLoader.INSTANCE.loadCircleImage(data.getAuthorHeadUrl(), iv_avatar2);
        holder.setText(R.id.item_follow_more_tv_name, data.getAuthor());
        holder.setText(R.id.item_follow_more_tv_desc, TextUtils.isEmpty(data.getRemark()) ? "暂无简介" : data.getRemark());
        holder.setGone(R.id.item_follow_more_iv_flag, !"1".equals(data.getAuthentication()));

        CheckBox cbx = holder.getView(R.id.item_follow_more_cbx);
        cbx.setOnClickListener(v -> {
            if (null == followListener) return;
            // A negative position means the row is already detached or being removed, so the click
            // is ignored.
            int position = holder.getAdapterPosition();
            if (position < 0) return;
            data.setHasChecked(cbx.isChecked());
            v.setTag(data);
            followListener.onClick(v);
            removeAt(position);
        });
        // Every bound row starts unchecked, because followed rows are removed rather than kept;
        // setChecked does not fire the click listener.
        cbx.setChecked(false);

        holder.itemView.setOnClickListener(v -> {
            AuthorPageActivity.start(getContext(), data.getAuthorTel());
        });
    }


    private View.OnClickListener followListener;

    public void setFollowListener(View.OnClickListener followListener) {
        this.followListener = followListener;
    }
}
