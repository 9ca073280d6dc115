package com.valvador.shixue.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.widget.model.MonthEntity;

import java.util.List;

/**
 * One row per month: the month title above a seven-column grid of its days (DateAdapter). A tap
 * on a day is reported as (month position, day position).
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {
    private static final int DAYS_OF_WEEK = 7;

    private Context context;
    private List<MonthEntity> list;
    private OnMonthChildClickListener childClickListener;

    public MonthAdapter(Context context, List<MonthEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_month, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        MonthEntity entity = list.get(position);
        holder.tvTitle.setText(entity.getTitle());
        DateAdapter dateAdapter = new DateAdapter(context, entity.getList());
        // Each day carries its month index (parentPos), so the day's own report is passed on as is.
        dateAdapter.setClickListener(new DateAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(int parentPos, int pos) {
                if (childClickListener != null) {
                    childClickListener.onMonthClick(parentPos, pos);
                }
            }
        });
        holder.rvDate.setAdapter(dateAdapter);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(list);
    }

    public void setChildClickListener(OnMonthChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public interface OnMonthChildClickListener {
        void onMonthClick(int monthPos, int datePos);
    }

    class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rvDate;

        MonthViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_month_tv_title);
            rvDate = itemView.findViewById(R.id.item_month_rv_date);
            rvDate.setLayoutManager(new GridLayoutManager(context, DAYS_OF_WEEK));
            // The outer calendar list scrolls; the month grid shows all its rows.
            rvDate.setNestedScrollingEnabled(false);
        }
    }
}
