/*
 * Lists teaching certificates, each a rounded image and a title, and highlights one selected row
 * by raising its card. Taps go to one shared View.OnClickListener, with the row's adapter position
 * stored in the view's tag. setSelPos moves the highlight and redraws every row.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.bean.EduCertBean;

import org.jetbrains.annotations.NotNull;

/**
 * description : 教师资格证列表适配器
 */
public class RvEduCertAdapter extends BaseQuickAdapter<EduCertBean, BaseViewHolder> {
    private View.OnClickListener clickListener;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selPos = 0;

    public RvEduCertAdapter() {
        super(R.layout.layout_item_edu_cert, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, EduCertBean item) {
        ImageView eduCertPicV = holder.getView(R.id.item_edu_cert_iv);
        ImgLoader.INSTANCE.loadCornerImage(item.getImgUrl(), eduCertPicV, TDevice.dip2px(5.0F));
        holder.setText(R.id.item_edu_cert_tv, item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not at bind time, so it stays correct after rows
            // shift. It can be RecyclerView.NO_POSITION (-1) while a row is being removed.
            v.setTag(holder.getAdapterPosition());
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        CardView card = holder.getView(R.id.item_edu_cert_card);
        // The selected row gets 3dp elevation and all others get 0.
        card.setCardElevation(TDevice.dip2px(selPos == holder.getAdapterPosition() ? 3.0F : 0.0F));
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelPos(int selPos) {
        this.selPos = selPos;
        // A full refresh rebinds both the old and the new selected rows so their elevations
        // update.
        notifyDataSetChanged();
    }
}
