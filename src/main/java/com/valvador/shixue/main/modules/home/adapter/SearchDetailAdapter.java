/*
 * Shows search results with one holder class per result kind. getItemViewType maps each bean's
 * type string to a view type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then dispatches to that holder's bindData by checking the holder's class. A
 * list must be given through setAdapterData or updateAdapterData before the RecyclerView asks for
 * rows, since getItemCount and both lookups read mDataBeans directly.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.net.SearchListBean;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.view.EmptyHolder;
import com.valvador.shixue.main.modules.home.view.SearchAlbumDetailHolder;
import com.valvador.shixue.main.modules.home.view.SearchImgDetailHolder;
import com.valvador.shixue.main.modules.home.view.SearchLiveDetailHolder;
import com.valvador.shixue.main.modules.home.view.SearchVideoDetailHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_IMG   = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_ALBUM = 3;
    private static final int TYPE_LIVE  = 4;
    private static final int TYPE_EMPTY = 5;

    private Context  mContext;
    private boolean mIsShowFootView;
    private final           LayoutInflater         mLayoutInflater;
    private List<SearchListBean.DataBean> mDataBeans;

    public SearchDetailAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference without notifying, so it suits setting data before the
     * adapter is attached.
     */
    public void setAdapterData(List<SearchListBean.DataBean> data) {
        mDataBeans = new ArrayList<>();
        mDataBeans = data;
    }

    /**
     * Same as the three-argument form with isUpdateFoot passed as true.
     */
    public void updateAdapterData(List<SearchListBean.DataBean> data, boolean isShowFootView) {
        updateAdapterData(data, isShowFootView, true);
    }

    /**
     * Stores the caller's list as is, so later edits to that list show on the next redraw.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void updateAdapterData(List<SearchListBean.DataBean> data, boolean isShowFootView, boolean isUpdateFoot) {
        mDataBeans = data;
        mIsShowFootView = isShowFootView;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMG) {
            return new SearchImgDetailHolder(mLayoutInflater.inflate(R.layout.adapter_search_detail_img, parent, false));
        } else if (viewType == TYPE_VIDEO) {
            return new SearchVideoDetailHolder(mLayoutInflater.inflate(R.layout.adapter_search_video_detail, parent, false));
        } else if (viewType == TYPE_ALBUM) {
            return new SearchAlbumDetailHolder(mLayoutInflater.inflate(R.layout.adapter_search_album_detail, parent, false));
        } else if (viewType == TYPE_LIVE) {
            return new SearchLiveDetailHolder(mLayoutInflater.inflate(R.layout.adapter_search_live_detail, parent, false));
        } else {
            // Used for TYPE_EMPTY, which getItemViewType returns for null beans, blank types and
            // unrecognised type strings.
            return new EmptyHolder(mLayoutInflater.inflate(R.layout.holder_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry binds nothing. The empty holder is never bound, since it matches none of
        // the checks below.
        SearchListBean.DataBean data = mDataBeans.get(position);
        if (data != null) {
            if (holder instanceof SearchImgDetailHolder) {
                ((SearchImgDetailHolder) holder).bindData(data);
            } else if (holder instanceof SearchVideoDetailHolder) {
                ((SearchVideoDetailHolder) holder).bindData(data);
            } else if (holder instanceof SearchAlbumDetailHolder) {
                ((SearchAlbumDetailHolder) holder).bindData(data);
            } else if (holder instanceof SearchLiveDetailHolder) {
                ((SearchLiveDetailHolder) holder).bindData(data);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, "text" gives TYPE_IMG and "live" gives TYPE_LIVE. Both "video_album" and
        // "text_album" share TYPE_ALBUM, and a type such as "audio" falls through to TYPE_EMPTY.
        SearchListBean.DataBean dataBean = mDataBeans.get(position);
        if (dataBean != null) {
            String type = dataBean.getType();
            if (!TextUtils.isEmpty(type)) {
                if ("text".equals(type)) {
                    return TYPE_IMG;
                } else if ("video".equals(type)) {
                    return TYPE_VIDEO;
                } else if ("live".equals(type)) {
                    return TYPE_LIVE;
                } else if ("video_album".equals(type) || "text_album".equals(type)) {
                    return TYPE_ALBUM;
                } else {
                    return TYPE_EMPTY;
                }
            } else {
                return TYPE_EMPTY;
            }
        } else {
            return TYPE_EMPTY;
        }
    }
}
