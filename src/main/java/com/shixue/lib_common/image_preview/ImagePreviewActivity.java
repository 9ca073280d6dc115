/*
 * actionStart copies the paths into an ArrayList extra next to the start position and launches the
 * screen. onCreate reads both back and hands the paths to a ViewPager through the inner adapter. A
 * page-change listener keeps the counter in step with the pager. mPaths is the one list the
 * adapter and the counter share, and it is never null once onCreate has run.
 */
package com.shixue.lib_common.image_preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valvador.shixue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager through a list of pictures (local paths or URLs), opened at a given one. The
 * counter shows "n/total"; a tap on a picture closes the screen.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_PATHS = "paths";

    private List<String> mPaths;
    private TextView mTvIndex;

    public static void actionStart(Context context, int position, List<String> paths) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        // The paths go into a fresh ArrayList because putStringArrayListExtra takes an ArrayList,
        // while the caller may pass any List.
        intent.putStringArrayListExtra(EXTRA_PATHS, new ArrayList<>(paths));
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        mPaths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        // A launch without the extra still gets an empty list, so getCount and showIndex never see
        // null.
        if (mPaths == null) {
            mPaths = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mTvIndex = findViewById(R.id.image_preview_tv_index);
        ViewPager viewPager = findViewById(R.id.image_preview_vp);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Out-of-range positions are ignored and the pager stays on page 0. Position 0 needs no
        // move. With 3 paths, a position of 3 or -1 leaves page 0 showing.
        if (position > 0 && position < mPaths.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Sets the counter for whichever page is current now; for example, opening at position 2
        // of 5 shows "3/5".
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The counter is 1-based, and an empty list shows nothing instead of "1/0".
        mTvIndex.setText(mPaths.isEmpty() ? "" : (position + 1) + "/" + mPaths.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView, the one returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on any picture closes the preview.
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide is bound to the activity, so its loads follow the activity's lifecycle. The
            // path may be a local file or a URL string.
            Glide.with(ImagePreviewActivity.this).load(mPaths.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added; a page dropped beyond the offscreen
            // limit is rebuilt and its picture loaded again when it comes back.
            container.removeView((View) object);
        }
    }
}
