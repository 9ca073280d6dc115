/*
 * Holds an image-text search result row. The constructor looks up the SearchImgDetailWidget once,
 * and bindData hands each DataBean to it, so all display logic lives in that widget.
 */
package com.valvador.shixue.main.modules.home.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.net.SearchListBean;
import com.valvador.shixue.R;

/**
 * @description: item 搜索图文
 */

public class SearchImgDetailHolder extends RecyclerView.ViewHolder {
    private SearchImgDetailWidget mSearchImgDetailWidget;

    public SearchImgDetailHolder(@NonNull View itemView) {
        super(itemView);
        mSearchImgDetailWidget = itemView.findViewById(R.id.search_img_detail_widget);
    }

    public void bindData(SearchListBean.DataBean dataBean) {
        mSearchImgDetailWidget.setWidgetData(dataBean);
    }
}
