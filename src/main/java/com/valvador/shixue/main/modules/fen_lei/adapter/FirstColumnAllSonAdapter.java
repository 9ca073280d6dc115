/*
 * Shows each first-level column with its name and a nested list of its second-level columns. Each
 * bind builds a SecondColumnAdapter from the model's second-column list and sets it on the row's
 * inner RecyclerView. The row's detail area opens ColumnDetailActivity with the column's id, type,
 * purchase flag, price, description and that same list. A bottom view is shown only under the last
 * row.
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
import com.valvador.shixue.main.modules.fen_lei.ColumnDetailActivity;
import com.valvador.shixue.main.modules.fen_lei.response.model.FirstColumnModel;

import java.util.List;

public class FirstColumnAllSonAdapter extends RecyclerView.Adapter<FirstColumnAllSonAdapter.FirstColumnAllSonHolder> {

    private Context mContext;
    private List<FirstColumnModel> mBeans;

    public FirstColumnAllSonAdapter(Context context, List<FirstColumnModel> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    public void updateData(List<FirstColumnModel> beans) {
        this.mBeans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FirstColumnAllSonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_first_column_all_son_column, parent, false);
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

    class FirstColumnAllSonHolder extends RecyclerView.ViewHolder {

        public final View bottomView;
        public final View go2DetailContainer;
        public final TextView tvColumn;
        public final RecyclerView rvSecondColumn;

        public FirstColumnAllSonHolder(@NonNull View itemView) {
            super(itemView);
            bottomView = itemView.findViewById(R.id.view_bottom);
            go2DetailContainer = itemView.findViewById(R.id.go_2_detail);
            tvColumn = itemView.findViewById(R.id.tv_column);
            rvSecondColumn = itemView.findViewById(R.id.rv_second_column);

            // Item spacing is the screen width minus 108dp and three 43dp widths, split in four; a
            // 1080px screen at 3x density gives (1080 - 324 - 387) / 4 = 92px after integer
            // division.
            int screenWidth = TDevice.getScreenWidth();
            screenWidth -= TDevice.dip2px(108);
            screenWidth -= (TDevice.dip2px(43) * 3);
            int itemSpace = screenWidth / 4;

            // Added once per holder here, since RecyclerView keeps every added decoration and
            // adding one on each bind would stack them on recycled holders.
            rvSecondColumn.addItemDecoration(new SpacesItemDecoration(itemSpace, itemSpace, false));
        }

        public void bindData(int position) {
            FirstColumnModel dataBean = mBeans.get(position);
            String description = dataBean.getDescription();
            tvColumn.setText(description);
            // bottomView appears only on the last row; getItemCount is the enclosing adapter's
            // count.
            bottomView.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);

            List secondColumnModels = dataBean.getSecondColumnModels();
            // A new inner adapter is built on each bind, so a recycled holder shows the current
            // column's children, not the previous one's.
            SecondColumnAdapter adapter = new SecondColumnAdapter(mContext, description, secondColumnModels);
            rvSecondColumn.setAdapter(adapter);

            go2DetailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the same second-column list given to the nested adapter, along with
                    // the column's fields.
                    ColumnDetailActivity.start(mContext, dataBean.getColumnId(), dataBean.getColumnType(), dataBean.getIsBuy(), dataBean.getPrice(), description, "", dataBean.getDescription(), secondColumnModels);
                }
            });
        }
    }
}
