/*
 * Lists each second-level column as a titled row holding a nested RecyclerView of its third-level
 * columns. Binding a row sets the title from the model's description and gives the nested list a
 * fresh NewSecondColumnAdapter built from that description and the model's third-level list.
 * updateData swaps the outer list and redraws every row.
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
import com.torlatix.lib_util.TDevice;
import com.shixue.lib_common.view.SpacesItemDecoration;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.SecondColumnModel;
import com.valvador.shixue.main.modules.fen_lei.response.model.ThirdColumnModel;

import java.util.List;

public class NewFirstColumnAllSonAdapter extends RecyclerView.Adapter<NewFirstColumnAllSonAdapter.FirstColumnAllSonHolder> {

    private Context mContext;
    private List<SecondColumnModel> mBeans;

    public NewFirstColumnAllSonAdapter(Context context, List<SecondColumnModel> beans){
        super();
        mContext = context;
        mBeans = beans;
    }

    /**
     * 更新数据
     */
    public void updateData(List<SecondColumnModel> beans){
        mBeans = beans;
        notifyDataSetChanged();
    }

    class FirstColumnAllSonHolder extends RecyclerView.ViewHolder{
        public final View go2DetailContainer;
        public final TextView tvColumn;
        public final RecyclerView rvSecondColumn;

        public FirstColumnAllSonHolder(@NonNull View itemView) {
            super(itemView);

            go2DetailContainer = itemView.findViewById(R.id.go_2_detail);
            tvColumn = itemView.findViewById(R.id.tv_column);
            rvSecondColumn = itemView.findViewById(R.id.rv_second_column);
            // Splits the screen width left over after 108dp and three 43dp-wide items into four
            // gaps. For example, 1080px at 3px per dp gives (1080 - 324 - 387) / 4 = 92 after
            // integer division.
            int space = (TDevice.getScreenWidth() - TDevice.dip2px(108) - (TDevice.dip2px(43) * 3)) / 4;
            // Added in the holder constructor so each nested list gets exactly one decoration;
            // adding it on every bind would stack decorations on recycled holders.
            rvSecondColumn.addItemDecoration(new SpacesItemDecoration(space,TDevice.dip2px(20), false));

        }

        public void bindData(int position){

            final SecondColumnModel secondColumnModel = mBeans.get(position);
            String description = secondColumnModel.getDescription();
            tvColumn.setText(description);
            List<ThirdColumnModel> thirdColumnModels = secondColumnModel.getThirdColumnModels();

            // A new adapter is created on each bind, so nothing from the row's previous model
            // remains in the nested list.
            NewSecondColumnAdapter newSecondColumnAdapter = new NewSecondColumnAdapter(mContext, description, thirdColumnModels);
            rvSecondColumn.setAdapter(newSecondColumnAdapter);

        }


    }

    @NonNull
    @Override
    public FirstColumnAllSonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_first_column_all_son_column, parent, false);
        return new FirstColumnAllSonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FirstColumnAllSonHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mBeans);
    }
}
