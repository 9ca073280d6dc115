/*
 * Shows a horizontal row of third-level column labels and keeps a single one selected, marked by a
 * different background and text colour. updateData swaps in a new list and redraws it. A click
 * runs modifyData to set the clicked model's select flag and clear all others, redraws every row,
 * then passes the clicked model to the listener if one is set. The flags are written into the
 * model objects in mBeans, not kept by the adapter.
 */
package com.valvador.shixue.main.modules.fen_lei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.ThirdColumnModel;

import java.util.List;

public class HorizontalThirdColumnAdapter extends RecyclerView.Adapter<HorizontalThirdColumnAdapter.ThirdColumnHolder> {

    private Context mContext;
    private List<ThirdColumnModel> mBeans;
    private OnItemClickListener mItemClickListener;


    public HorizontalThirdColumnAdapter(Context context, List<ThirdColumnModel> beans){
        super();
        mContext = context;
        mBeans = beans;
    }

    /**
     * 更新数据
     */
    public void updateData(List<ThirdColumnModel> beans){
        // The new list's own select flags decide what is shown; no selection carries over from the
        // old list.
        mBeans = beans;
        notifyDataSetChanged();
    }

    class ThirdColumnHolder extends RecyclerView.ViewHolder{
        private final TextView tvColumn;

        public ThirdColumnHolder(@NonNull View itemView) {
            super(itemView);
            tvColumn = (TextView) itemView.findViewById(R.id.tv_column);
        }

        public void bindData(final int position){
            final ThirdColumnModel thirdColumnModel = mBeans.get(position);
            tvColumn.setText(thirdColumnModel.getDescription());
            boolean select = thirdColumnModel.isSelect();
            // Selected rows get shape_column_grey_corner_3 and text_3878F9; other rows get
            // shape_column_corner_3 and text_2F3B50.
            tvColumn.setBackgroundResource(select ? R.drawable.shape_column_grey_corner_3 : R.drawable.shape_column_corner_3);
            tvColumn.setTextColor(select ?
                    mContext.getResources().getColor(R.color.text_3878F9) : mContext.getResources().getColor(R.color.text_2F3B50));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time; it stays current because both
                    // modifyData and updateData trigger a full refresh that rebinds the row.
                    modifyData(position);
                    if (mItemClickListener!=null){
                        mItemClickListener.onItemClick(thirdColumnModel);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public HorizontalThirdColumnAdapter.ThirdColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_third_column, parent, false);
        return new HorizontalThirdColumnAdapter.ThirdColumnHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdColumnHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mBeans);
    }


    /**
     * 更改选中的对象
     */
    private void modifyData(int position){
        // Walks every entry: the one at position becomes selected and all other non-null entries
        // are cleared, so at most one stays selected. For example, clicking index 1 in a list of
        // three leaves only index 1 true.
        int size = CollectionUtil.size(mBeans);
        for (int i = 0; i < size; i++) {
            ThirdColumnModel thirdColumnModel = mBeans.get(i);
            if (thirdColumnModel!=null){
                if (i == position){
                    if (!thirdColumnModel.isSelect()){
                        thirdColumnModel.setSelect(true);
                    }
                }else {
                    thirdColumnModel.setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    //设置回调接口
    public interface OnItemClickListener {
        void onItemClick(ThirdColumnModel thirdColumnModel);
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void addItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
