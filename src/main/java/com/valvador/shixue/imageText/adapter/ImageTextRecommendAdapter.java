/*
 * Feeds a RecyclerView from a list of recommendation items, each shown through a
 * CommonPictureWidget inside the adapter_image_text_recommend row layout. setAdapterData installs
 * the caller's list, and getItemCount treats a list that was never set as empty. Binding a row
 * copies the item's fields into the widget and attaches a click listener that opens
 * ImageTextDetailActivity with the item's id and type, using the context given to the constructor.
 */
package com.valvador.shixue.imageText.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.imageText.response.ImageTextRecommendResponse;
import com.valvador.shixue.imageText.widget.CommonPictureWidget;

import java.util.ArrayList;
import java.util.List;

public class ImageTextRecommendAdapter extends RecyclerView.Adapter<ImageTextRecommendAdapter.ImageTextRecommendHolder> {

    private List<ImageTextRecommendResponse.DataBean> mDataBeans;
    private Context mContext;


    public ImageTextRecommendAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Nothing is notified here, so the caller must call notifyDataSetChanged or a similar method
     * afterwards for the list to redraw.
     */
    public void setAdapterData(List<ImageTextRecommendResponse.DataBean> dataBeans) {
        mDataBeans = new ArrayList<>();
        // The caller's list itself is kept, so later changes made to it appear once the adapter is
        // notified.
        this.mDataBeans = dataBeans;
    }

    @NonNull
    @Override
    public ImageTextRecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_text_recommend, parent, false);
        return new ImageTextRecommendHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTextRecommendHolder holder, int position) {

        ImageTextRecommendResponse.DataBean dataBean = mDataBeans.get(position);
        // A null entry is skipped, so a recycled holder keeps the content and listener it had
        // before.
        if (dataBean == null) {
            return;
        }
        holder.mCommonPictureWidget.setData(dataBean.getId(),dataBean.getTitle(), dataBean.getImgUrl(), dataBean.getAuthor(),
                dataBean.getWatchCount(), dataBean.getCreateTime(),false,dataBean.getAuthentication());
        // A new listener is set on each bind and captures this item, so a reused holder always
        // opens the item it currently shows.
        holder.mCommonPictureWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageTextDetailActivity.start(mContext, dataBean.getId(), dataBean.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataBeans == null ? 0 : mDataBeans.size();
    }

    static class ImageTextRecommendHolder extends RecyclerView.ViewHolder {

        CommonPictureWidget mCommonPictureWidget;

        public ImageTextRecommendHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so that binding does not search the row's view tree again.
            mCommonPictureWidget = itemView.findViewById(R.id.common_picture_widget);
        }
    }
}
