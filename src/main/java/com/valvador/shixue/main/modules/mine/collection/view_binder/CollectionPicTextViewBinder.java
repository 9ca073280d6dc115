/*
 * Shows each picture-text model in a multitype list as a row with a picture-text widget and a
 * delete view. A flag given at construction is passed to the widget with every model, so all rows
 * from one binder share the same author-or-sign display choice. Each bind also attaches a delete
 * handler. That handler calls the binder's listener if one is set.
 */
package com.valvador.shixue.main.modules.mine.collection.view_binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.PicTextModel;
import com.valvador.shixue.main.modules.fen_lei.widget.CollectionPicTextWidget;

import me.drakeet.multitype.ItemViewBinder;

public class CollectionPicTextViewBinder extends ItemViewBinder<PicTextModel, CollectionPicTextViewBinder.ViewHolder> {

    /**
     * Fixed for the binder's lifetime because nothing here changes it after construction. Showing
     * rows both with and without the author-or-sign part needs two binder instances.
     */
    private boolean mNeedShowAuthorOrSignFlag;

    public CollectionPicTextViewBinder(boolean needShowAuthorOrSignFlag) {
        mNeedShowAuthorOrSignFlag = needShowAuthorOrSignFlag;
    }

    /**
     * Read only when delete is tapped; if it is still null then, the tap is ignored.
     */
    private ClickItemListener mClickIteListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_collection_pic_text, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PicTextModel item) {
        holder.bindData(item);
    }

    public void setOnClickIteListener(ClickItemListener listener) {
        mClickIteListener = listener;
    }

    public interface ClickItemListener {
        void click2Delete(PicTextModel item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public final CollectionPicTextWidget picTextWidget;
        private final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            picTextWidget = itemView.findViewById(R.id.pic_text_widget);
            delete = itemView.findViewById(R.id.delete);
        }

        public void bindData(PicTextModel item) {
            // The flag is read from the outer binder on every bind, so all holders created by this
            // binder render alike.
            picTextWidget.setData(item, mNeedShowAuthorOrSignFlag);
            // Replaced on each bind so a recycled holder reports its current model, not a stale
            // one.
            delete.setOnClickListener(view -> {
                if (getOuter().mClickIteListener != null) {
                    getOuter().mClickIteListener.click2Delete(item);
                }
            });
        }

        private CollectionPicTextViewBinder getOuter() {
            return CollectionPicTextViewBinder.this;
        }
    }
}
