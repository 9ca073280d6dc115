/*
 * Shows the lessons of one course as a numbered list that starts collapsed to five rows and can be
 * expanded. setData creates or reuses a TextLessonListPresenter and asks it for the course's
 * lessons. The result comes back through onTextLessonReturned, which hides the section when the
 * list is empty and otherwise passes it to dealData. dealData marks the current lesson, sets each
 * lesson's show flag and binds a new LessonListAdapter to that same list. The expand toggle then
 * works by flipping those flags in place and calling notifyDataSetChanged. Lesson taps travel from
 * the adapter's listener to the widget's public OnItemClickListener.
 */
package com.valvador.shixue.imageText.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.CommonUtils;
import com.torlatix.lib_util.RotateUtils;
import com.valvador.shixue.R;
import com.valvador.shixue.video_play.iview.ITextLessonView;
import com.valvador.shixue.video_play.model.TextLessonResponse;
import com.valvador.shixue.video_play.presenter.TextLessonListPresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 课程列表widget
 */
public class LessonWidget extends LinearLayout implements ITextLessonView {

    private Context mContext;
    private RecyclerView mRvLesson;
    private TextLessonListPresenter mTextLessonListPresenter;
    private LessonListAdapter mLessonListAdapter;
    private String mResourceId;//课程id
    private TextView mTvCheckAll;//展开课程列表
    private View mReExpand;//点击展开跟多
    private View mTvLessonList;//独立课程标题
    private ImageView mIvExpand;//箭头
    private int mLessonCurrentType = 0;//0 为折叠，1 为展开
    /**
     * The number of lessons shown while collapsed. Past this count, the expand row appears.
     */
    private static final int NEED_HINT_SHOW_EXPAND_COUNT = 5;

    public LessonWidget(Context context) {
        this(context, null);
    }

