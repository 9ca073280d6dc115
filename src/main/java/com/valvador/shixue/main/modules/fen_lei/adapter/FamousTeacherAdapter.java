/*
 * Lists teacher names as a single-choice list. Each row styles itself from its DataBean's select
 * flag; a tap moves the selection with modifyData, which redraws every row, and then hands the
 * tapped bean itself, not its position, to the registered listener.
 */
package com.valvador.shixue.main.modules.fen_lei.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.FamousTeacherResponse;

import java.util.List;

public class FamousTeacherAdapter extends RecyclerView.Adapter<FamousTeacherAdapter.FamousTeacherHolder> {

    private Context mContext;
    private List<FamousTeacherResponse.DataBean> mBeans;
    private OnItemClickListener mItemClickListener;

    public FamousTeacherAdapter(Context context, List<FamousTeacherResponse.DataBean> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    public void updateData(List<FamousTeacherResponse.DataBean> beans) {
        this.mBeans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FamousTeacherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_famous_teacher, parent, false);
        return new FamousTeacherHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FamousTeacherHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mBeans);
    }

    class FamousTeacherHolder extends RecyclerView.ViewHolder {

        public final TextView mTvTeacherName;

        public FamousTeacherHolder(@NonNull View itemView) {
            super(itemView);
            mTvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
        }

        public void bindData(int position) {
            FamousTeacherResponse.DataBean dataBean = mBeans.get(position);
            mTvTeacherName.setText(dataBean.getAuthorName());

            boolean select = dataBean.isSelect();
            // The selected name gets a white background and bold type; the others get color_F3F4FD
            // and normal weight.
            mTvTeacherName.setBackgroundColor(select ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_F3F4FD));
            mTvTeacherName.setTypeface(Typeface.defaultFromStyle(select ? Typeface.BOLD : Typeface.NORMAL));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes first, so the bean passed to the listener already has its
                    // flag set.
                    modifyData(position);
                    if (mItemClickListener != null) mItemClickListener.onItemClick(dataBean);
                }
            });
        }
    }

    /**
     * Selects index and clears every other non-null bean, then redraws the whole list, which
     * rebinds every row and sets each click listener again. An index with no bean, such as -1,
     * clears every selection.
     */
    private void modifyData(int index) {
        int size = CollectionUtil.size(mBeans);
        for (int i = 0; i < size; i++) {
            FamousTeacherResponse.DataBean dataBean = mBeans.get(i);
            if (dataBean == null) continue;
            if (i == index) {
                if (!dataBean.isSelect()) {
                    dataBean.setSelect(true);
                }
            } else {
                dataBean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * One listener at a time; calling again replaces it.
     */
    public void addItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(FamousTeacherResponse.DataBean dataBean);
    }
}
