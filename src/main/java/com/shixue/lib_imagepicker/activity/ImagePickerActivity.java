/*
 * Loads media rows on a background thread into a local list, sorts them, and hands them to the
 * main thread, where they replace mItems and refresh the grid. mItems and mSelected are only
 * changed on the main thread. The adapter draws each cell from mItems and takes its tick number
 * from the item's position in mSelected, so mSelected's order sets both the badge numbers and the
 * order of the returned paths. onItemClick applies the selection rules, and refresh() redraws the
 * grid and the confirm button together.
 */
package com.shixue.lib_imagepicker.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shixue.lib_imagepicker.ImagePicker;
import com.valvador.shixue.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the device's pictures (and videos when asked) from the media store, newest first. Taps
 * tick items up to the maximum count (with a maximum of one a tap swaps the pick); the confirm
 * button returns the ticked paths in ticking order. Started by {@link ImagePicker#start}.
 */
public class ImagePickerActivity extends AppCompatActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHOW_IMAGE = "showImage";
    public static final String EXTRA_SHOW_VIDEO = "showVideo";
    public static final String EXTRA_FILTER_GIF = "filterGif";
    public static final String EXTRA_MAX_COUNT = "maxCount";
    public static final String EXTRA_SINGLE_TYPE = "singleType";

    private static final int SPAN_COUNT = 4;

    private boolean mShowImage;
    private boolean mShowVideo;
    private boolean mFilterGif;
    private int mMaxCount;
    private boolean mSingleType;

    private final List<MediaItem> mItems = new ArrayList<>();
    private final List<MediaItem> mSelected = new ArrayList<>();
    private MediaAdapter mAdapter;
    private TextView mTvCommit;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        Intent intent = getIntent();
        mShowImage = intent.getBooleanExtra(EXTRA_SHOW_IMAGE, true);
        mShowVideo = intent.getBooleanExtra(EXTRA_SHOW_VIDEO, true);
        mFilterGif = intent.getBooleanExtra(EXTRA_FILTER_GIF, false);
        // A missing, zero or negative count becomes 1, which turns on the swap-on-tap behaviour in
        // onItemClick; for example, -3 gives 1.
        mMaxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_COUNT, 1));
        mSingleType = intent.getBooleanExtra(EXTRA_SINGLE_TYPE, false);

        TextView tvTitle = findViewById(R.id.image_picker_tv_title);
        String title = intent.getStringExtra(EXTRA_TITLE);
        // A null or empty title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        findViewById(R.id.image_picker_tv_back).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        mTvCommit = findViewById(R.id.image_picker_tv_commit);
        mTvCommit.setOnClickListener(v -> commit());
        mTvEmpty = findViewById(R.id.image_picker_tv_empty);

        RecyclerView rv = findViewById(R.id.image_picker_rv);
        rv.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new MediaAdapter();
        rv.setAdapter(mAdapter);
        // Run before loading so the button shows zero picked and is disabled while the grid is
        // still empty.
        updateCommit();
        loadMedia();
    }

    /**
     * Reads the media store off the main thread and shows the result.
     */
    private void loadMedia() {
        final ContentResolver resolver = getContentResolver();
        // Bound to the main looper so the posted block can touch views and the adapter's list from
        // the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Filled only by the worker thread, so the list the adapter reads is never changed off
            // the main thread.
            final List<MediaItem> items = new ArrayList<>();
            if (mShowImage) {
                queryImages(resolver, items);
            }
            if (mShowVideo) {
                queryVideos(resolver, items);
            }
            // Images and videos are merged by dateAdded, largest first. Because a and b are
            // swapped in the compare, a row added at 200 comes before one added at 100.
            Collections.sort(items, (a, b) -> Long.compare(b.dateAdded, a.dateAdded));
            handler.post(() -> {
                // Drops the result if the activity is already closing when the query finishes.
                if (isFinishing()) {
                    return;
                }
                mItems.clear();
                mItems.addAll(items);
                mAdapter.notifyDataSetChanged();
                mTvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }, "ImagePickerLoad").start();
    }

    private void queryImages(ContentResolver resolver, List<MediaItem> out) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // With filtering on, the selection becomes "mime_type!=?" with "image/gif" bound to the
        // placeholder; without it, every image row is returned.
        String selection = mFilterGif ? MediaStore.Images.Media.MIME_TYPE + "!=?" : null;
        String[] args = mFilterGif ? new String[]{"image/gif"} : null;
        query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args, false, out);
    }

    private void queryVideos(ContentResolver resolver, List<MediaItem> out) {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION};
        query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, true, out);
    }

    private void query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                       String[] args, boolean video, List<MediaItem> out) {
        // A null sort order leaves row order to the provider; the caller sorts afterwards.
        Cursor cursor = resolver.query(uri, projection, selection, args, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the path, 1 the date added, and
                // 2 the duration, which only the video projection has. Reordering a projection
                // breaks these reads.
                String path = cursor.getString(0);
                // Rows without a file path are skipped, since the path is what gets loaded and
                // returned.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                MediaItem item = new MediaItem();
                item.path = path;
                item.dateAdded = cursor.getLong(1);
                item.video = video;
                item.duration = video ? cursor.getLong(2) : 0;
                out.add(item);
            }
        } finally {
            // Closed in finally so an exception while reading rows still releases the cursor.
            cursor.close();
        }
    }

    private void onItemClick(MediaItem item) {
        // MediaItem does not override equals, so this removes the exact instance from the grid.
        // Tapping a ticked cell unticks it, and later ticks renumber.
        if (mSelected.remove(item)) {
            refresh();
            return;
        }
        // In single-type mode the first pick's kind decides. For example, with a picture ticked,
        // tapping a video shows the hint and ticks nothing.
        if (mSingleType && !mSelected.isEmpty() && mSelected.get(0).video != item.video) {
            Toast.makeText(this, R.string.image_picker_single_type_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // With a maximum of 1 the old pick is dropped and the new one added. With a maximum of 9
        // and nine ticked, a tenth tap only shows the hint.
        if (mSelected.size() >= mMaxCount) {
            if (mMaxCount == 1) {
                mSelected.clear();
            } else {
                Toast.makeText(this, getString(R.string.image_picker_max_count_hint, mMaxCount), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mSelected.add(item);
        refresh();
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
        updateCommit();
    }

    private void updateCommit() {
        // Integer.MAX_VALUE counts as no limit, so only the picked count is shown; otherwise count
        // and maximum are both shown, e.g. 3 and 9.
        if (mMaxCount == Integer.MAX_VALUE) {
            mTvCommit.setText(getString(R.string.image_picker_commit, mSelected.size()));
        } else {
            mTvCommit.setText(getString(R.string.image_picker_commit_max, mSelected.size(), mMaxCount));
        }
        mTvCommit.setEnabled(!mSelected.isEmpty());
    }

    private void commit() {
        // The button is already disabled when nothing is picked; this also keeps get(0) below from
        // failing.
        if (mSelected.isEmpty()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : mSelected) {
            paths.add(item.path);
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS, paths);
        // The kind of the first pick is reported for the whole result; in single-type mode every
        // pick shares it.
        data.putExtra(ImagePicker.EXTRA_SELECT_VIDEO, mSelected.get(0).video);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Whole seconds only, and minutes are not wrapped into hours: 75500 ms gives "01:15", and
     * 3725000 ms gives "62:05".
     */
    private static String formatDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static class MediaItem {
        String path;
        long dateAdded;
        boolean video;
        long duration;
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @NonNull
        @Override
        public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, parent, false);
            // Square cells: each one is a column wide.
            int size = parent.getWidth() / SPAN_COUNT;
            // The parent's width is 0 before it is laid out, and the cell then keeps its layout
            // height. A 1080 px wide grid gives 270 px cells.
            if (size > 0) {
                view.getLayoutParams().height = size;
            }
            return new MediaHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
            MediaItem item = mItems.get(position);
            // Thumbnails go through the loader held by the ImagePicker singleton.
            ImagePicker.getInstance().getImageLoader().loadImage(holder.ivThumb, item.path);
            if (item.video) {
                holder.tvVideo.setVisibility(View.VISIBLE);
                holder.tvVideo.setText(getString(R.string.image_picker_video, formatDuration(item.duration)));
            } else {
                holder.tvVideo.setVisibility(View.GONE);
            }
            // A position of -1 means not ticked; otherwise the badge shows the 1-based ticking
            // order, e.g. the third pick shows "3".
            int index = mSelected.indexOf(item);
            holder.tvCheck.setSelected(index >= 0);
            holder.tvCheck.setText(index >= 0 ? String.valueOf(index + 1) : "");
            // Set on every bind because holders are reused for other items.
            holder.itemView.setOnClickListener(v -> onItemClick(item));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final TextView tvVideo;
        final TextView tvCheck;

        MediaHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.image_picker_item_iv);
            tvVideo = itemView.findViewById(R.id.image_picker_item_tv_video);
            tvCheck = itemView.findViewById(R.id.image_picker_item_tv_check);
        }
    }
}
