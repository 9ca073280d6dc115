/*
 * Lists live-stream notices, each row drawn by PrepareVideoContentWidget. As a
 * StickyRecyclerHeadersAdapter it groups rows under sticky headers by the calendar day of their
 * start time. A header id is that day's midnight in millis, so adjacent rows on the same day share
 * a header. The list should be ordered by start time, or one day can form several groups. The
 * header text is the HH:mm start time of the row position the header library passes in.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.TimeUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.LiveNoticeResponse;
import com.valvador.shixue.widget.PrepareVideoContentWidget;

import java.util.List;

/**
 * @描述 直播预告列表
 */

public class LiveAdvanceCourseAdapter extends RecyclerView.Adapter<LiveAdvanceCourseAdapter.OfflineCourseHolder>
        implements StickyRecyclerHeadersAdapter<LiveAdvanceCourseAdapter.HeaderViewHolder> {

    private Context mContext;
    private List<LiveNoticeResponse.RowsBean> mDataBeans;

    public LiveAdvanceCourseAdapter(Context mContext, List<LiveNoticeResponse.RowsBean> mDataBeans) {
        this.mContext = mContext;
        this.mDataBeans = mDataBeans;
    }

    /**
     * The caller's list is stored as is and every row is redrawn.
     */
    public void updateData(List<LiveNoticeResponse.RowsBean> beanList) {
        mDataBeans = beanList;
        notifyDataSetChanged();
    }

    /**
     * 返回grid位置所属的section，用以区分不同的group
     */
    @Override
    public long getHeaderId(int position) {
        // Formatting to "yyyy-MM-dd" and parsing back drops the time of day. For example, rows
        // starting at 09:00 and at 20:30 on the same day both give the same midnight millis, so
        // they get one header id. Both steps use the same pattern, so the round trip is
        // consistent.
        String formatDate = TimeUtils.millis2String(mDataBeans.get(position).getStartLiveTime(), "yyyy-MM-dd");
        return TimeUtils.string2Millis(formatDate, "yyyy-MM-dd");
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to the header library.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_advance_header, parent,false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public OfflineCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OfflineCourseHolder holder = new OfflineCourseHolder(
                LayoutInflater.from(mContext).inflate(R.layout.layout_item_live_advance_course, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(OfflineCourseHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mDataBeans);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView mTvLiveTime;

        public HeaderViewHolder(View view) {
            super(view);
            mTvLiveTime = view.findViewById(R.id.tv_time);
        }

        void bindData(int position) {
            // The header shows only the time of day, not the date, of the given row.
            String liveTime = TimeUtils.millis2String(mDataBeans.get(position).getStartLiveTime(),"HH:mm");
            mTvLiveTime.setText(liveTime);
        }
    }

    class OfflineCourseHolder extends RecyclerView.ViewHolder {

        private final PrepareVideoContentWidget mPrepareVideoContentWidget;

        public OfflineCourseHolder(View itemView) {
            super(itemView);
            mPrepareVideoContentWidget = itemView.findViewById(R.id.prepare_video_content_widget);
        }

        public void bindData(int position) {
            // The whole notice bean goes to the widget; no click handling is set on the row here.
            final LiveNoticeResponse.RowsBean item = mDataBeans.get(position);
            mPrepareVideoContentWidget.setData(item);
        }
    }

    private ClickItemListener mClickIteListener;

    public void setOnClickIteListener(ClickItemListener l) {
        mClickIteListener = l;
    }

    public interface ClickItemListener {
        void clickItem();
    }
}
