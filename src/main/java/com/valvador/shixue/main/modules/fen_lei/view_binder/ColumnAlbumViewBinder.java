/*
 * Renders AlbumModel items, the same model type AlbumViewBinder takes, but inflates
 * item_column_album and draws through ColumnAlbumWidget. The layout is inflated unattached, since
 * RecyclerView attaches item views itself. The holder finds the widget once at creation, and every
 * bind simply passes the model to it.
 */
package com.valvador.shixue.main.modules.fen_lei.view_binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.AlbumModel;
import com.valvador.shixue.main.modules.fen_lei.widget.ColumnAlbumWidget;

import me.drakeet.multitype.ItemViewBinder;

public class ColumnAlbumViewBinder extends ItemViewBinder<AlbumModel, ColumnAlbumViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_column_album, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AlbumModel item) {
        holder.bindData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final ColumnAlbumWidget columnAlbumWidget;

        ViewHolder(View root) {
            super(root);
            // Looked up once per holder, so each rebind of a recycled row reuses this widget
            // without another view-tree search.
            columnAlbumWidget = root.findViewById(R.id.column_album_widget);
        }

        public void bindData(AlbumModel value) {
            columnAlbumWidget.setData(value);
        }
    }
}
