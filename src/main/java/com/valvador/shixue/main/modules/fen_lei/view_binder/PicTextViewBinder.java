package com.valvador.shixue.main.modules.fen_lei.view_binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.PicTextModel;
import com.valvador.shixue.main.modules.fen_lei.widget.PicTextWidget;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Renders PicTextModel items through a PicTextWidget inflated from item_pic_text. One
 * author-or-sign display flag is fixed when the binder is constructed. Every bind passes that flag
 * to the widget together with the item, so all rows drawn by one binder instance share the same
 * setting.
 */
public class PicTextViewBinder extends ItemViewBinder<PicTextModel, PicTextViewBinder.ViewHolder> {

    /**
     * Set only in the constructor and never changed, so showing it differently for some items
     * needs a separate binder instance.
     */
    private boolean mNeedShowAuthorOrSignFlag;

    public PicTextViewBinder(boolean mNeedShowAuthorOrSignFlag) {
        this.mNeedShowAuthorOrSignFlag = mNeedShowAuthorOrSignFlag;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pic_text, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PicTextModel item) {
        holder.bindData(item);
    }

    /**
     * Non-static inner class so bindData can read the enclosing binder's
     * mNeedShowAuthorOrSignFlag; each holder therefore keeps a reference to its binder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public final PicTextWidget picTextWidget;

        ViewHolder(View root) {
            super(root);
            picTextWidget = root.findViewById(R.id.pic_text_widget);
        }

        public void bindData(PicTextModel value) {
            // Both the item and the binder-wide flag go to the widget, which decides what to show.
            picTextWidget.setData(value, mNeedShowAuthorOrSignFlag);
        }

    }
}
