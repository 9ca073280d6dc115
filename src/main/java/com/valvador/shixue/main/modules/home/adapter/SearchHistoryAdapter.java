/*
 * Lists past search strings, each row with a tappable label and a delete icon. The adapter only
 * reports taps through OnAdapterClickListener. A tap on the label sends the string, a tap on the
 * icon sends the row index, and the listener decides what to do with them. The list must be set
 * through setAdapterData before the RecyclerView asks for rows, because getItemCount reads it
 * directly.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryHolder> {

    private          Context            mContext;
    private List<String> mSearchHistories;
    private OnAdapterClickListener mOnAdapterClickListener;

    public SearchHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference and does not notify the RecyclerView, so the caller must
     * trigger a redraw after changing data.
     */
    public void setAdapterData(List<String> data) {
        mSearchHistories = new ArrayList<>();
        mSearchHistories = data;
    }

    @NonNull
    @Override
    public SearchHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_history, parent, false);
        return new SearchHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryHolder holder, @SuppressLint("RecyclerView") int position) {
        final String history = mSearchHistories.get(position);
        // Only non-empty strings get text and click handlers; for a null or empty entry the row's
        // views keep whatever they held before.
        if (!TextUtils.isEmpty(history)) {
            holder.mHistoryTextView.setText(history);
            holder.mHistoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored rather than failing.
                    if (mOnAdapterClickListener != null) {
                        mOnAdapterClickListener.onHistoryClick(history);
                    }
                }
            });
            holder.mDeleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAdapterClickListener != null) {
                        // Passes the index this row was bound at, not the string, so the listener
                        // must look the entry up in the same list given to setAdapterData.
                        mOnAdapterClickListener.onHistoryItemDelete(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mSearchHistories.size();
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        mOnAdapterClickListener = listener;
    }

    /**
     * Both callbacks fire on the main thread from view click handlers.
     */
    public interface OnAdapterClickListener {

        void onHistoryClick(String history);

        void onHistoryItemDelete(int position);
    }

    public static class SearchHistoryHolder extends RecyclerView.ViewHolder {

        RelativeLayout mHistoryLayout;
        TextView mHistoryTextView;
        ImageView mDeleteImageView;

        public SearchHistoryHolder(@NonNull View itemView) {
            super(itemView);
            mHistoryLayout = itemView.findViewById(R.id.adapter_search_history_layout);
            mHistoryTextView = itemView.findViewById(R.id.history);
            mDeleteImageView = itemView.findViewById(R.id.delete);
        }
    }
}
