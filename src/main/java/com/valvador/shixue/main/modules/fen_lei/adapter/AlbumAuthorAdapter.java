/*
 * Shows a list of album authors in one of two row layouts, chosen for the whole list by whether
 * mIsAlbumAuthorTel equals "0": a single-author card with an introduction, or a compact row with a
 * highlight background. Both holders read beans from the shared mDataBeans list by position and
 * open AuthorPageActivity with the bean's user name on click. In the compact layout a click also
 * runs modifyData, which moves the selected flag to the tapped row and posts
 * UPDATE_VIEW_BACKGROUND payloads, so the payload-aware bind repaints only backgrounds instead of
 * rebinding whole rows.
 */
package com.valvador.shixue.main.modules.fen_lei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.PageListResponse;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;

import java.util.List;

public class AlbumAuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Payload tag shared by modifyData and the payload-aware bind; a payload whose toString
     * differs from it is ignored.
     */
    private static final String UPDATE_VIEW_BACKGROUND = "viewBackground";
    /**
     * Compared with "0" in onCreateViewHolder and getItemViewType; "0" picks the single-author
     * layout, and any other value, null included, picks the compact one.
     */
    private String mIsAlbumAuthorTel;
    private Context mContext;
    private List<PageListResponse.DataBean.AuthorListBean> mDataBeans;

    public AlbumAuthorAdapter(Context context, String isAlbumAuthorTel, List<PageListResponse.DataBean.AuthorListBean> dataBeans) {
        this.mContext = context;
        this.mIsAlbumAuthorTel = isAlbumAuthorTel;
        this.mDataBeans = dataBeans;
    }

    /**
     * Replaces the list and the layout flag together and redraws everything; because
     * getItemViewType follows the flag, switching it makes RecyclerView create holders of the
     * other type rather than reuse the old ones.
     */
    public void updateCommentData(String isAlbumAuthorTel, List<PageListResponse.DataBean.AuthorListBean> dataBeans) {
        this.mDataBeans = dataBeans;
        this.mIsAlbumAuthorTel = isAlbumAuthorTel;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout, so the flag, not viewType, decides which holder to build.
        if (TextUtils.equals(mIsAlbumAuthorTel, "0")) {
            return new SingleAuthorHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_album_single_ahthor, parent, false));
        } else {
            return new MoreAuthorHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_album_more_ahthor, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoreAuthorHolder) {
            MoreAuthorHolder holder1 = (MoreAuthorHolder) holder;
            holder1.bindData(position);
        } else if (holder instanceof SingleAuthorHolder) {
            SingleAuthorHolder holder1 = (SingleAuthorHolder) holder;
            holder1.bindData(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the base class forwards to the two-argument onBindViewHolder for a full
        // bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is checked; a background payload reaching a
            // SingleAuthorHolder, or any other payload, leaves the row unchanged.
            String viewMediaTail = payloads.get(0).toString();
            if (TextUtils.equals(UPDATE_VIEW_BACKGROUND, viewMediaTail) && holder instanceof MoreAuthorHolder) {
                MoreAuthorHolder holder1 = (MoreAuthorHolder) holder;
                holder1.bindStatus(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mDataBeans);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type, 0 or 1, for every position, which keeps the two holder kinds in
        // separate recycling pools.
        return TextUtils.equals(mIsAlbumAuthorTel, "0") ? 0 : 1;
    }

    /**
     * Compact row with avatar, name, authentication badge and a background that marks the selected
     * author.
     */
    class MoreAuthorHolder extends RecyclerView.ViewHolder {

        private final ImageView ivAvatar;
        private final ImageView ivFlagSign;
        private final TextView tvName;

        public MoreAuthorHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivFlagSign = itemView.findViewById(R.id.iv_flag);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void bindData(int position) {
            PageListResponse.DataBean.AuthorListBean authorListBean = mDataBeans.get(position);
            boolean select = authorListBean.isSelect();
            // color_F1F1F1 marks the selected author and white the others; bindStatus repeats this
            // so a payload update gives the same look.
            itemView.setBackgroundResource(select ? R.color.color_F1F1F1 : R.color.white);
            ImgLoader.INSTANCE.loadCircleImage(authorListBean.getAvatar(), ivAvatar);

            String nickName = authorListBean.getNickName();
            String userName = authorListBean.getUserName();

            // A non-empty nickname wins; otherwise the user name is shown, masked once it has 11
            // or more characters.
            if (TextUtils.isEmpty(nickName)) {
                if (!TextUtils.isEmpty(userName) && userName.length() < 11) {
                    tvName.setText(userName);
                } else if (!TextUtils.isEmpty(userName)) {
                    // Keeps characters 0-2 and 7-10 and masks the middle, so "abcdefghijk" shows
                    // as "abc****hijk". A user name shorter than 11 characters is shown unmasked.
                    String substring1 = userName.substring(0, 3);
                    // The length check above guarantees substring(7, 11) is in range; characters
                    // from index 11 on are dropped, so "abcdefghijklm" also shows as
                    // "abc****hijk".
                    String substring2 = userName.substring(7, 11);
                    String ellipsizeName = substring1 + "****" + substring2;
                    tvName.setText(ellipsizeName);
                }
            } else {
                boolean isEllipse = false;
                // Nicknames longer than 8 characters are cut to the first 8 plus "...", so
                // "abcdefghij" becomes "abcdefgh..."; 8 or fewer are shown whole.
                if (!TextUtils.isEmpty(nickName) && nickName.length() > 8) {
                    isEllipse = true;
                }
                if (isEllipse) {
                    // Inside this branch isEllipse is true, so endIndex is 8 here.
                    int endIndex = isEllipse ? 8 : nickName.length();
                    String ellipsizeNickName = nickName.substring(0, endIndex);
                    if (isEllipse) {
                        ellipsizeNickName += "...";
                    }
                    tvName.setText(ellipsizeNickName);
                } else {
                    tvName.setText(nickName);
                }
            }

            String authentication = authorListBean.getAuthentication();
            // The badge shows only when authentication is exactly "1"; null or any other value
            // hides it.
            boolean isFlag = TextUtils.equals("1", authentication);
            ivFlagSign.setVisibility(isFlag ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(v -> {
                // Marks this row as the only selected one before opening the author page for this
                // bean's user name.
                modifyData(position);
                AuthorPageActivity.start(mContext, authorListBean.getUserName());
            });
        }

        /**
         * Repaints just the selection background, so the payload path does not reload the avatar
         * or text.
         */
        public void bindStatus(int position) {
            PageListResponse.DataBean.AuthorListBean authorListBean = mDataBeans.get(position);
            boolean select = authorListBean.isSelect();
            itemView.setBackgroundResource(select ? R.color.color_F1F1F1 : R.color.white);
        }
    }

    /**
     * Makes index the only selected row: the tapped bean is set if not already, every other
     * selected bean is cleared, and only rows whose flag changed get a background-only
     * notifyItemChanged. Moving the selection from row 2 to row 5 notifies rows 2 and 5 only. Null
     * beans are skipped.
     */
    private void modifyData(int index) {
        int size = CollectionUtil.size(mDataBeans);
        for (int i = 0; i < size; i++) {
            PageListResponse.DataBean.AuthorListBean authorListBean = mDataBeans.get(i);
            if (authorListBean == null) continue;
            if (i == index) {
                if (!authorListBean.isSelect()) {
                    authorListBean.setSelect(true);
                    notifyItemChanged(index, UPDATE_VIEW_BACKGROUND);
                }
            } else if (authorListBean.isSelect()) {
                authorListBean.setSelect(false);
                notifyItemChanged(i, UPDATE_VIEW_BACKGROUND);
            }
        }
    }

    /**
     * Single-author card showing avatar, name, badge and the bean's remark as introduction; it
     * keeps no selection state.
     */
    class SingleAuthorHolder extends RecyclerView.ViewHolder {

        private final ImageView ivHead;
        private final ImageView ivFlagSign;
        private final TextView tvName;
        private final TextView tvIntroduction;

        public SingleAuthorHolder(@NonNull View itemView) {
            super(itemView);

            ivHead = itemView.findViewById(R.id.iv_head);
            ivFlagSign = itemView.findViewById(R.id.iv_flag_sign);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIntroduction = itemView.findViewById(R.id.tv_introduction);
        }

        public void bindData(int position) {
            PageListResponse.DataBean.AuthorListBean authorListBean = mDataBeans.get(position);
            ImgLoader.INSTANCE.loadCircleImage(authorListBean.getAvatar(), ivHead);
            String nickName = authorListBean.getNickName();
            String userName = authorListBean.getUserName();

            // Same nickname and user-name rules as the compact row.
            if (TextUtils.isEmpty(nickName)) {
                if (!TextUtils.isEmpty(userName) && userName.length() < 11) {
                    tvName.setText(userName);
                } else if (!TextUtils.isEmpty(userName)) {
                    String substring1 = userName.substring(0, 3);
                    String substring2 = userName.substring(7, 11);
                    String ellipsizeName = substring1 + "****" + substring2;
                    tvName.setText(ellipsizeName);
                }
            } else {
                boolean isEllipse = false;
                if (!TextUtils.isEmpty(nickName) && nickName.length() > 8) {
                    isEllipse = true;
                }
                if (isEllipse) {
                    int endIndex = isEllipse ? 8 : nickName.length();
                    String ellipsizeNickName = nickName.substring(0, endIndex);
                    if (isEllipse) {
                        ellipsizeNickName += "...";
                    }
                    tvName.setText(ellipsizeNickName);
                } else {
                    tvName.setText(nickName);
                }
            }

            String authentication = authorListBean.getAuthentication();
            boolean isFlag = TextUtils.equals("1", authentication);
            ivFlagSign.setVisibility(isFlag ? View.VISIBLE : View.GONE);
            tvIntroduction.setText(authorListBean.getRemark());

            // Opens the author page without touching selection, since this layout shows none.
            itemView.setOnClickListener(v -> AuthorPageActivity.start(mContext, authorListBean.getUserName()));
        }
    }
}
