/*
 * Shows offline classes, each row drawn by OfflineCourseWidget. Row taps go to an optional
 * ClickItemListener along with the tapped RowsBean. updateData swaps the list and redraws every
 * row.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.ClassListResponse;
import com.valvador.shixue.widget.OfflineCourseWidget;

import java.util.List;

/**
 * @描述 线下课程列表
 */

public class OfflineCourseAdapter extends RecyclerView.Adapter<OfflineCourseAdapter.OfflineCourseHolder> {
    private Context mContext;
    private List<ClassListResponse.RowsBean> mDataBeans;

    public OfflineCourseAdapter(Context mContext, List<ClassListResponse.RowsBean> mDataBeans) {
        this.mContext = mContext;
        this.mDataBeans = mDataBeans;
    }

    /**
     * The given list is kept by reference, not copied, and the whole list is redrawn.
     */
    public void updateData(List<ClassListResponse.RowsBean> beanList) {
        mDataBeans = beanList;
        notifyDataSetChanged();
    }

    @Override
    public OfflineCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OfflineCourseHolder holder = new OfflineCourseHolder(
                LayoutInflater.from(mContext).inflate(R.layout.layout_item_offline_course, parent, false));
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

    class OfflineCourseHolder extends RecyclerView.ViewHolder {

        private final OfflineCourseWidget mOfflineCourseWidget;

        public OfflineCourseHolder(View itemView) {
            super(itemView);
            mOfflineCourseWidget = itemView.findViewById(R.id.offline_course_widget);
        }

        public void bindData(int position) {
            // The bean is captured at bind time, so a tap reports the item shown then; rebinding
            // the holder replaces the click handler.
            final ClassListResponse.RowsBean rowsBean = mDataBeans.get(position);
            mOfflineCourseWidget.setData(rowsBean);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps do nothing.
                    if (mClickIteListener != null) {
                        mClickIteListener.clickItem(rowsBean);
                    }
                }
            });
        }
    }

    /**
     * The field is read when a tap happens, so a listener set after rows are already shown still
     * receives clicks.
     */
    private OfflineCourseAdapter.ClickItemListener mClickIteListener;

    public void setOnClickIteListener(OfflineCourseAdapter.ClickItemListener l) {
        mClickIteListener = l;
    }

    public interface ClickItemListener {
        void clickItem(ClassListResponse.RowsBean rowsBean);
    }
}
