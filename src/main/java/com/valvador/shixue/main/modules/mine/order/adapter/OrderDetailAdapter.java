/*
 * Binds a list of order rows to RecyclerView cards showing creation time, pay state, price,
 * thumbnail and product name. The list is held by reference and swapped wholesale by updateData,
 * which redraws every row. Each bind attaches pay and delete click handlers that pass the row's
 * bean to a single ClickItemListener. That listener is read at click time, so it can be set after
 * rows are bound.
 */
package com.valvador.shixue.main.modules.mine.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.TimeUtil;
import com.torlatix.lib_util.Util;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.mine.response.OrderResponse;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailHolder> {

    /**
     * Held by reference, not copied; outside changes to the list need updateData or a notify call
     * before rows redraw.
     */
    private List<OrderResponse.RowsBean> mDataBeans;
    private Context mContext;
    private ClickItemListener mClickIteListener;

    public OrderDetailAdapter(Context context, List<OrderResponse.RowsBean> dataBeans) {
        this.mContext = context;
        this.mDataBeans = dataBeans;
    }

    public void updateData(List<OrderResponse.RowsBean> dataBeans) {
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public OrderDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderDetailHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mDataBeans);
    }

    class OrderDetailHolder extends RecyclerView.ViewHolder {
        private final TextView tvOrderCreateTime;
        private final View viewStatus;
        private final TextView tvPayMoney;
        private final TextView tvOrderStatus;
        private final ImageView ivThumb;
        private final TextView tvTitle;
        private final TextView tvOrderNotPayHint;
        private final TextView tvPayMoneyCount;
        private final TextView tvPay;
        private final View payContainer;
        private View delete;
        public OrderDetailHolder(View view) {
            super(view);
            tvOrderCreateTime = (TextView) view.findViewById(R.id.tv_order_create_time);
            viewStatus = view.findViewById(R.id.view_status);
            tvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);
            tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            ivThumb = (ImageView) view.findViewById(R.id.iv_thumb);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvOrderNotPayHint = (TextView) view.findViewById(R.id.tv_order_not_pay_hint);
            tvPayMoneyCount = (TextView) view.findViewById(R.id.tv_pay_money_count);
            tvPay = (TextView) view.findViewById(R.id.tv_pay);
            payContainer = view.findViewById(R.id.pay_container);
            delete = view.findViewById(R.id.delete);
        }

        /**
         * Because holders are recycled, each bind resets the status views for paid and unpaid
         * rows, and sets price, image, title and click handlers for every row.
         */
        public void bindData(int position) {
            OrderResponse.RowsBean rowsBean = mDataBeans.get(position);
            String formatDeadLineTime = TimeUtil.getFormatDeadLineTime(rowsBean.getCreateTime());
            tvOrderCreateTime.setText(mContext.getString(R.string.order_create_time, formatDeadLineTime));
            String payStatus = rowsBean.getPayStatus();
            //订单状态  1未支付 2已支付
            if (TextUtils.equals("2", payStatus)) {
                viewStatus.setBackgroundResource(R.drawable.shape_not_pay_status);
                tvOrderStatus.setText(mContext.getString(R.string.order_pay_success));
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.text_2F3B50_60));
                tvOrderNotPayHint.setVisibility(View.INVISIBLE);
                payContainer.setVisibility(View.GONE);
                tvPayMoney.setText(mContext.getString(R.string.pay_finish_money));
            } else if (TextUtils.equals("1", payStatus)) {
                viewStatus.setBackgroundResource(R.drawable.shape_pay_finish_status);
                tvOrderStatus.setText(mContext.getString(R.string.order_not_pay));
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF0015));
                payContainer.setVisibility(View.VISIBLE);
                tvOrderNotPayHint.setVisibility(View.VISIBLE);
                tvPayMoney.setText(mContext.getString(R.string.wait_pay_money));
            }
            // A status other than "1" or "2" skips both branches, so the status colour, hint and
            // pay container keep whatever an earlier row left on this holder.
            tvPayMoneyCount.setText(mContext.getString(R.string.pay_finish_money_sign , Util.formatPrice(rowsBean.getTotalPrice())));
            ImgLoader.INSTANCE.loadImage(rowsBean.getImgUrl(), ivThumb);
            tvTitle.setText(rowsBean.getProductName());

            // The price colour is set after the status branch, so paid and unpaid rows show the
            // same colour.
            tvPayMoneyCount.setTextColor(mContext.getResources().getColor(R.color.color_FF0000));
            // Each lambda captures this row's bean and is replaced on every rebind, so a click
            // reports the row last bound to the holder.
            tvPay.setOnClickListener(v -> {
                if (mClickIteListener != null)
                    mClickIteListener.click2Pay(rowsBean);
            });

            delete.setOnClickListener(v -> {
                if (mClickIteListener != null)
                    mClickIteListener.click2Delete(rowsBean);
            });
        }
    }

    public void setOnClickIteListener(ClickItemListener clickIteListener) {
        this.mClickIteListener = clickIteListener;
    }

    /**
     * Each callback receives the bean of the row whose pay or delete view was tapped.
     */
    public interface ClickItemListener {
        public void click2Pay(OrderResponse.RowsBean rowsBean);
        public void click2Delete(OrderResponse.RowsBean rowsBean);
    }
}
