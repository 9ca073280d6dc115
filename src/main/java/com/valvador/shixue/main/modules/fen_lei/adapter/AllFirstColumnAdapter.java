/*
 * Shows the first-level columns as a single-choice list. Each row styles itself from its
 * FirstColumnModel's select flag; a tap calls modifyData to make that row the only selected one
 * and redraw the list, then reports the position to the registered OnItemClickListener. modifyData
 * is public, so callers can also move the selection without a tap.
 */
package com.valvador.shixue.main.modules.fen_lei.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.FirstColumnModel;

import java.util.List;

public class AllFirstColumnAdapter extends RecyclerView.Adapter<AllFirstColumnAdapter.AllFirstColumnHolder> {

    private Context mContext;
    private List<FirstColumnModel> mBeans;
    private OnItemClickListener mItemClickListener;

    public AllFirstColumnAdapter(Context context, List<FirstColumnModel> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    /**
     * Which row is highlighted comes from the new beans' own select flags.
     */
    public void updateData(List<FirstColumnModel> beans) {
        this.mBeans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AllFirstColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_column, parent, false);
        return new AllFirstColumnHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllFirstColumnHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mBeans);
    }

    class AllFirstColumnHolder extends RecyclerView.ViewHolder {

        public final ImageView ivSelect;
        public final TextView tvColumn;

        public AllFirstColumnHolder(@NonNull View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvColumn = itemView.findViewById(R.id.tv_column);
        }

        public void bindData(int position) {
            FirstColumnModel firstColumnModel = mBeans.get(position);
            tvColumn.setText(firstColumnModel.getDescription());

            boolean select = firstColumnModel.isSelect();
            // Selected row: check icon visible, text color_3878F9 on color_F3F4FD, bold; otherwise
            // the icon is gone and text_2F3B50 sits on white in normal weight.
            ivSelect.setVisibility(select ? View.VISIBLE : View.GONE);
            tvColumn.setTextColor(select ? mContext.getResources().getColor(R.color.color_3878F9) : mContext.getResources().getColor(R.color.text_2F3B50));
            tvColumn.setBackgroundColor(select ? mContext.getResources().getColor(R.color.color_F3F4FD) : mContext.getResources().getColor(R.color.white));
            tvColumn.setTypeface(Typeface.defaultFromStyle(select ? Typeface.BOLD: Typeface.NORMAL));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the listener runs, so the listener already sees
                    // the new flags.
                    modifyData(position);
                    if (mItemClickListener != null) mItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Sets index as selected and clears every other non-null model, then redraws all rows at once;
     * an index with no row, such as -1, clears every flag and leaves nothing selected.
     */
    public void modifyData(int index) {
        int size = CollectionUtil.size(mBeans);
        for (int i = 0; i < size; i++) {
            FirstColumnModel firstColumnModel = mBeans.get(i);
            if (firstColumnModel == null) continue;

            if (i == index) {
                if (!firstColumnModel.isSelect()) {
                    firstColumnModel.setSelect(true);
                }
            } else  {
                firstColumnModel.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null removes it.
     */
    public void addItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
