// Stand-in for sticky-headers-recyclerview (com.timehop.stickyheadersrecyclerview 0.4.3). The served
// one is built on the old support library and cannot load beside AndroidX; this one runs on androidx
// RecyclerView. Written from the callers in this tree.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall into sections: rows next to each other with the same header id share
 * one header. A negative header id means the row has no header.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
