/*
 * Binds a list of comment rows into a RecyclerView, showing each author's nickname, avatar, text
 * and formatted time. The adapter keeps the caller's list reference and the current user id;
 * updateCommentData swaps both and rebinds every row. A row hides its complain icon when the
 * comment belongs to the current user. Taps on the complain view are forwarded to the listener set
 * through setOnItemClickListener.
 */
package com.valvador.shixue.video_play.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.video_play.model.CommentListResponse;

import java.util.List;

/**
 * 评论列表的适配器
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.RecommendVideoHolder> {

    private Context mContext;
    private List<CommentListResponse.RowsBean> mDataBeans;
    /**
     * Compared with each row's user id to decide whether the complain icon shows.
     */
    private long mUserId;

    public CommentListAdapter(Context context, long userId, List<CommentListResponse.RowsBean> dataBeans) {
        mContext = context;
        mUserId = userId;
        mDataBeans = dataBeans;
    }


    /**
     * Replaces both the user id and the list reference, then notifyDataSetChanged rebinds all
     * visible rows so their complain icons reflect the new id.
     */
    public void updateCommentData(long userId, List<CommentListResponse.RowsBean> dataBeans) {
        this.mUserId = userId;
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendVideoHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_item_comment, parent, false));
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
     * Read at click time, not at bind time, so a listener set after rows are bound still receives
     * taps; while it is null, taps do nothing.
     */
    public OnItemClickListener mOnItemClickListener;

    class RecommendVideoHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvHead;

        private final TextView tvAuthor;
        private final TextView tvCreateTime;
        private final View viewComplain;
        private final TextView tvCommentContent;
        private final ImageView mComplainImageView;

        public RecommendVideoHolder(@NonNull View itemView) {
            super(itemView);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvCommentContent = itemView.findViewById(R.id.tv_comment_content);
            viewComplain = itemView.findViewById(R.id.tv_complain);
            mComplainImageView = itemView.findViewById(R.id.complain_img);
            mIvHead = itemView.findViewById(R.id.iv_head);
        }

        public void bindData(int position) {
            // The position comes from onBindViewHolder and indexes whichever list is stored when
            // the row is bound.
            final CommentListResponse.RowsBean dataBean = mDataBeans.get(position);
            tvAuthor.setText(dataBean.getNickName());
            tvCommentContent.setText(dataBean.getInfo());
            tvCreateTime.setText(TimeHelper.format(dataBean.getCreateTime()));
            // For example, with mUserId 42, a row whose getUserId() is 42 hides the icon, and any
            // other id shows it.
            mComplainImageView.setVisibility(mUserId == dataBean.getUserId() ? View.GONE : View.VISIBLE);
            ImgLoader.INSTANCE.loadImage(dataBean.getHeadUrl(), R.drawable.iv_head_default, mIvHead);
            // Set on every bind because holders are recycled; the final dataBean captured here
            // makes a tap report the row currently shown.
            viewComplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onContentComplain(dataBean);
                    }
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onContentComplain(CommentListResponse.RowsBean dataBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
