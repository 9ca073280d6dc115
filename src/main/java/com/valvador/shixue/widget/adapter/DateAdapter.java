/*
 * Binds a list of calendar day cells into a RecyclerView. Each cell's type decides its text,
 * color, lesson dot, selection background and whether it can be tapped. Every bind stores the
 * cell's parent position and its own position as view tags. The holder's click handler reads those
 * tags back and passes both to the registered OnDateClickListener.
 */
package com.valvador.shixue.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.TDevice;
import com.valvador.shixue.R;
import com.valvador.shixue.widget.model.DateEntity;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and no cells are bound.
     */
    private List<DateEntity> list;
    private OnDateClickListener clickListener;

    public DateAdapter(Context context, List<DateEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        DateEntity entity = list.get(position);
        // The tags are rewritten on every bind, so a recycled view reports the row it now shows
        // rather than the one it was created for.
        holder.itemView.setTag(R.id.tag_parent_pos, entity.getParentPos());
        holder.itemView.setTag(R.id.tag_pos, position);
        // Only types 0 to 3 are handled; any other value leaves the text, dot and background as
        // the view's previous binding left them.
        switch (entity.getType()) {
            case 0://空日期
                // Text and background are cleared because this holder may have shown a date before
                // being recycled.
                holder.mTvDate.setText("");
                holder.itemView.setClickable(false);
                holder.viewDot.setVisibility(View.GONE);
                holder.mTvDate.setBackgroundResource(0);
                break;
            case 1://当前月
                holder.itemView.setClickable(true);
                holder.mTvDate.setText(String.valueOf(entity.getDate()));
                holder.mTvDate.setTextColor(context.getResources().getColor(R.color.text_303C50));
                holder.viewDot.setVisibility(entity.isHasLesson() ? View.VISIBLE : View.GONE);
                holder.mTvDate.setBackgroundResource(entity.isCurerentSelectDay() ? R.drawable.shape_select : 0);
                // This line replaces the color set two lines up: a selected day gets white text
                // over the selection shape, and any other day keeps the dark color.
                holder.mTvDate.setTextColor(entity.isCurerentSelectDay() ? ContextCompat.getColor(context, R.color.white) : context.getResources().getColor(R.color.text_303C50));
                break;
            case 2://非当前月
                holder.itemView.setClickable(false);
                holder.mTvDate.setText(String.valueOf(entity.getDate()));
                holder.mTvDate.setTextColor(context.getResources().getColor(R.color.text_2F3B50_30));
                holder.viewDot.setVisibility(View.GONE);
                holder.mTvDate.setBackgroundResource(0);
                break;
            // Uses the same dark text and lesson dot as the current month, but never the selection
            // background.
            case 3://历史月
                holder.mTvDate.setBackgroundResource(0);
                holder.mTvDate.setText(String.valueOf(entity.getDate()));
                holder.mTvDate.setTextColor(context.getResources().getColor(R.color.text_303C50));
                holder.viewDot.setVisibility(entity.isHasLesson() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setClickListener(OnDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnDateClickListener {
        void onDateClick(int parentPos, int pos);
    }

    /**
     * Set up once per created view; per-row data arrives only through the tags written in
     * onBindViewHolder.
     */
    class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTvDate;
        View viewDot;

        DateViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The screen width minus two 30dp side margins is split into 7 columns. For example,
            // on a 1080px screen at density 3, 30dp is 90px, so each cell is (1080 - 180) / 7 =
            // 128px wide.
            layoutParams.width = (TDevice.getScreenWidth() - TDevice.dip2px(30) * 2) / 7;
            itemView.setLayoutParams(layoutParams);
            // Cells bound as type 0 or 2 are later made non-clickable, so taps on them do not
            // reach onClick.
            itemView.setOnClickListener(this);

            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            viewDot = itemView.findViewById(R.id.view_dot);
        }

        @Override
        public void onClick(View v) {
            // Both tags must be present, and they are only set in onBindViewHolder; without a
            // listener the tap is ignored.
            if (clickListener != null && v != null && v.getTag(R.id.tag_parent_pos) != null && v.getTag(R.id.tag_pos) != null) {
                clickListener.onDateClick((Integer) v.getTag(R.id.tag_parent_pos), (Integer) v.getTag(R.id.tag_pos));
            }
        }
    }
}
