/*
 * Shows earlier study records in a RecyclerView, grouped under sticky date headers, with one row
 * layout per record kind. Each record's type string picks a view type code, the code picks a
 * holder class, and that holder's bindData fills its views from the record at that position and
 * sets a click that opens the matching image-text, video or live screen. Headers are grouped by
 * getHeaderId and labelled by HeaderViewHolder from the same list. Every holder reads mDataBeans
 * by position, so a new list should come in through updateData.
 */
package com.valvador.shixue.main.modules.my_study.response.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.TimeUtil;
import com.torlatix.lib_util.TimeUtils;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.imageText.response.model.Info;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.main.modules.my_study.response.model.EarlierStudyModel;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.valvador.shixue.video_play.widget.NewBrowseCountWidget;

import java.util.List;

/**
 * 更早的学习
 */

public class EarlierStudyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<EarlierStudyAdapter.HeaderViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; TYPE_TEXT is
     * also the fallback for missing or unknown types.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_LIVE = 3;

    private Context mContext;
    /**
     * Kept as the reference passed in, not a copy; each header and row reads it by adapter
     * position.
     */
    private List<EarlierStudyModel> mDataBeans;

    public EarlierStudyAdapter(Context context, List<EarlierStudyModel> dataBeans) {
        mContext = context;
        mDataBeans = dataBeans;
    }

    /**
     * Swaps in the new list and redraws every row and header at once; no per-item change notices
     * are sent.
     */
    public void updateData(List<EarlierStudyModel> dataBeans) {
        mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // studyTime is a millisecond timestamp held as text; a value that is not a decimal long
        // makes parseLong throw NumberFormatException.
        String studyTime = mDataBeans.get(position).getStudyTime();
        // Reduces the time to month and day, then parses that text back, so the time of day drops
        // out: records at 09:00 and 21:00 on the same day format to the same MM-dd text, get the
        // same id and share one header.
        String timeString = TimeUtils.millis2String(Long.parseLong(studyTime), "MM-dd");
        return TimeUtils.string2Millis(timeString, "MM-dd");
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // parent supplies only the layout params; attachToRoot is false because the returned
        // holder's view must not already be in the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_earlier_study_title, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The header text comes from the record at the position passed in.
        holder.bindData(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the record's type string: text, video and live get their own codes; null, empty or
        // any other string falls back to TYPE_TEXT.
        String type = mDataBeans.get(position).getType();
        if (!TextUtils.isEmpty(type)) {
            if ("text".equals(type)) {
                return TYPE_TEXT;
            } else if ("video".equals(type)) {
                return TYPE_VIDEO;
            } else if ("live".equals(type)) {
                return TYPE_LIVE;
            }
        }
        return TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TEXT) {
            return new ImageTextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_earlier_study_image_text, parent, false));
        } else if (viewType == TYPE_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_earlier_study_video, parent, false));
        } else if (viewType == TYPE_LIVE) {
            return new LiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_earlier_study_live, parent, false));
        }
        // Not reached for codes from getItemViewType, which only returns the three constants
        // above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type code; a holder of any
        // other class is left unbound.
        if (holder instanceof ImageTextViewHolder) {
            ((ImageTextViewHolder) holder).bindData(position);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bindData(position);
        } else if (holder instanceof LiveViewHolder) {
            ((LiveViewHolder) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mDataBeans);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView tvBrowseTime;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvBrowseTime = itemView.findViewById(R.id.tv_browse_time);
        }

        void bindData(int position) {
            String createTime = mDataBeans.get(position).getStudyTime();
            // Shows year, month and day, while the grouping id from getHeaderId uses only month
            // and day.
            String time = TimeUtils.millis2String(Long.parseLong(createTime), "yyyy-MM-dd");
            tvBrowseTime.setText(time);
        }
    }

    /**
     * Row for image-text records; unlike the other rows, its thumbnail comes from a JSON list
     * stored in imgUrl.
     */
    class ImageTextViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivThumb;
        private final NewBrowseCountWidget browseCountWidget;
        private final TextView tvTitle;
        private final TextView tvName;
        private final TextView tvIntroduction;
        private final TextView tvAlbumCreateTime;

        ImageTextViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            browseCountWidget = itemView.findViewById(R.id.browse_widget);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIntroduction = itemView.findViewById(R.id.tv_introduction);
            tvAlbumCreateTime = itemView.findViewById(R.id.tv_album_create_time);
        }

        public void bindData(int position) {
            EarlierStudyModel earlierStudyModel = mDataBeans.get(position);

            // For this kind imgUrl holds a JSON array of Info objects rather than a plain URL;
            // only the first entry's fileUrl is shown.
            String string = earlierStudyModel.getImgUrl();
            List<Info> imageInfo = getImageInfo(string);
            if (!CollectionUtil.isEmpty(imageInfo)) {
                Info info = imageInfo.get(0);
                if (info != null) {
                    ivThumb.setVisibility(View.VISIBLE);
                    ImgLoader.INSTANCE.loadImage(info.getFileUrl(), ivThumb);
                } else {
                    ivThumb.setVisibility(View.INVISIBLE);
                }
            } else {
                // Hides the thumbnail when the list is empty or absent; INVISIBLE keeps its layout
                // space, and an image left from an earlier bind stays set but unseen.
                ivThumb.setVisibility(View.INVISIBLE);
            }
            browseCountWidget.setData(NewBrowseCountWidget.TYPE_TEXT_IMAGE, earlierStudyModel.getWatchCount());
            tvTitle.setText(earlierStudyModel.getTitle());
            tvName.setText(earlierStudyModel.getAuthor());
            tvIntroduction.setText(earlierStudyModel.getRemark());
            tvAlbumCreateTime.setText(TimeUtil.getFormatMdTime(earlierStudyModel.getCreateTime()));

            // The listener captures this record and each bind replaces it, so a recycled row opens
            // the record it was last bound to.
            itemView.setOnClickListener(v ->
                    ImageTextDetailActivity.start(itemView.getContext(), earlierStudyModel.getId(), earlierStudyModel.getType()));
        }

        /**
         * Gson returns null for null input and throws JsonSyntaxException when the text is not a
         * valid JSON list of Info.
         */
        private List<Info> getImageInfo(String json) {
            return new GsonBuilder()
                    .setPrettyPrinting()
                    .create()
                    .fromJson(json, new TypeToken<List<Info>>() {
                    }.getType());
        }
    }

    /**
     * Row for video records, showing watch progress as a bar and a text label plus a study status
     * label.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivThumb;
        private final NewBrowseCountWidget browseCountWidget;
        private final TextView tvTitle;
        private final ProgressBar bottomProgress;
        private final TextView tvProgress;
        private final TextView tvStatus;

        VideoViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            browseCountWidget = itemView.findViewById(R.id.browse_widget);
            tvTitle = itemView.findViewById(R.id.tv_title);
            bottomProgress = itemView.findViewById(R.id.bottom_progress);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }

        public void bindData(int position) {
            EarlierStudyModel earlierStudyModel = mDataBeans.get(position);

            // Here imgUrl is passed straight to the image loader as a URL, unlike the image-text
            // row.
            ImgLoader.INSTANCE.loadImage(earlierStudyModel.getImgUrl(), ivThumb);
            browseCountWidget.setData(NewBrowseCountWidget.TYPE_VIDEO, earlierStudyModel.getWatchCount());
            tvTitle.setText(earlierStudyModel.getTitle());

            // times is the watched position and timeLength the full length, in the same unit; both
            // feed the bar, the label and the status.
            int currentTime = earlierStudyModel.getTimes();
            int totalTime = earlierStudyModel.getTimeLength();
            // Max is set before progress because ProgressBar clamps progress to the current max:
            // with times 120 and timeLength 300, setting progress first against an older max of
            // 100 would store 100.
            bottomProgress.setMax(totalTime);
            bottomProgress.setProgress(currentTime);
            tvProgress.setText(TCTimeUtil.formattedTime(currentTime) + "  /  " + TCTimeUtil.formattedTime(totalTime));

            // Zero is checked first, so a record with times 0 shows the start label even when
            // timeLength is also 0.
            if (currentTime == 0) {
                tvStatus.setText(mContext.getString(R.string.start_study));
                tvStatus.setBackgroundResource(R.drawable.shape_bg_study_status);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                // Completion needs an exact match: times 300 of 300 shows the done label, 299 of
                // 300 shows the continue label.
                boolean studyComplete = currentTime == totalTime;
                tvStatus.setText(studyComplete ? mContext.getString(R.string.done_study) : mContext.getString(R.string.go_on_study));
                // Resource 0 removes the background, so the done label is plain dark text while
                // the start and continue labels share the filled shape with white text.
                tvStatus.setBackgroundResource(studyComplete ? 0 : R.drawable.shape_bg_study_status);
                tvStatus.setTextColor(studyComplete ? mContext.getResources().getColor(R.color.text_2F3B50) : mContext.getResources().getColor(R.color.white));
            }

            itemView.setOnClickListener(v ->
                    TenCentSuperVideoPlayActivity.start(itemView.getContext(), earlierStudyModel.getId(), earlierStudyModel.getType()));
        }
    }

    /**
     * Row for live records; binds like the image-text row but loads imgUrl directly and opens a
     * live screen chosen by mode on click.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivThumb;
        private final NewBrowseCountWidget browseCountWidget;
        private final TextView tvTitle;
        private final TextView tvName;
        private final TextView tvIntroduction;
        private final TextView tvAlbumCreateTime;

        LiveViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            browseCountWidget = itemView.findViewById(R.id.browse_widget);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIntroduction = itemView.findViewById(R.id.tv_introduction);
            tvAlbumCreateTime = itemView.findViewById(R.id.tv_album_create_time);
        }

        public void bindData(int position) {
            EarlierStudyModel earlierStudyModel = mDataBeans.get(position);

            ImgLoader.INSTANCE.loadImage(earlierStudyModel.getImgUrl(), ivThumb);
            // The count widget uses the video style for live rows as well.
            browseCountWidget.setData(NewBrowseCountWidget.TYPE_VIDEO, earlierStudyModel.getWatchCount());
            tvTitle.setText(earlierStudyModel.getTitle());
            tvName.setText(earlierStudyModel.getAuthor());
            tvIntroduction.setText(earlierStudyModel.getRemark());
            tvAlbumCreateTime.setText(TimeUtil.getFormatMdTime(earlierStudyModel.getCreateTime()));

            // mode picks the screen: mobile opens LivePullActivity, web opens
            // LivePullLandscapeActivity, and null or any other mode makes the click do nothing;
            // TextUtils.equals accepts null without throwing.
            itemView.setOnClickListener(v -> {
                String mode = earlierStudyModel.getMode();
                if (TextUtils.equals(mode, "mobile")) {
                    // 手机直播
                    LivePullActivity.start(mContext, earlierStudyModel.getId());
                } else if (TextUtils.equals(mode, "web")) {
                    LivePullLandscapeActivity.start(mContext, earlierStudyModel.getId());
                }
            });
        }
    }
}
