/*
 * Renders AlbumModel items in a MultiType-driven RecyclerView list. onCreateViewHolder inflates
 * item_album without attaching it to the parent, because RecyclerView attaches item views itself.
 * The holder looks up the AlbumWidget once, and each bind hands the model straight to that widget,
 * which does all of the drawing.
 */
package com.valvador.shixue.main.modules.fen_lei.view_binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.AlbumModel;
import com.valvador.shixue.main.modules.fen_lei.widget.AlbumWidget;

import me.drakeet.multitype.ItemViewBinder;

public class AlbumViewBinder extends ItemViewBinder<AlbumModel, AlbumViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_album, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AlbumModel item) {
        holder.bindData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final AlbumWidget albumWidget;

        ViewHolder(View root) {
            super(root);
            // Looked up once per holder, so rebinding the recycled view while scrolling reuses the
            // same widget instead of searching the view tree again.
            albumWidget = root.findViewById(R.id.album_widget);
        }

        public void bindData(AlbumModel value) {
            albumWidget.setData(value);
        }
    }
}
