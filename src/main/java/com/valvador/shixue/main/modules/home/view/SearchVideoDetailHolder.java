/*
 * Holds a video search result row. The constructor looks up the SearchVideoDetailWidget once, and
 * bindData passes each DataBean to it for display.
 */
package com.valvador.shixue.main.modules.home.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.net.SearchListBean;
import com.valvador.shixue.R;

/**
 * @description: item搜索视频
 */

public class SearchVideoDetailHolder extends RecyclerView.ViewHolder {
    private SearchVideoDetailWidget mSearchVideoDetailWidget;

    public SearchVideoDetailHolder(@NonNull View itemView) {
        super(itemView);
        mSearchVideoDetailWidget = itemView.findViewById(R.id.search_video_detail_widget);
    }

    public void bindData(SearchListBean.DataBean resource) {
        mSearchVideoDetailWidget.setWidgetData(resource);
    }
}
