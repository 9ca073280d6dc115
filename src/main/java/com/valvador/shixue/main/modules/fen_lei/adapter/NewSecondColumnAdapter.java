/*
 * Shows third-level columns as icon-and-description items; a click opens NewColumnDetailActivity
 * with that column's id, type and description. Icons load through ImgLoader at a size taken from
 * the dimen_47 and dimen_40 resources. Each load's result is checked against a URL stored in the
 * image view's tag, so a recycled holder shows only the icon of the model it is currently bound
 * to.
 */
package com.valvador.shixue.main.modules.fen_lei.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.torlatix.lib_util.img_loader.listener.ImageLoadListener;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.NewColumnDetailActivity;
import com.valvador.shixue.main.modules.fen_lei.response.model.ThirdColumnModel;

import java.util.List;

public class NewSecondColumnAdapter extends RecyclerView.Adapter<NewSecondColumnAdapter.SecondColumnHolder> {

    private Context mContext;
    private String mDescription;
    private List<ThirdColumnModel> mBeans;


    public NewSecondColumnAdapter(Context context, String description, List<ThirdColumnModel> beans){
        super();
        mContext = context;
        mDescription = description;
        mBeans = beans;
    }

    /**
     * 更新数据
     */
    public void updateData(List<ThirdColumnModel> beans){
        // The new list replaces the old reference entirely, and every row is rebound.
        mBeans = beans;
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

        public void bindData(int position){

            final ThirdColumnModel thirdColumnModel = mBeans.get(position);
            final String icon = thirdColumnModel.getIcon();
            ImgLoader.INSTANCE.loadImage(icon, mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_47),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_40), ivColumn, new ImageLoadListener() {
                        @Override
                        public void onLoadingStarted() {
                            // Records which URL this view is waiting for, keyed by R.id.iv_column;
                            // a later bind on the same recycled view overwrites it.
                            ivColumn.setTag(R.id.iv_column, icon);
                        }

                        @Override
                        public void onLoadingComplete(Bitmap bitmap) {
                            // An older load that finishes after the holder was rebound finds a
                            // different URL in the tag and is dropped. For example, if the view is
                            // bound to icon A and then to B, A's bitmap is ignored.
                            // TextUtils.equals also matches when both values are null.
                            if (TextUtils.equals((String) ivColumn.getTag(R.id.iv_column), icon)){
                                ivColumn.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingFailed(Exception e) {

                        }
                    });

            tvColumn.setText(thirdColumnModel.getDescription());
            // The click uses the model captured at bind time, so it opens the detail for the item
            // currently shown.
            itemView.setOnClickListener(view -> {
                //点击事件
                NewColumnDetailActivity.start(mContext, thirdColumnModel.getColumnId(), thirdColumnModel.getType(), thirdColumnModel.getDescription());
            });

        }
    }

    @NonNull
    @Override
    public NewSecondColumnAdapter.SecondColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_second_column, parent, false);
        return new NewSecondColumnAdapter.SecondColumnHolder(view);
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
