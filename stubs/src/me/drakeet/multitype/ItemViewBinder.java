// Stand-in for MultiType (me.drakeet.multitype:multitype 3.5.0). The served one is built on the old
// support library and cannot load beside AndroidX; this one runs on androidx RecyclerView.
// Written from the callers in this tree.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and fills the rows of one item class in a MultiTypeAdapter.
 *
 * @param <T> the item class
 * @param <VH> the row's view holder
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T item);
}
