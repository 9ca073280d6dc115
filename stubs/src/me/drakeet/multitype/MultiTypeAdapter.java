// Stand-in for MultiType (me.drakeet.multitype:multitype 3.5.0). The served one is built on the old
// support library and cannot load beside AndroidX; this one runs on androidx RecyclerView.
// Written from the callers in this tree.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items of mixed classes: each registered class gets its own
 * view type, and its ItemViewBinder makes and fills the rows. Every caller registers each item
 * class once and lists items of exactly those classes.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> mItems;
    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> mBinders = new ArrayList<>();

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    /**
     * Keeps the given list (not a copy): changes to it show after a notify call.
     */
    public MultiTypeAdapter(List<?> items) {
        mItems = items;
    }

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        mClasses.add(clazz);
        mBinders.add(binder);
    }

    public void setItems(List<?> items) {
        mItems = items;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mClasses.indexOf(mItems.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mBinders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder =
                (ItemViewBinder<Object, RecyclerView.ViewHolder>) mBinders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, mItems.get(position));
    }
}
