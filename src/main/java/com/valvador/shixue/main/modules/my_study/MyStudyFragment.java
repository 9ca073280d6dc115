/*
 * Shows a learner's study summary: three count labels, a chart page loaded into a web view, and a
 * study history split into today's items and earlier items. Loading runs as a fixed chain of
 * statistics, then line chart, then a paged history request. Each step is started from every
 * outcome of the step before it (good response, non-OK response, error), so one failed call never
 * stops the later ones. Pull-to-refresh resets the page to 1 and restarts the chain, while
 * load-more restarts it at the current page. History rows build up across pages and are rebuilt
 * into the two adapter lists after each history response.
 */
package com.valvador.shixue.main.modules.my_study;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.torlatix.lib_base.ui.widget.WebViewEx;
import com.torlatix.lib_util.CollectionUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.my_study.iview.ILineChartView;
import com.valvador.shixue.main.modules.my_study.iview.IStatisticalView;
import com.valvador.shixue.main.modules.my_study.iview.IStudyHistoryView;
import com.valvador.shixue.main.modules.my_study.presenter.LineChartPresenter;
import com.valvador.shixue.main.modules.my_study.presenter.StatisticalPresenter;
import com.valvador.shixue.main.modules.my_study.presenter.StudyHistoryPresenter;
import com.valvador.shixue.main.modules.my_study.response.LineChartResponse;
import com.valvador.shixue.main.modules.my_study.response.StatisticalResponse;
import com.valvador.shixue.main.modules.my_study.response.StudyHistoryResponse;
import com.valvador.shixue.main.modules.my_study.response.adapter.EarlierStudyAdapter;
import com.valvador.shixue.main.modules.my_study.response.model.EarlierStudyModel;
import com.valvador.shixue.main.modules.my_study.response.model.StudyImageTextModel;
import com.valvador.shixue.main.modules.my_study.response.model.StudyLiveModel;
import com.valvador.shixue.main.modules.my_study.response.model.StudyVideoModel;
import com.valvador.shixue.main.modules.my_study.view_binder.TodayLiveViewBinder;
import com.valvador.shixue.main.modules.my_study.view_binder.TodayStudyImageTextViewBinder;
import com.valvador.shixue.main.modules.my_study.view_binder.TodayStudyVideoViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as the view for three presenters, each created lazily and recreated when found detached
 * before its request is sent.
 */
public class MyStudyFragment extends BaseMvpFragment implements IStatisticalView, IStudyHistoryView, ILineChartView {

    private SmartRefreshLayout mRefreshLayout;
    private WebViewEx mWebChart;
    private TextView mTvStudyDayCount;
    private TextView mTvStudyDayLesson;
    private TextView mTvStudyAmountCount;
    private View mTodayStudyContainer;
    private RecyclerView mRvTodayStudy;
    private View mEarlierStudyContainer;
    private RecyclerView mRvEarlierStudy;

    private StatisticalPresenter mStatisticalPresenter;
    private StudyHistoryPresenter mStudyHistoryPresenter;
    private LineChartPresenter mLineChartPresenter;

    /**
     * Next history page to request. It starts at 1, is set back to 1 by refresh, and advances only
     * after a full page of 10 rows arrives.
     */
    private int mPageNum = 1;
    /**
     * Every history row received so far across pages. It is emptied when a page-1 response arrives
     * and otherwise appended to.
     */
    List<StudyHistoryResponse.RowsBean> mRowsBeans;
    /**
     * Holds StudyVideoModel, StudyImageTextModel and StudyLiveModel objects, the three classes
     * registered on the today adapter.
     */
    private List<Object> mTodayRowsBeans;
    private List<EarlierStudyModel> mEarlierRowsBeans;
    private EarlierStudyAdapter mEarlierAdapter;
    private MultiTypeAdapter mTodayAdapter;
    /**
     * Becomes true once any statistics response reaches onStatisticalReturned, even a non-OK one.
     * The error path does not set it, and nothing here resets it.
     */
    private boolean mLoadSuccess;

