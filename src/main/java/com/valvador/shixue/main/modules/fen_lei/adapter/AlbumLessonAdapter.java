/*
 * Lists the lessons of an album, one row per ChildrenBean, showing its title and a play icon for
 * video lessons. A full bind sets content and selection state, while a bind carrying the
 * UPDATE_VIEW_BACKGROUND payload refreshes only selection, drawn through the selected state of the
 * dot and content container. Tapping a row opens the video player or the image-text detail screen,
 * depending on the bean's type.
 */
package com.valvador.shixue.main.modules.fen_lei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.fen_lei.response.PageListResponse;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import java.util.List;

public class AlbumLessonAdapter extends RecyclerView.Adapter<AlbumLessonAdapter.LessonHolder> {

    private Context mContext;
    private List<PageListResponse.DataBean.ChildrenBean> mDataBeans;
    private static final String UPDATE_VIEW_BACKGROUND = "viewBackground";

    public AlbumLessonAdapter(Context mContext, List<PageListResponse.DataBean.ChildrenBean> dataBeans) {
        this.mContext = mContext;
        this.mDataBeans = dataBeans;
    }

    /**
     * Swaps in the given list reference and redraws every row.
     */
    public void updateCommentData(List<PageListResponse.DataBean.ChildrenBean> dataBeans) {
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LessonHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_album_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LessonHolder holder, int position) {
        // A full bind runs both steps, so a new or recycled holder shows current content and
        // selection.
        holder.bindData(position);
        holder.bindStatus(position);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // No payload: the base class calls the two-argument bind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            String viewMediaTail = payloads.get(0).toString();
            // Other payload values are ignored and the row keeps what it shows.
            if (TextUtils.equals(UPDATE_VIEW_BACKGROUND, viewMediaTail)) {
                holder.bindStatus(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mDataBeans);
    }

    class LessonHolder extends RecyclerView.ViewHolder {

        private final ImageView ivDot;
        private final View viewAlbumContentContainer;
        private final TextView tvLessonName;
        private final View ivPlay;

        public LessonHolder(@NonNull View itemView) {
            super(itemView);

            ivDot = itemView.findViewById(R.id.iv_dot);
            viewAlbumContentContainer = itemView.findViewById(R.id.album_content_container);
            tvLessonName = itemView.findViewById(R.id.tv_lesson_name);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }

        public void bindData(int position) {
            PageListResponse.DataBean.ChildrenBean childrenBean = mDataBeans.get(position);
            String type = childrenBean.getType();
            // Only type "video" shows the play icon.
            ivPlay.setVisibility(TextUtils.equals(type, "video") ? View.VISIBLE : View.GONE);
            tvLessonName.setText(childrenBean.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type is read again at click time; "video" opens the player, "text" opens the
                    // image-text detail, and any other type does nothing.
                    String type = childrenBean.getType();
                    if (TextUtils.equals(type, "video")) {
                        TenCentSuperVideoPlayActivity.start(mContext, childrenBean.getId(), type);
                    } else if (TextUtils.equals(type, "text")) {
                        ImageTextDetailActivity.start(mContext, childrenBean.getId(), type);
                    }
                }
            });
        }

        public void bindStatus(int position) {
            PageListResponse.DataBean.ChildrenBean childrenBean = mDataBeans.get(position);
            boolean select = childrenBean.isSelect();
            // Selection is shown only through the views' selected state, so its look comes from
            // the layout's drawables for that state.
            ivDot.setSelected(select);
            viewAlbumContentContainer.setSelected(select);
        }
    }

    /**
     * Makes index the only selected lesson and sends background payloads just for rows whose flag
     * changed, so each affected row goes through bindStatus rather than a full rebind. Null beans
     * are skipped.
     */
    private void modifyData(int index) {
        int size = CollectionUtil.size(mDataBeans);
        for (int i = 0; i < size; i++) {
            PageListResponse.DataBean.ChildrenBean childrenBean = mDataBeans.get(i);
            if (childrenBean == null) continue;
            if (i == index) {
                if (!childrenBean.isSelect()) {
                    childrenBean.setSelect(true);
                    notifyItemChanged(index, UPDATE_VIEW_BACKGROUND);
                }
            } else if (childrenBean.isSelect()) {
                childrenBean.setSelect(false);
                notifyItemChanged(i, UPDATE_VIEW_BACKGROUND);
            }
        }
    }
}
