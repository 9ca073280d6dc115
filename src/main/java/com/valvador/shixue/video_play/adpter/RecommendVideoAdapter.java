/*
 * Binds recommended-video rows into a RecyclerView: cover, title, author, creation time, column
 * name, a verified mark and a view count. A row of type "live" shows a play-status icon, and any
 * other row shows its length formatted by TCTimeUtil.formatHms. Row taps are forwarded with the
 * row's data to a listener that can be set at any time through setOnItemClickListener.
 */
package com.valvador.shixue.video_play.adpter;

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
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.video_play.model.RecommendVideoResponse;
import com.valvador.shixue.video_play.widget.BrowseCountWidget;

import java.util.List;

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecommendVideoAdapter.RecommendVideoHolder> {

    private Context mContext;
    private List<RecommendVideoResponse.DataBean> mDataBeans;

    public RecommendVideoAdapter(Context context, List<RecommendVideoResponse.DataBean> dataBeans) {
        mContext = context;
        mDataBeans = dataBeans;
    }

    @NonNull
    @Override
    public RecommendVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendVideoHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_item_recommend_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendVideoHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mDataBeans);
    }


    /**
     * Checked at click time; while it is null, row taps are ignored.
     */
    public OnItemClickListener mOnItemClickListener;

    class RecommendVideoHolder extends RecyclerView.ViewHolder {

        private final ImageView ivThumb;
        private final TextView tvTitle;
        private final TextView tvAuthor;
        private final TextView tvCreateTime;
        private final TextView tvLanMu;
        private final ImageView ivPlayStatus;
        private final BrowseCountWidget browseWidget;
        private final TextView tvTimeLength;
        private final ImageView ivSign;

        public RecommendVideoHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvLanMu = itemView.findViewById(R.id.tv_lan_mu);
            ivPlayStatus = itemView.findViewById(R.id.iv_play_status);
            browseWidget = itemView.findViewById(R.id.browse_widget);
            tvTimeLength = itemView.findViewById(R.id.tv_time_length);
            ivSign = itemView.findViewById(R.id.iv_sign);
        }

        /**
         * Every view is set on every bind, because a recycled holder still carries the previous
         * row's text and visibility.
         */
        public void bindData(int position) {
            final RecommendVideoResponse.DataBean dataBean = mDataBeans.get(position);
            ImgLoader.INSTANCE.loadImage(dataBean.getImgUrl(), ivThumb);
            tvTitle.setText(dataBean.getTitle());
            String author = dataBean.getAuthor();
            String author_tel = dataBean.getAuthor_tel();
            // TextUtils.isEmpty is true for both null and "", so an author of "" with a phone
            // value shows the phone value instead.
            tvAuthor.setText(TextUtils.isEmpty(author) ?  author_tel : author);
            tvCreateTime.setText(dataBean.getCreateTime());
            tvLanMu.setText(dataBean.getColumnName());
            // Only the exact string "live" selects the live layout; TextUtils.equals also handles
            // a null type, which falls to the other branch.
            boolean type_live = TextUtils.equals(dataBean.getType(), "live");
            // Both branches set both visibilities; otherwise a holder reused from a live row would
            // keep its length text hidden, or the reverse.
            if (type_live) {
                tvTimeLength.setVisibility(View.GONE);
                ivPlayStatus.setVisibility(View.VISIBLE);
            } else {
                ivPlayStatus.setVisibility(View.GONE);
                tvTimeLength.setVisibility(View.VISIBLE);
                tvTimeLength.setText(TCTimeUtil.formatHms(dataBean.getTimeLength()));
            }
            // The verified mark shows only when authentication equals "1"; any other value, or
            // null, hides it.
            ivSign.setVisibility(TextUtils.equals("1", dataBean.getAuthentication()) ? View.VISIBLE : View.GONE);
            browseWidget.setData(BrowseCountWidget.TYPE_VIDEO, dataBean.getWatchCount());
            // The listener is replaced on each bind, so the captured dataBean always matches the
            // row now displayed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(dataBean);
                    }
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(RecommendVideoResponse.DataBean dataBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