    public LessonWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_lesson_widget, this);
        CommonUtils.setViewBackground(this,R.color.white);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        mRvLesson = findViewById(R.id.rv_lesson);
        mReExpand = findViewById(R.id.re_expand);
        mTvLessonList = findViewById(R.id.tv_lesson_list);
        mTvCheckAll = findViewById(R.id.tv_expand);
        mIvExpand = findViewById(R.id.iv_expand);
    }


    /**
     * resourceId is kept so dealData can highlight the matching lesson. courseId selects which
     * list the presenter loads.
     */
    public void setData(String resourceId, String courseId) {
        mResourceId = resourceId;
        // The presenter is reused across calls and only rebuilt when there is none yet or it
        // reports itself detached.
        if (mTextLessonListPresenter == null || mTextLessonListPresenter.isDetached()) {
            mTextLessonListPresenter = new TextLessonListPresenter(this);
        }
        mTextLessonListPresenter.textLesson(mContext, courseId);
    }

    /**
     * Progress, toast, disposable, close and presenter hooks from the view interface do nothing
     * here, so this widget shows no loading or message UI of its own.
     */
    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showProgress(boolean isCancelOutside) {

    }

    @Override
    public void showProgress(boolean isCancelOutside, String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int stringResId) {

    }

    @Override
    public void showLongToast(String msg) {

    }

    @Override
    public void addDisposable(Disposable disposable) {

    }

    @Override
    public void close() {

    }

    @Override
    public void addPresenter(BasePresenter basePresenter) {

    }

    @Override
    public void onTextLessonStart() {

    }

    @Override
    public void onTextLessonReturned(TextLessonResponse response) {
        // When the response is not OK, or its data is null, the method returns before touching any
        // view, so whatever the widget showed before stays as it was.
        if (!response.isOK()) {
            return;
        }
        TextLessonResponse.DataBean data = response.getData();

        if (data == null) {
            return;
        }
        List<TextLessonResponse.DataBean.ChildrenBean> lessonsList = data.getChildren();
        // An empty or missing lesson list hides the title, the list and the expand row together.
        if (CollectionUtil.isEmpty(lessonsList)) {
            mTvLessonList.setVisibility(GONE);
            mRvLesson.setVisibility(GONE);
            mReExpand.setVisibility(GONE);
        } else {
            // The expand row's visibility is not set here; dealData sets it from the list size.
            mRvLesson.setVisibility(VISIBLE);
            mTvLessonList.setVisibility(VISIBLE);
            dealData(lessonsList);
        }
    }

    /**
     * Load errors are ignored, so the section keeps its previous state.
     */
    @Override
    public void onTextLessonError(ApiException exception) {

    }


    /**
     * Marks the lesson matching mResourceId as selected and, unless the list is expanded, hides
     * every lesson past the first five. It then installs a new adapter over this same list, so later flag changes show after
     * notifyDataSetChanged.
     */
    private void dealData(List<TextLessonResponse.DataBean.ChildrenBean> lessonsList) {
        int size = CollectionUtil.size(lessonsList);
        for (int i = 0; i < size; i++) {
            TextLessonResponse.DataBean.ChildrenBean lessonBean = lessonsList.get(i);
            if (TextUtils.equals(mResourceId, lessonBean.getId())) {
                lessonBean.setSelect(true);
            }
            // Example: with eight lessons while collapsed, indexes 0 to 4 are shown and 5 to 7 are
            // hidden. If the widget was already expanded from an earlier load, all eight are
            // shown.
            if (i < NEED_HINT_SHOW_EXPAND_COUNT || mLessonCurrentType == 1) {
                lessonBean.setShow(true);
            } else {
                lessonBean.setShow(false);
            }
        }
        //课程列表
        mLessonListAdapter = new LessonListAdapter(mContext, lessonsList);
        mRvLesson.setAdapter(mLessonListAdapter);
        //单课点击回调
        mLessonListAdapter.setOnItemClickListener(lessonBean -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickLesson(lessonBean);
            }
        });

        // Example: five lessons give 5 − 5 = 0, so the row is hidden; six lessons give 1, so the
        // row is shown.
        boolean needShow = CollectionUtil.size(lessonsList) - NEED_HINT_SHOW_EXPAND_COUNT > 0;
        mReExpand.setVisibility(needShow ? VISIBLE : GONE);
        //展开折叠全部课程
        mReExpand.setOnClickListener(view -> {
            // modifyData flips the flags of rows past the fifth, then checkOrCloseAll flips
            // mLessonCurrentType and the label to match. Both flip from the same starting state,
            // so they stay in step.
            modifyData(lessonsList);
            checkOrCloseAll();
        });
    }

    /**
     * Selects only the lesson whose id matches lessonBean's, clears the selection on every other
     * lesson, and redraws the list.
     */
    private void updateData(List<TextLessonResponse.DataBean.ChildrenBean> lessonsList, TextLessonResponse.DataBean.ChildrenBean lessonBean) {
        String id = lessonBean.getId();
        int size = CollectionUtil.size(lessonsList);
        for (int i = 0; i < size; i++) {
            TextLessonResponse.DataBean.ChildrenBean lesson = lessonsList.get(i);
            String resourceId = lesson.getId();
            if (TextUtils.equals(id, resourceId)) {
                lesson.setSelect(true);
            } else {
                lesson.setSelect(false);
            }
        }
        mLessonListAdapter.notifyDataSetChanged();
    }


    /**
     * The adapter keeps a reference to the widget's list rather than a copy, so flag changes the
     * widget makes show up after notifyDataSetChanged.
     */
    static class LessonListAdapter extends RecyclerView.Adapter<LessonListAdapter.LessonHolder> {

        public OnItemClickListener mOnItemClickListener;
        private Context mContext;
        private long mUserId;
        private List<TextLessonResponse.DataBean.ChildrenBean> mDataBeans;

        public LessonListAdapter(Context context, List<TextLessonResponse.DataBean.ChildrenBean> lessonsList) {
            mContext = context;
            mDataBeans = lessonsList;
        }

        /**
         * Replaces the backing list and redraws every row.
         */
        public void updateLessonData(List<TextLessonResponse.DataBean.ChildrenBean> lessonsList) {
            mDataBeans = lessonsList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public LessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_lesson, parent, false);
            return new LessonHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LessonHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            // Hidden lessons still count as items. They stay in the adapter, and bindData only
            // hides their contents.
            return CollectionUtil.size(mDataBeans);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }


        class LessonHolder extends RecyclerView.ViewHolder {
            private final TextView tvLessonName;
            private final View vLine;

            public LessonHolder(@NonNull View itemView) {
                super(itemView);
                tvLessonName = itemView.findViewById(R.id.tv_lesson_name);
                vLine = itemView.findViewById(R.id.line);
            }

            /**
             * Example: position 0 gives "01.", position 8 gives "09." and position 9 gives "10.",
             * so lessons one to nine get a leading zero.
             */
            public void bindData(int position) {
                TextLessonResponse.DataBean.ChildrenBean dataBean = mDataBeans.get(position);
                String prefix = "";
                if (position + 1 < 10) {
                    prefix = "0" + (position + 1) + ".";
                } else {
                    prefix = "" + (position + 1) + ".";
                }
                tvLessonName.setText(prefix+dataBean.getTitle());
                boolean isShow = dataBean.isShow();
                // Only the name and divider are set to GONE, so a hidden lesson keeps its place in
                // the numbering.
                tvLessonName.setVisibility(isShow ? VISIBLE : GONE);
                vLine.setVisibility(isShow ? VISIBLE : GONE);
                int textColor = R.color.text_2F3B50;
                if (dataBean.isSelect()) {
                    textColor = R.color.color_3878F9;
                }
                tvLessonName.setTextColor(mContext.getResources().getColor(textColor));
                // The listener is set again on every bind and captures this position's lesson, so
                // a recycled holder reports the lesson it currently shows.
                tvLessonName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClickLesson(dataBean);
                        }
                    }
                });
            }
        }

        /**
         * The adapter has its own listener type, which dealData bridges to the widget's
         * OnItemClickListener.
         */
        public interface OnItemClickListener {
            void onClickLesson(TextLessonResponse.DataBean.ChildrenBean lessonBean);
        }

    }

    public interface OnItemClickListener {
        void onClickLesson(TextLessonResponse.DataBean.ChildrenBean lessonBean);
    }

    public OnItemClickListener mOnItemClickListener;

    /**
     * The listener receives the tapped lesson's bean. With no listener set, taps are dropped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 展开折叠全部
     */
    private void checkOrCloseAll() {

        // Values other than 0 and 1 change nothing here, but the arrow is still rotated with the
        // current value.
        if (mLessonCurrentType == 0) {
            mLessonCurrentType = 1;
            mTvCheckAll.setText(mContext.getString(R.string.close_all));
        } else if (mLessonCurrentType == 1) {
            mLessonCurrentType = 0;
            mTvCheckAll.setText(mContext.getString(R.string.check_all));
        }
        // The new state is passed on so the arrow's direction matches expanded or collapsed.
        RotateUtils.rotateArrow(mIvExpand, mLessonCurrentType);
    }

    /**
     * 设置展开全部折叠数据
     */
    private void modifyData(List<TextLessonResponse.DataBean.ChildrenBean> lessonsList) {
        // Each lesson from index 5 on has its show flag inverted, while the first five are never
        // touched. Example: with seven lessons collapsed, indexes 5 and 6 go from hidden to shown.
        // This keeps the rows consistent only because dealData gave all of them the same flag.
        int size = CollectionUtil.size(lessonsList);
        for (int i = 0; i < size; i++) {
            TextLessonResponse.DataBean.ChildrenBean lessonBean = lessonsList.get(i);
            if (i >= NEED_HINT_SHOW_EXPAND_COUNT) {
                if (!lessonBean.isShow()) {
                    lessonBean.setShow(true);
                } else {
                    lessonBean.setShow(false);
                }
            }
        }
        mLessonListAdapter.notifyDataSetChanged();
    }


}
