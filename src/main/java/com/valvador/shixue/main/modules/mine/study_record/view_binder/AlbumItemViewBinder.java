/*
 * Renders an AlbumModel as a study-record card showing the album title and three counts, each a
 * large bold number followed by a label. bindData picks a background from the album's index, fills
 * the count views through showLessonCount and makes the card open the album's study-record detail
 * screen with its title and id. The TYPE_ constants select which label showLessonCount appends.
 */
package com.valvador.shixue.main.modules.mine.study_record.view_binder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.mine.study_record.StudyRecordAlbumDetailActivity;
import com.valvador.shixue.main.modules.mine.study_record.model.AlbumModel;

import me.drakeet.multitype.ItemViewBinder;

public class AlbumItemViewBinder extends ItemViewBinder<AlbumModel, AlbumItemViewBinder.ViewHolder> {

    /**
     * These are label selectors for showLessonCount; any other value leaves the label empty.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISHED = 1;
    public static final int TYPE_NOT_STUDY = 2;


    @NonNull
    @Override
    protected AlbumItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_album_item, parent, false);

        return new AlbumItemViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AlbumItemViewBinder.ViewHolder holder, @NonNull AlbumModel item) {
        holder.bindData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private final TextView tvAlbumName;
        private final TextView tvCheckedDetail;
        private final TextView tvAllLesson;
        private final TextView tvFinishedLesson;
        private final TextView tvSubmitWork;

        ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            tvAlbumName = itemView.findViewById(R.id.tv_album_name);
            tvCheckedDetail = itemView.findViewById(R.id.tv_checked_detail);
            tvAllLesson = itemView.findViewById(R.id.tv_all_lesson);
            tvFinishedLesson = itemView.findViewById(R.id.tv_finished_lesson);
            tvSubmitWork = itemView.findViewById(R.id.tv_submit_work);
        }

        public void bindData(AlbumModel item) {
            // The remainder cycles through the three backgrounds; for example, index 4 gives 1 and
            // the second drawable. A negative index gives a negative remainder that matches no
            // branch, so the card keeps whatever background the recycled view last had.
            int index = item.getIndex() % 3;
            if (index == 0) {
                itemView.setBackgroundResource(R.drawable.shape_bg_item_album_a4afff_5a67e7);
            } else if (index == 1) {
                itemView.setBackgroundResource(R.drawable.shape_bg_item_album_f9be64_f58b35);
            } else if (index == 2) {
                itemView.setBackgroundResource(R.drawable.shape_bg_item_album_70d0ff_3878f9);
            }
            tvAlbumName.setText(item.getTitle());
            tvAllLesson.setText(showLessonCount(item.getEpisodes(), TYPE_ALL));
            tvFinishedLesson.setText(showLessonCount(item.getLearnedEpisodes(), TYPE_FINISHED));
            // The work-record count is shown with the TYPE_NOT_STUDY label.
            tvSubmitWork.setText(showLessonCount(item.getWorkRecord(), TYPE_NOT_STUDY));
            itemView.setOnClickListener(v -> StudyRecordAlbumDetailActivity.start(mContext, item.getTitle(), item.getId()));
        }

        /**
         * Builds text such as "12" followed by the label, then applies a size span and a bold span
         * over just the digits. For num 12 the length is 2, so characters 0 and 1 are enlarged and
         * bolded while the label keeps the TextView's own style. A minus sign is counted in the
         * length and styled too.
         */
        private SpannableStringBuilder showLessonCount(int num, int type) {
            StringBuilder builder = new StringBuilder();
            String string = "";
            if (type == TYPE_ALL) {
                string = mContext.getString(R.string.all_lesson);
            } else if (type == TYPE_FINISHED) {
                string = mContext.getString(R.string.finish_lesson);
            } else if (type == TYPE_NOT_STUDY) {
                string = mContext.getString(R.string.not_finish_lesson);
            }
            builder.append(num).append(string);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(builder);
            int length = String.valueOf(num).length();
            // getDimensionPixelOffset turns the dimension into whole pixels, the unit that
            // AbsoluteSizeSpan's single-argument constructor expects.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelOffset(R.dimen.sp_30));
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking the
            // style.
            spannableStringBuilder.setSpan(absoluteSizeSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableStringBuilder.setSpan(styleSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }


    }
}
