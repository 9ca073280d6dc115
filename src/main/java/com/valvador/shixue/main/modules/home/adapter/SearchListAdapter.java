/*
 * Shows search keyword suggestions, one text row per bean, and reports the tapped keyword through
 * OnAdapterClickListener. The keyword is rendered as HTML for display, but the callback receives
 * it after DeleteHtmlTagUtil.delHtmlTag. A list must be set through setAdapterData before the
 * RecyclerView asks for rows, since getItemCount reads it directly.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_util.DeleteHtmlTagUtil;
import com.valvador.shixue.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.SearchListHolder> {

    private Context                        mContext;
    private List<SearchListBean.DataBean>  mDateBeans;
    private SearchListAdapter.OnAdapterClickListener mOnAdapterClickListener;

    public SearchListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference without notifying the RecyclerView.
     */
    public void setAdapterData(List<SearchListBean.DataBean> data) {
        mDateBeans = new ArrayList<>();
        mDateBeans = data;
    }

    @NonNull
    @Override
    public SearchListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_list, parent, false);
        return new SearchListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchListHolder holder, int position) {
        SearchListBean.DataBean dateBean = mDateBeans.get(position);
        // Resets the recycled row first, so a null bean or empty keyword shows blank text and
        // fires no previous row's click.
        holder.mTextView.setText("");
        holder.mListLayout.setOnClickListener(null);
        if (dateBean != null) {

            String content = dateBean.getKeyword();
            if (!TextUtils.isEmpty(content)) {
                // Html.fromHtml lets markup in the keyword style the displayed text.
                holder.mTextView.setText(Html.fromHtml(content));
                holder.mListLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAdapterClickListener != null) {
                            // The listener gets the keyword passed through delHtmlTag rather than
                            // the raw HTML string shown in the row.
                            mOnAdapterClickListener.onListItemClick(DeleteHtmlTagUtil.delHtmlTag(content));
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDateBeans.size();
    }

    public void setOnItemClick(SearchListAdapter.OnAdapterClickListener listener) {
        mOnAdapterClickListener = listener;
    }

    public interface OnAdapterClickListener {

        void onListItemClick(String text);

    }

    public static class SearchListHolder extends RecyclerView.ViewHolder {

        RelativeLayout mListLayout;
        TextView mTextView;

        public SearchListHolder(@NonNull View itemView) {
            super(itemView);
            mListLayout = itemView.findViewById(R.id.adapter_search_list_layout);
            mTextView = itemView.findViewById(R.id.adapter_search_list_text);
        }
    }

}
