/*
 * Binds a live stream search result by handing its DataBean to a CollectionColumnLiveWidget looked
 * up once at construction. The public final field lets an adapter reach the widget directly.
 */
package com.valvador.shixue.main.modules.home.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.net.SearchListBean;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.widget.CollectionColumnLiveWidget;

/**
 * @description: 直播
 */

public class SearchLiveDetailHolder extends RecyclerView.ViewHolder {

    public final CollectionColumnLiveWidget columnLiveWidget;

    public SearchLiveDetailHolder(@NonNull View itemView) {
        super(itemView);
        columnLiveWidget = itemView.findViewById(R.id.column_album_widget);
    }

    public void bindData(SearchListBean.DataBean dataBean) {

        columnLiveWidget.setData(dataBean);

    }
}
