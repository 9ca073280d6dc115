/*
 * Shows a horizontal row of second-level columns, each with an icon and a description, and keeps
 * one of them highlighted as selected. Each holder binds the model at its position. A click first
 * runs modifyData, which rewrites the select flag on every model in mBeans and redraws the whole
 * list, and only then reports the clicked model to the optional listener. Selection is stored in
 * the models themselves, so the list the caller passed in reflects it.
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
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.SecondColumnModel;

import java.util.List;

public class HorizontalSecondColumnAdapter extends RecyclerView.Adapter<HorizontalSecondColumnAdapter.SecondColumnHolder> {

    private Context mContext;
    private List<SecondColumnModel> mBeans;
    /**
     * Null until addItemClickListener is called; clicks still move the selection without it.
     */
    private HorizontalSecondColumnAdapter.OnItemClickListener mItemClickListener;


    public HorizontalSecondColumnAdapter(Context context, List<SecondColumnModel> beans){
        super();
        mContext = context;
        mBeans = beans;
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
            // A null or empty icon shows the local default shape; otherwise the URL is loaded with
            // bg_column passed alongside.
            if (TextUtils.isEmpty(secondColumnModel.getIcon())){
                ImgLoader.INSTANCE.loadImage(R.drawable.shape_default_image_5, ivColumn);
            }else {
                ImgLoader.INSTANCE.loadImage(secondColumnModel.getIcon(), R.drawable.bg_column, ivColumn);
            }
            tvColumn.setText(secondColumnModel.getDescription());
            boolean select = secondColumnModel.isSelect();
            // The select flag only drives the text colour here: text_3878F9 when selected,
            // text_2F3B50_80 otherwise.
            tvColumn.setTextColor(select ?
                    mContext.getResources().getColor(R.color.text_3878F9) : mContext.getResources().getColor(R.color.text_2F3B50_80));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the callback, so the listener already sees the
                    // clicked model flagged and all others cleared.
                    modifyData(position);
                    if (mItemClickListener!=null){
                        mItemClickListener.onItemClick(secondColumnModel);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public SecondColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_second_column, parent, false);
        return new HorizontalSecondColumnAdapter.SecondColumnHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SecondColumnHolder holder, int position) {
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
        // Example with four items, item 0 selected and position 2 clicked: item 0 is cleared, item
        // 2 is set, and items 1 and 3 stay false. Clicking an already selected item keeps it
        // selected, and null entries are skipped.
        int size = CollectionUtil.size(mBeans);
        for (int i = 0; i < size; i++) {
            SecondColumnModel secondColumnModel = mBeans.get(i);
            if (secondColumnModel!=null){
                if (i == position){
                    if (!secondColumnModel.isSelect()){
                        secondColumnModel.setSelect(true);
                    }
                }else {
                    secondColumnModel.setSelect(false);
                }
            }
        }
        // A full refresh is needed because the previously selected row is not tracked; it also
        // rebinds every visible click listener with its current position.
        notifyDataSetChanged();
    }

    //设置回调接口
    public interface OnItemClickListener {
        void onItemClick(SecondColumnModel secondColumnModel);
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void addItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
