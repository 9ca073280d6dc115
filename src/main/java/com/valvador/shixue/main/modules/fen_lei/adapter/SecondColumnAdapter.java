/*
 * Shows second-level columns as icon-and-description items under a parent column whose description
 * is given at construction. A click opens ColumnDetailActivity with the parent's id, type,
 * purchase flag and price from the clicked model, the parent description, the clicked column's own
 * id and description, and the adapter's whole current list.
 */
package com.valvador.shixue.main.modules.fen_lei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.ColumnDetailActivity;
import com.valvador.shixue.main.modules.fen_lei.response.model.SecondColumnModel;

import java.util.List;

public class SecondColumnAdapter extends RecyclerView.Adapter<SecondColumnAdapter.SecondColumnHolder> {

    private Context mContext;
    private String mDescription;
    private List<SecondColumnModel> mBeans;


    public SecondColumnAdapter(Context context, String description, List<SecondColumnModel> beans){
        super();
        mContext = context;
        mDescription = description;
        // mDescription is only the parent label; each item's own text comes from its model.
        mBeans = beans;
    }

    /**
     * 更新数据
     */
    public void updateData(List<SecondColumnModel> beans){
        mBeans = beans;
        // Rows redraw from the new list, and later clicks pass this new list to the detail screen
        // because mBeans is read when the click happens.
        notifyDataSetChanged();
    }

    class SecondColumnHolder extends RecyclerView.ViewHolder{
        private final ImageView ivColumn;//图标
        private final TextView tvColumn;//名称

        public SecondColumnHolder(@NonNull View itemView) {
            super(itemView);
            ivColumn = itemView.findViewById(R.id.iv_column);
            tvColumn = itemView.findViewById(R.id.tv_column);
        }

        public void bindData(final int position){

            final SecondColumnModel secondColumnModel = mBeans.get(position);
            // The icon URL goes to ImgLoader as it is, with bg_column passed alongside; there is
            // no branch for an empty URL here.
            ImgLoader.INSTANCE.loadImage(secondColumnModel.getIcon(), R.drawable.bg_column, ivColumn);
            tvColumn.setText(secondColumnModel.getDescription());
            // The clicked model is fixed at bind time; the parent id, type, purchase flag and
            // price are read from it rather than from the adapter.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击事件
                    ColumnDetailActivity.start(mContext, secondColumnModel.getParentColumnId()
                            , secondColumnModel.getParentType(), secondColumnModel.getIsBuy(), secondColumnModel.getPrice()
                            ,mDescription, secondColumnModel.getColumnId(), secondColumnModel.getDescription(), mBeans);
                }
            });

        }
    }

    @NonNull
    @Override
    public SecondColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_second_column, parent, false);
        return new SecondColumnHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SecondColumnHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mBeans);
    }
}
