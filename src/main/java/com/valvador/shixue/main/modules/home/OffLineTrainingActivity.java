/*
 * Shows offline courses for one chosen date at a time. haveClass asks for every date that has
 * classes. Its reply builds a horizontal date strip with the first date selected, and then refresh
 * loads that date's course list. Pages are fetched one at a time: mPage picks the page, and
 * mDataBeans gathers the rows that OfflineCourseAdapter shows. mRequesting and mPendingRefresh
 * allow only one page-0 reload: a refresh asked for while a request is waiting is held and sent
 * once that reply arrives. Picking a date, either in the strip or in the calendar dialog, sets
 * mCurrentSelectDate and reloads from page 0.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.RotateUtils;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.TimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityOffLineTrainingBinding;
import com.valvador.shixue.main.modules.home.adapter.OfflineCourseAdapter;
import com.valvador.shixue.main.modules.home.iview.IIsHaveClassView;
import com.valvador.shixue.main.modules.home.iview.IListView;
import com.valvador.shixue.main.modules.home.presenter.ClassListPresenter;
import com.valvador.shixue.main.modules.home.presenter.HaveClassPresenter;
import com.valvador.shixue.main.modules.home.response.ClassListResponse;
import com.valvador.shixue.main.modules.home.response.IsHaveClassResponse;
import com.valvador.shixue.main.modules.home.response.bean.DateBean;
import com.valvador.shixue.widget.CalendarWidget;
import com.valvador.shixue.widget.model.DateEntity;
import com.valvador.shixue.widget.model.MonthEntity;

import java.util.ArrayList;
import java.util.List;

public class OffLineTrainingActivity extends XShiBaseMvpActivity implements IIsHaveClassView, View.OnClickListener, IListView {
    private RecyclerView mRvCalendar;
    private View mCalendarContainer;
    private RecyclerView mRvOffline;
    private OfflineCalendarAdapter mOfflineCalendarAdapter;
    private EmptyView mEmptyView;
    private HaveClassPresenter mHaveClassPresenter;
    /**
     * 原生数据，由接口直接返回
     */
    private List<String> mOriDataBeans;
    /**
     * Rows from every page loaded so far for the selected date; a reply to page 0 clears it first,
     * and later pages append to it.
     */
    private List<ClassListResponse.RowsBean> mDataBeans;
    private ClassListPresenter mClassListPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private OfflineCourseAdapter mOfflineCourseAdapter;
    private ActivityOffLineTrainingBinding mTempBinding;
    // 箭头翻转状态
    private int mCurrentType = 0;
    /**
     * Threshold for the date strip: with more than 7 dates the calendar icon is shown, and with 7
     * or fewer the date cells stretch to share the screen width.
     */
    private static final int NEED_SHOW_CALENDAR_ICON_COUNT = 7;
    private String mCurrentSelectDate;
    /**
     * Page index sent with the next list request; 0 means first page, and it goes up only after a
     * full page arrives.
     */
    private int mPage = 0;
    private static final int PAGE_SIZE = 10;
    // A course list request is waiting for its reply.
    private boolean mRequesting;
    // A refresh was asked for while a request was waiting; it is sent when that reply arrives.
    private boolean mPendingRefresh;

    public static void start(Context context) {
        Intent starter = new Intent(context, OffLineTrainingActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_off_line_training;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void initView() {
        final OffLineTrainingActivity _this = this;
        ViewDataBinding dataBinding = getDataBinding();
        if (dataBinding != null) {
            mTempBinding = (ActivityOffLineTrainingBinding) dataBinding;
        }
        // Everything below reads views from mTempBinding, so the data binding must be present at
        // this point.
        mTempBinding.back.setOnClickListener(v -> _this.onBackPressed());
        mTempBinding.collapseContainer.setOnClickListener(v -> _this.openOrClose());
        mSmartRefreshLayout = mTempBinding.refreshOffline;
        // Load more stays off while the list does not fill the view, so a short list never fires
        // onLoadMore.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                OffLineTrainingActivity.this.refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                OffLineTrainingActivity.this.loadMore();
            }
        });
        mRvCalendar = mTempBinding.rvCalendar;
        mCalendarContainer = mTempBinding.calendarContainer;
        mRvOffline = mTempBinding.rvOffline;
        mEmptyView = mTempBinding.emptyView;
        mCalendarContainer.setOnClickListener(this);
    }

    @Override
    public void initData() {
        haveClass();
    }

    /**
     * 申请所有日期
     */
    private void haveClass() {
        // A presenter that was detached is replaced, so the request always goes through a
        // presenter that is attached to this view.
        if (mHaveClassPresenter == null || mHaveClassPresenter.isDetached()) {
            mHaveClassPresenter = new HaveClassPresenter(this);
        }
        mHaveClassPresenter.hasClass(_this());
    }

    private void openOrClose() {
        if (mCurrentType == 0) {
            mCurrentType = 1;
        } else if (mCurrentType == 1) {
            mCurrentType = 0;
        }
        RotateUtils.rotateArrow(mTempBinding.ivCollapse, mCurrentType);
    }

    @Override
    public void onIsHaveClassStart() {
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onIsHaveClassReturned(IsHaveClassResponse isHaveClassResponse) {
        // On a failed or empty reply the loading dialog is closed here; otherwise it stays up
        // until the course list reply closes it in onListReturned.
        if (!isHaveClassResponse.isOK()) {
            dismissDefaultLoadingDialog();
            return;
        }
        mOriDataBeans = isHaveClassResponse.getData();
        if (CollectionUtil.isEmpty(mOriDataBeans)) {
            dismissDefaultLoadingDialog();
            return;
        }
        // For example, 8 dates show the calendar icon, while 7 dates hide it.
        mCalendarContainer.setVisibility(CollectionUtil.size(mOriDataBeans) > NEED_SHOW_CALENDAR_ICON_COUNT ? View.VISIBLE : View.GONE);
        convertData();
    }

    @Override
    public void onIsHaveClassError(ApiException apiException) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), apiException.getDisplayMessage());
    }

    private void convertData() {
        int size = CollectionUtil.size(mOriDataBeans);
        List<DateBean> dataBeans = new ArrayList<>();
        // Wraps each raw date string in a DateBean; only index 0 starts out selected.
        for (int i = 0; i < size; i++) {
            // 默认选中第一项
            DateBean dateBean = new DateBean(i == 0, mOriDataBeans.get(i));
            dataBeans.add(dateBean);
        }
        showOfflineCalendarAdapter(dataBeans);
        // The list cannot be empty here, because onIsHaveClassReturned returns early when it
        // receives no dates.
        DateBean dateBean = dataBeans.get(0);
        if (dateBean == null) {
            dismissDefaultLoadingDialog();
            return;
        }
        String date = dateBean.getDate();
        // 默认刷新数据
        mCurrentSelectDate = date;
        // Loads page 0 of the first date; the loading dialog opened in onIsHaveClassStart is still
        // showing.
        refresh();
    }

    /**
     * 获取线下课程
     */
    private void getClassList() {
        if (mClassListPresenter == null || mClassListPresenter.isDetached()) {
            mClassListPresenter = new ClassListPresenter(this);
        }
        // Cleared again in onListReturned and onListError; refresh reads it to decide whether to
        // wait.
        mRequesting = true;
        mClassListPresenter.getClassList(_this(), mCurrentSelectDate, mPage, PAGE_SIZE);
    }

    @Override
    public void onListStart() {
    }

    @Override
    public void onListReturned(ClassListResponse o) {
        // A pull gesture or a load-more means the refresh layout is animating, so that animation
        // is stopped; any other request was started with the loading dialog, so the dialog is
        // closed instead.
        if (!isRefreshingOrLoadingMore()) {
            dismissDefaultLoadingDialog();
        } else {
            stopRefreshing();
        }
        // A refresh was asked for while this request was waiting, so its reply is dropped. A new
        // page-0 request is sent for the current mCurrentSelectDate; refresh has already reset
        // mPage.
        mRequesting = false;
        if (mPendingRefresh) {
            mPendingRefresh = false;
            getClassList();
            return;
        }
        if (!o.isOK()) {
            return;
        }
        List<ClassListResponse.RowsBean> rows = o.getRows();
        int size = CollectionUtil.size(rows);
        // For example, 10 rows enable load more and move mPage from 0 to 1, while 4 rows disable
        // it and leave mPage as it is.
        boolean needOpenLoadMore = size >= PAGE_SIZE;
        mSmartRefreshLayout.setEnableLoadMore(needOpenLoadMore);
        // Worked out before mPage is increased, so it tells whether this reply was for page 0,
        // which replaces the list, or for a later page, which appends.
        boolean isLoadingMore = mPage != 0;
        if (needOpenLoadMore) {
            mPage++;
        }
        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        if (!isLoadingMore) {
            mDataBeans.clear();
        }
        if (!CollectionUtil.isEmpty(rows)) {
            mDataBeans.addAll(rows);
        }
        showClassList();
    }

    @Override
    public void onListError(ApiException e) {
        if (!isRefreshingOrLoadingMore()) {
            dismissDefaultLoadingDialog();
        } else {
            stopRefreshing();
        }
        mRequesting = false;
        if (mPendingRefresh) {
            mPendingRefresh = false;
            getClassList();
            return;
        }
        ToastHelper.showCommonToast(_this(), e.getDisplayMessage());
    }

    /**
     * Swaps between the empty view and the course list. The adapter is made once and then given
     * the same list again on later calls.
     */
    private void showClassList() {
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRvOffline.setVisibility(View.GONE);
            mEmptyView.showEmptyIconText(R.drawable.icon_empty_off_line, getString(R.string.no_off_line_course));
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mRvOffline.setVisibility(View.VISIBLE);
        if (mOfflineCourseAdapter == null) {
            mOfflineCourseAdapter = new OfflineCourseAdapter(_this(), mDataBeans);
            mRvOffline.setAdapter(mOfflineCourseAdapter);
        } else {
            mOfflineCourseAdapter.updateData(mDataBeans);
        }
        // Set again on every call; tapping a course opens its detail screen with the row id.
        mOfflineCourseAdapter.setOnClickIteListener(rowsBean ->
                OffLineTrainingDetailActivity.start(_this(), rowsBean.getId()));
    }

    /**
     * mPage is reset even when the request is held back, so the held request also asks for page 0.
     * If the presenter is missing or detached, the request is sent at once.
     */
    public void refresh() {
        mPage = 0;
        if (mRequesting && mClassListPresenter != null && !mClassListPresenter.isDetached()) {
            mPendingRefresh = true;
            return;
        }
        getClassList();
    }

    /**
     * Asks for the page stored in mPage, which onListReturned moved forward after the last full
     * page.
     */
    private void loadMore() {
        getClassList();
    }

    /**
     * True only while a pull-to-refresh or load-more animation is running.
     */
    private boolean isRefreshingOrLoadingMore() {
        return mSmartRefreshLayout.isRefreshing() || mSmartRefreshLayout.isLoading();
    }

    private void stopRefreshing() {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 显示日期列表
     */
    private void showOfflineCalendarAdapter(List<DateBean> dataList) {
        // A new horizontal layout manager is set on each call, including rebuilds from the
        // calendar dialog.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_this());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvCalendar.setLayoutManager(layoutManager);
        if (mOfflineCalendarAdapter == null) {
            mOfflineCalendarAdapter = new OfflineCalendarAdapter(_this(), dataList);
            mRvCalendar.setAdapter(mOfflineCalendarAdapter);
        } else {
            mOfflineCalendarAdapter.updateData(dataList);
        }
        // Choosing a date stores it, shows the loading dialog and reloads from page 0;
        // onListReturned or onListError closes the dialog.
        mOfflineCalendarAdapter.setOnClickIteListener(new OfflineCalendarAdapter.ClickItemListener() {
            @Override
            public void clickItem(String date) {
                mCurrentSelectDate = date;
                showDefaultLoadingDialog(getString(R.string.loading_data));
                // 加载数据
                OffLineTrainingActivity.this.refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the calendar container is handled; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.calendar_container:
                showCalendarDialog();
                break;
        }
    }

    /**
     * 显示日历dialog
     */
    private void showCalendarDialog() {
        CalendarWidget calendarWidget = new CalendarWidget(_this());
        // The calendar receives the raw date strings from the server, so it can mark the days that
        // have classes.
        calendarWidget.setSelectDate(mOriDataBeans);
        // build
        BottomDialogFragment bottomDialogFragment =
                new BottomDialogFragment.Builder()
                        .setView(calendarWidget)
                        .build();
        // The tag combines both class names.
        bottomDialogFragment.show(getSupportFragmentManager(), OffLineTrainingActivity.class.getSimpleName() + "_" + CalendarWidget.class.getSimpleName());
        calendarWidget.setClickListener(new CalendarWidget.OnDateClickListener() {
            @Override
            public void dismissDialog() {
                bottomDialogFragment.dismiss();
            }

            @Override
            public void onDateClick(MonthEntity month, DateEntity date) {
                // 选中日历里有课程的日期：日期条跟着选中并加载这天的课程
                String day = (date.getDate() < 10 ? "0" : "") + date.getDate();
                for (String oriDate : mOriDataBeans) {
                    if (month.getTitleName().equals(TimeUtil.getFormatYearAndMonthTime(oriDate))
                            && day.equals(TimeUtil.getFormatDayTime(oriDate))) {
                        // Rebuilds the strip so that only the matched date is selected, then
                        // scrolls it into view by its index in mOriDataBeans.
                        List<DateBean> dateBeans = new ArrayList<>();
                        for (String d : mOriDataBeans) {
                            dateBeans.add(new DateBean(d.equals(oriDate), d));
                        }
                        showOfflineCalendarAdapter(dateBeans);
                        mRvCalendar.scrollToPosition(mOriDataBeans.indexOf(oriDate));
                        bottomDialogFragment.dismiss();
                        mCurrentSelectDate = oriDate;
                        showDefaultLoadingDialog(getString(R.string.loading_data));
                        refresh();
                        // Stops at the first match; if no date matches, nothing changes and the
                        // dialog stays open.
                        return;
                    }
                }
            }
        });
    }

    /**
     * Adapter for the date strip; the select flag of each DateBean decides its colours, and a tap
     * moves the selection and reports the date.
     */
    static class OfflineCalendarAdapter extends RecyclerView.Adapter<OfflineCalendarAdapter.OfflineCalendarAdapterHolder> {

        private Context mContext;
        private List<DateBean> mDataBeans;
        private OfflineCalendarAdapter.ClickItemListener mClickIteListener;

        public OfflineCalendarAdapter(Context context, List<DateBean> dataBeans) {
            mContext = context;
            mDataBeans = dataBeans;
        }

        public interface ClickItemListener {
            void clickItem(String date);
        }

        /**
         * Replaces the list reference and redraws every cell.
         */
        public void updateData(List<DateBean> dataList) {
            mDataBeans = dataList;
            notifyDataSetChanged();
        }

        @Override
        public OfflineCalendarAdapter.OfflineCalendarAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewItem = LayoutInflater.from(mContext).inflate(R.layout.layout_item_calendar_offline, parent, false);
            return new OfflineCalendarAdapter.OfflineCalendarAdapterHolder(viewItem);
        }

        @Override
        public void onBindViewHolder(OfflineCalendarAdapter.OfflineCalendarAdapterHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return CollectionUtil.size(mDataBeans);
        }

        class OfflineCalendarAdapterHolder extends RecyclerView.ViewHolder {
            private final TextView tvDate;

            public OfflineCalendarAdapterHolder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tv_date);
                // Uses the list size at the time the holder is created; holders exist only when
                // there are items, so size is at least 1 here.
                int size = CollectionUtil.size(mDataBeans);
                int minWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_47);
                // 项数不多时，尽量平分屏幕宽度
                if (size <= NEED_SHOW_CALENDAR_ICON_COUNT) {
                    // For example, on a 1080 px screen with 5 dates, when 5 × minWidth fits, each
                    // cell is at least 216 px; when it does not fit, cells fall back to minWidth.
                    // With more than 7 dates no minimum width is set.
                    if ((minWidth * size) <= TDevice.getScreenWidth()) {
                        int avarageWidth = TDevice.getScreenWidth() / size;
                        tvDate.setMinimumWidth(avarageWidth);
                    } else {
                        tvDate.setMinimumWidth(minWidth);
                    }
                }
            }

            public void bindData(int position) {
                final DateBean dateBean = mDataBeans.get(position);
                String dateStr = dateBean.getDate();
                tvDate.setText(TimeUtil.getFormatTime(dateStr));
                boolean isSelect = dateBean.isSelect();
                int primaryColor = mContext.getResources().getColor(R.color.colorPrimary);
                // The selected date gets the primary background with white text; the other dates
                // get a white background with dark text.
                tvDate.setBackgroundColor(isSelect ? primaryColor :
                        mContext.getResources().getColor(R.color.white));
                tvDate.setTextColor(isSelect ? mContext.getResources().getColor(R.color.white) :
                        mContext.getResources().getColor(R.color.text_2F3B50));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is updated before the listener runs, so the strip is
                        // already highlighted when the reload starts.
                        notifyData(position);
                        if (mClickIteListener != null) {
                            // 每次都尝试请求数据
                            mClickIteListener.clickItem(dateBean.getDate());
                        }
                    }
                });
            }

            /**
             * Marks only currentPosition as selected and clears all the other dates. If the tapped
             * date was already selected the loop ends early without a redraw, but the click still
             * reloads that date's courses.
             */
            private void notifyData(int currentPosition) {
                int count = CollectionUtil.size(mDataBeans);
                for (int i = 0; i < count; i++) {
                    DateBean dateBean = mDataBeans.get(i);
                    // 如果触摸的是当前已选中项，则不更新选中状态
                    if (currentPosition == i) {
                        if (dateBean.isSelect()) {
                            return;
                        }
                    }
                    dateBean.setSelect(currentPosition == i);
                }
                notifyDataSetChanged();
            }
        }

        public void setOnClickIteListener(OfflineCalendarAdapter.ClickItemListener listener) {
            this.mClickIteListener = listener;
        }
    }
}
