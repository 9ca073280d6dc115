/*
 * Binds an album search result by handing its DataBean to the CollectionColumnAlbumWidget looked
 * up once at construction. The field is public and final, so an adapter can reach the widget
 * directly.
 */
package com.valvador.shixue.main.modules.home.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.net.SearchListBean;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.widget.CollectionColumnAlbumWidget;

/**
 * @description: 专辑详细
 */

public class SearchAlbumDetailHolder extends RecyclerView.ViewHolder {

    public final CollectionColumnAlbumWidget columnAlbumWidget;

    public SearchAlbumDetailHolder(@NonNull View itemView) {
        super(itemView);
        columnAlbumWidget = itemView.findViewById(R.id.column_album_widget);
    }

    public void bindData(SearchListBean.DataBean dataBean) {

        columnAlbumWidget.setData(dataBean);

    }
}