    /**
     * Arguments are an empty bundle, so the fragment reads no parameters.
     */
    public static MyStudyFragment newInstance() {
        Bundle args = new Bundle();
        MyStudyFragment fragment = new MyStudyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isLoadSuccess() {
        return mLoadSuccess;
    }

    @Override
    public void initView() {
        mRefreshLayout = $(R.id.smart_refresh_layout);
        mWebChart = $(R.id.web_chart);
        mTvStudyDayCount = $(R.id.tv_study_day_count);
        mTvStudyDayLesson = $(R.id.tv_today_study_lesson);
        mTvStudyAmountCount = $(R.id.tv_study_amount_lesson);
        mTodayStudyContainer = $(R.id.today_study_container);
        mRvTodayStudy = $(R.id.rv_today_study);
        mEarlierStudyContainer = $(R.id.earlier_study_container);
        mRvEarlierStudy = $(R.id.rv_earlier_study);

        // Refresh header with a white accent and a scaling spinner.
        ClassicsHeader header = new ClassicsHeader(getActivity())
                .setSpinnerStyle(SpinnerStyle.Scale)
                .setAccentColorId(R.color.color_FFFFFF)
                ;
        mRefreshLayout.setRefreshHeader(header);
        // Load-more stays off while the content does not fill the screen, even if a full page was
        // returned.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Both gestures end up in getStatistical, so load-more also reloads the statistics and the
        // chart, not just the next history page.
        mRefreshLayout.setOnRefreshListener(v -> refresh());
        mRefreshLayout.setOnLoadMoreListener(v -> loadMore());

        // Starts the request chain as soon as the views are bound.
        getStatistical();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    private void getStatistical() {
        if (mStatisticalPresenter == null || mStatisticalPresenter.isDetached()) {
            mStatisticalPresenter = new StatisticalPresenter(this);
        }
        mStatisticalPresenter.statistical(getActivity());
    }

    @Override
    public void onStatisticalStart() {
        // The dialog is skipped during a pull gesture because the refresh header already shows
        // progress. It is closed only at the end of the history step.
        if (!isRefreshingOrLoadingMore()) {
            showDefaultLoadingDialog(getString(R.string.loading_data));
        }
    }

    @Override
    public void onStatisticalReturned(StatisticalResponse response) {
        // Set before the OK check, so a rejected response still counts as loaded.
        mLoadSuccess = true;

        // A non-OK response or missing data leaves the old labels in place but still continues the
        // chain, so the chart and history are still loaded.
        if (!response.isOK()) {
            getLineChart();
            return;
        }

        StatisticalResponse.DataBean data = response.getData();
        if (data == null) {
            getLineChart();
            return;
        }

        showStatistical(data);
        getLineChart();
    }

    @Override
    public void onStatisticalError(ApiException exception) {
        getLineChart();
        ToastHelper.showCommonToast(getActivity(), exception.getDisplayMessage());
    }


    private void showStatistical(StatisticalResponse.DataBean bean) {
        int allCourse = bean.getAllCourse();
        int dayStudy = bean.getDayStudy();
        int todayStudy = bean.getTodayStudy();

        // Only the day-streak count uses the day suffix; today's count and the total use the
        // lesson suffix.
        mTvStudyDayCount.setText(showStatisticalCount(dayStudy, true));
        mTvStudyDayLesson.setText(showStatisticalCount(todayStudy, false));
        mTvStudyAmountCount.setText(showStatisticalCount(allCourse, false));
    }

    /**
     * Builds the number followed by a unit string, with only the number styled. For count 12 the
     * text is "12" plus the hint, length is 2, and characters 0 to 2 get the dark color, the 30sp
     * size and bold, while the hint keeps the TextView's own style.
     */
    private SpannableStringBuilder showStatisticalCount(int count, boolean isDay) {
        StringBuilder content = new StringBuilder();
        content.append(count).append(getString(isDay ? R.string.day_hint: R.string.lesson_hint));

        SpannableStringBuilder style = new SpannableStringBuilder(content);

        // Counts digits from the decimal form, so a negative value's minus sign is styled as well.
        int length = String.valueOf(count).length();
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_2F3B50)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.sp_30)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    private void getLineChart() {
        if (mLineChartPresenter == null || mLineChartPresenter.isDetached()) {
            mLineChartPresenter = new LineChartPresenter(this);
        }
        mLineChartPresenter.lineChart(getActivity());
    }

    @Override
    public void onLineChartStart() {
    }

    @Override
    public void onLineChartReturned(LineChartResponse response) {
        // On a non-OK response the web view keeps whatever chart it last showed, and history
        // loading still proceeds.
        if (!response.isOK()) {
            getStudyHistory();
            return;
        }

        LineChartResponse.DataBean data = response.getData();

        if (data != null) {
            Gson gson = new Gson();
            // The whole data object is serialized to JSON and encoded as one query parameter, so
            // characters such as & or = in the JSON cannot split the URL.
            String dataJson = gson.toJson(data);
            mWebChart.loadUrl("https://chart.example:1027/chartline?data=" + Uri.encode(dataJson));
        }

        getStudyHistory();
    }

    @Override
    public void onLineChartError(ApiException exception) {
        getStudyHistory();
        ToastHelper.showCommonToast(getActivity(), exception.getDisplayMessage());
    }

    private void getStudyHistory() {
        if (mStudyHistoryPresenter == null || mStudyHistoryPresenter.isDetached()) {
            mStudyHistoryPresenter = new StudyHistoryPresenter(this);
        }
        // Requests 10 rows per page; the same 10 is the threshold in onStudyHistoryReturned that
        // decides whether another page may exist.
        mStudyHistoryPresenter.history(getActivity(), mPageNum, 10);
    }

    @Override
    public void onStudyHistoryStart() {
    }

    @Override
    public void onStudyHistoryReturned(StudyHistoryResponse response) {
        // The spinner or dialog is closed before the OK check, so a rejected response cannot leave
        // the loading UI stuck.
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        if (!response.isOK()) {
            return;
        }

        List<StudyHistoryResponse.RowsBean> rows = response.getRows();

        // A full page suggests more may follow. With 10 rows, load-more is enabled and the page
        // goes from 1 to 2. With 7 rows, load-more is disabled and the page stays put, so a later
        // load-more gesture cannot fire.
        boolean loadMoreAble = CollectionUtil.size(rows) >= 10;
        mRefreshLayout.setEnableLoadMore(loadMoreAble);

        // Read before the increment, so it reflects the page just fetched: true means a later page
        // whose rows are appended, false means page 1, which replaces the list.
        boolean smoothToTop = mPageNum != 1;
        if (loadMoreAble) {
            mPageNum ++;
        }

        if (mRowsBeans == null) {
            mRowsBeans = new ArrayList<>();
        }

        if (!smoothToTop) {
            mRowsBeans.clear();
        }

        if (!CollectionUtil.isEmpty(rows)) {
            mRowsBeans.addAll(rows);
        }

        // Both display lists are rebuilt from all accumulated rows, not just the new page.
        dealData();
    }

    @Override
    public void onStudyHistoryError(ApiException exception) {
        if (isRefreshingOrLoadingMore()) {
            stopRefreshing();
        } else {
            dismissDefaultLoadingDialog();
        }
        ToastHelper.showCommonToast(getActivity(), exception.getDisplayMessage());
    }

    /**
     * Sorts every accumulated row into the today list or the earlier list, converting each into
     * the model its adapter expects.
     */
    private void dealData() {

        // The same list objects are cleared and refilled rather than replaced, so the first call
        // creates them and later calls keep the instances the adapters were given.
        if (mTodayRowsBeans ==null) {
            mTodayRowsBeans = new ArrayList<>();
        }else {
            mTodayRowsBeans.clear();
        }

        if (mEarlierRowsBeans == null) {
            mEarlierRowsBeans = new ArrayList<>();
        }else {
            mEarlierRowsBeans.clear();
        }


        if (!CollectionUtil.isEmpty(mRowsBeans)) {

            int size = CollectionUtil.size(mRowsBeans);

            for (int i = 0; i < size; i++) {
                StudyHistoryResponse.RowsBean rowsBean = mRowsBeans.get(i);

                String isToday = rowsBean.getIsToday();
                String type = rowsBean.getType();

                // Rows whose isToday is "0" take the branch marked as today. Any other value,
                // including null, goes to the earlier list.
                if (TextUtils.equals(isToday, "0")) {//今日
                    // In the today branch a type other than video, text or live matches no case
                    // and the row is dropped. The earlier branch keeps rows of every type.
                    if (TextUtils.equals(type, "video")) {
                        StudyVideoModel todayStudyVideoModel = new StudyVideoModel(rowsBean.getId(), rowsBean.getTitle(), rowsBean.getType(), rowsBean.getImgUrl(), rowsBean.getBrowseTime(), rowsBean.getCreateTime(), rowsBean.getTimeLength(), rowsBean.getTimes(), rowsBean.getIsToday(), rowsBean.getWatchCount(), rowsBean.getAuthor(), rowsBean.getRemark());
                        mTodayRowsBeans.add(todayStudyVideoModel);
                    } else if (TextUtils.equals(type, "text")) {
                        StudyImageTextModel todayStudyImageTextModel = new StudyImageTextModel(rowsBean.getId(), rowsBean.getTitle(), rowsBean.getType(), rowsBean.getImgUrl(), rowsBean.getBrowseTime(), rowsBean.getCreateTime(), rowsBean.getTimeLength(), rowsBean.getTimes(), rowsBean.getIsToday(), rowsBean.getWatchCount(), rowsBean.getAuthor(), rowsBean.getRemark());
                        mTodayRowsBeans.add(todayStudyImageTextModel);
                    } else if (TextUtils.equals(type, "live")) {
                        StudyLiveModel todayStudyLiveModel = new StudyLiveModel(rowsBean.getId(), rowsBean.getTitle(), rowsBean.getType(), rowsBean.getImgUrl(), rowsBean.getBrowseTime(), rowsBean.getCreateTime(), rowsBean.getTimeLength(), rowsBean.getTimes(), rowsBean.getIsToday(), rowsBean.getWatchCount(), rowsBean.getAuthor(), rowsBean.getRemark());
                        // The mode value is copied only for live items and earlier items; the
                        // video and image-text models are built without it.
                        todayStudyLiveModel.setMode(rowsBean.getMode());
                        mTodayRowsBeans.add(todayStudyLiveModel);
                    }
                } else {//以前
                    EarlierStudyModel earlierStudyModel = new EarlierStudyModel(rowsBean.getId(), rowsBean.getTitle(), rowsBean.getType(), rowsBean.getImgUrl(), rowsBean.getBrowseTime(), rowsBean.getCreateTime(), rowsBean.getTimeLength(), rowsBean.getTimes(), rowsBean.getIsToday(), rowsBean.getWatchCount(), rowsBean.getAuthor(), rowsBean.getRemark());
                    earlierStudyModel.setMode(rowsBean.getMode());
                    mEarlierRowsBeans.add(earlierStudyModel);
                }
            }
        }

        shooStudyRecordDetail();
    }

    /**
     * The first call creates both adapters and attaches them; later calls push the rebuilt lists
     * into the existing adapters.
     */
    private void shooStudyRecordDetail() {
        if (mTodayAdapter == null) {
            // Each model class is tied to its own binder, so rows in the mixed today list are
            // drawn by the binder registered for their class.
            mTodayAdapter = new MultiTypeAdapter();
            //今日
            mTodayAdapter.register(StudyVideoModel.class, new TodayStudyVideoViewBinder());//今日视频
            mTodayAdapter.register(StudyImageTextModel.class, new TodayStudyImageTextViewBinder());//今日图文
            mTodayAdapter.register(StudyLiveModel.class, new TodayLiveViewBinder());//今日直播

            mTodayAdapter.setItems(mTodayRowsBeans);
            mRvTodayStudy.setAdapter(mTodayAdapter);
        } else {
            mTodayAdapter.setItems(mTodayRowsBeans);
            mTodayAdapter.notifyDataSetChanged();
        }

        if (mEarlierAdapter == null) {
            mEarlierAdapter = new EarlierStudyAdapter(getActivity(), mEarlierRowsBeans);
            mRvEarlierStudy.setAdapter(mEarlierAdapter);

            // The sticky header decoration is added only when the earlier adapter is created, so
            // repeated refreshes do not stack extra decorations.
            StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mEarlierAdapter);
            mRvEarlierStudy.addItemDecoration(headersDecoration);
        } else {
            mEarlierAdapter.updateData(mEarlierRowsBeans);
        }

    }


    /**
     * Resets paging so the history response replaces the accumulated rows, then reruns the whole
     * chain.
     */
    public void refresh() {
        mPageNum = 1;
        getStatistical();
    }

    /**
     * Keeps mPageNum, which was already advanced after the last full page, so the history step
     * fetches the next page and appends it.
     */
    private void loadMore() {
        getStatistical();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_my_study;
    }

    /**
     * Ends whichever gesture is active. Both checks run, so an overlapping refresh and load-more
     * would both be finished.
     */
    private void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private boolean isRefreshingOrLoadingMore() {
        return mRefreshLayout.isRefreshing() || mRefreshLayout.isLoading();
    }

    /**
     * Same as refresh, exposed for callers outside the fragment.
     */
    public void reload() {
        refresh();
    }
}
