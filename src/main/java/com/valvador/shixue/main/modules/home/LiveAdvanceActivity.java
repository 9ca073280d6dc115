/*
 * Shows a horizontal strip of dates that have live courses, with a paged pull-to-refresh list
 * below it of the courses for the selected date. At startup LiveAdvanceDatePresenter is asked for
 * the dates. Its reply fills the strip with the first date selected and calls refresh, which asks
 * LiveNoticePresenter for page 0 of that date. mPage and mCurrentSelectDate are shared by every
 * request path: tapping a strip item, picking a day in the bottom-sheet calendar, pull-to-refresh
 * and load-more all set or reuse them and then go through getClassList. Each course reply either
 * replaces or extends mDataBeans, depending on whether page 0 was requested.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.torlatix.lib_base.ui.widget.header.BaseHeader;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.TimeUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.databinding.ActivityLiveAdvanceBinding;
import com.valvador.shixue.main.modules.home.adapter.LiveAdvanceCourseAdapter;
import com.valvador.shixue.main.modules.home.iview.ILiveAdvanceDateView;
import com.valvador.shixue.main.modules.home.iview.ILiveNoticeView;
import com.valvador.shixue.main.modules.home.presenter.LiveAdvanceDatePresenter;
import com.valvador.shixue.main.modules.home.presenter.LiveNoticePresenter;
import com.valvador.shixue.main.modules.home.response.LiveAdvanceDateResponse;
import com.valvador.shixue.main.modules.home.response.LiveNoticeResponse;
import com.valvador.shixue.main.modules.home.response.bean.DateBean;
import com.valvador.shixue.widget.CalendarWidget;
import com.valvador.shixue.widget.model.DateEntity;
import com.valvador.shixue.widget.model.MonthEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveAdvanceActivity extends XShiBaseMvpActivity implements View.OnClickListener,ILiveNoticeView,ILiveAdvanceDateView {
    /**
     * Threshold on the number of dates: with more dates than this, the calendar icon container is
     * shown; with this many or fewer, strip items are widened to share the screen width.
     */
    private static final int NEED_SHOW_CALENDAR_ICON_COUNT = 7;
    private static final int PAGE_SIZE = 10;//每页的数量
    private ActivityLiveAdvanceBinding mTempBinding;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Raw date strings from the date request, in strip order; also searched when a day is picked
     * in the calendar dialog.
     */
    private List<String> mOriDataBeans;
    /**
     * Course rows collected across pages for the selected date; the course adapter gets this same
     * list object when created and in each later updateData call.
     */
    private List<LiveNoticeResponse.RowsBean> mDataBeans;
    private LiveNoticePresenter mLiveNoticePresenter;
    /**
     * 当前页
     */
    private int mPage = 0;
    private RecyclerView mRvCalendar;
    private OfflineCalendarAdapter mOfflineCalendarAdapter;
    private LiveAdvanceCourseAdapter mLiveAdvanceCourseAdapter;
    private RecyclerView mRvOffline;
    private EmptyView mEmptyView;
    private LiveAdvanceDatePresenter mLiveAdvanceDatePresenter;
    /**
     * Sent with every course request; while it is empty, getClassList only stops the refresh or
     * load-more animation.
     */
    private String mCurrentSelectDate;//当前选中的日期.
    private View mCalendarContainer;//日历的容器.

    public static void start(Context context){
        context.startActivity(new Intent(context,LiveAdvanceActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_live_advance;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void initView() {
        ViewDataBinding binding = getDataBinding();
        if (binding != null) {
            // The cast relies on layoutId pointing at the layout that generates
            // ActivityLiveAdvanceBinding; every field below is read from it.
            mTempBinding = (ActivityLiveAdvanceBinding) binding;
        }
        mTempBinding.header.setOnTitleClickListener(new BaseHeader.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        mSmartRefreshLayout = mTempBinding.refreshOffline;
        // Load-more cannot fire while the list is shorter than the screen, so it is reached only
        // by scrolling past a full list.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        mRvCalendar = mTempBinding.rvCalendar;
        mCalendarContainer = mTempBinding.calendarContainer;
        mRvOffline = mTempBinding.rvOffline;
        mEmptyView = mTempBinding.emptyView;
        // A tap on the container reaches onClick, which opens the calendar dialog.
        mCalendarContainer.setOnClickListener(this);
    }

    @Override
    public void initData() {
        haveClass();
    }

    private void haveClass(){
        // The presenter is rebuilt when it was never made or has been detached, so a stale
        // instance is not reused.
        if (null == mLiveAdvanceDatePresenter || mLiveAdvanceDatePresenter.isDetached()) {
            mLiveAdvanceDatePresenter = new LiveAdvanceDatePresenter(this);
        }
        mLiveAdvanceDatePresenter.liveAdvanceDate(_this());
    }

    @Override
    public void onLiveAdvanceDateStart() {
        // This dialog stays up through the first course request; onLiveNoticeReturned or
        // onLiveNoticeError closes it, since no pull gesture is active then.
        showDefaultLoadingDialog(getString(R.string.loading_data));
    }

    @Override
    public void onLiveAdvanceDateReturned(LiveAdvanceDateResponse response) {
        if(!response.isOK()){
            dismissDefaultLoadingDialog();
            return;
        }
        mOriDataBeans = response.getData();

        // With no dates there is nothing to load, so the empty view is shown, but only if no
        // course rows are already on screen.
        if(CollectionUtil.isEmpty(mOriDataBeans)){
            dismissDefaultLoadingDialog();
            if(CollectionUtil.isEmpty(mDataBeans)){
                mEmptyView.setVisibility(View.VISIBLE);
                mRvOffline.setVisibility(View.GONE);
                mEmptyView.showEmptyIconText(R.drawable.ic_mine_live_empty,getString(R.string.no_live_course_plan));
            }
            return;
        }
        // For example, 8 dates show the calendar icon, while 7 hide it because the strip alone is
        // enough.
        mCalendarContainer.setVisibility(CollectionUtil.size(mOriDataBeans) > NEED_SHOW_CALENDAR_ICON_COUNT ? View.VISIBLE : View.GONE);
        convertData();
    }

    @Override
    public void onLiveAdvanceDateError(ApiException error) {
        dismissDefaultLoadingDialog();
        ToastHelper.showCommonToast(_this(), error.getDisplayMessage());
    }

    /**
     * Wraps each date in a DateBean, marking only index 0 as selected, then shows the strip and
     * loads that first date's courses.
     */
    private void convertData(){
        int size = CollectionUtil.size(mOriDataBeans);
        List<DateBean> dateBeans = new ArrayList<>();
        for(int i = 0;i < size;i++){
            dateBeans.add(new DateBean(i == 0,mOriDataBeans.get(i)));
        }
        showOfflineCalendarAdapter(dateBeans);

        // The list has at least one item here, because the empty case returned in
        // onLiveAdvanceDateReturned.
        DateBean firstDateBean = dateBeans.get(0);
        if(null == firstDateBean){
            dismissDefaultLoadingDialog();
            return;
        }
        mCurrentSelectDate = firstDateBean.getDate();
        // refresh resets mPage to 0, so the reply replaces any rows left from an earlier date.
        refresh();
    }

    private void getClassList() {
        if (TextUtils.isEmpty(mCurrentSelectDate)) {
            stopRefreshing();
            return;
        }
        if (null == mLiveNoticePresenter || mLiveNoticePresenter.isDetached()) {
            mLiveNoticePresenter = new LiveNoticePresenter(this);
        }
        mLiveNoticePresenter.liveNotice(_this(), mCurrentSelectDate, mPage, PAGE_SIZE);
    }

    @Override
    public void onLiveNoticeStart() {

    }

    /**
     * The reply closes either the loading dialog or the refresh/load-more animation, whichever
     * started this request, then merges the rows into mDataBeans.
     */
    @Override
    public void onLiveNoticeReturned(LiveNoticeResponse response) {
        if (!isRefreshingOrLoadingMore()) {
            dismissDefaultLoadingDialog();
        } else {
            stopRefreshing();
        }
        if (!response.isOK()) return;
        List<LiveNoticeResponse.RowsBean> updateDataList = response.getRows();
        int currentSize = CollectionUtil.size(updateDataList);
        // Example with PAGE_SIZE 10: refresh sends page 0 and 10 rows come back, so load-more is
        // enabled and mPage becomes 1. The next load-more sends page 1 and gets 4 rows, so
        // load-more is disabled and mPage stays 1.
        boolean isLoadMoreEnable = currentSize >= PAGE_SIZE;
        mSmartRefreshLayout.setEnableLoadMore(isLoadMoreEnable);
        // True when the request was for a page after 0, so new rows are appended; when false, the
        // list is cleared first.
        boolean lastPage = mPage != 0;
        if (isLoadMoreEnable) {
            mPage++;
        }
        if (null == mDataBeans){
            mDataBeans = new ArrayList<>();
        }
        if (!lastPage) {
            mDataBeans.clear();
        }
        if (!CollectionUtil.isEmpty(updateDataList)) {
            mDataBeans.addAll(updateDataList);
        }
        showClassList();
    }

    @Override
    public void onLiveNoticeError(ApiException error) {
        if (!isRefreshingOrLoadingMore()) {
            dismissDefaultLoadingDialog();
        } else {
            stopRefreshing();
        }
        ToastHelper.showCommonToast(_this(), error.getDisplayMessage());
    }

    /**
     * Shows either the empty view or the list; the two are toggled together so only one is
     * visible.
     */
    private void showClassList() {
        if (CollectionUtil.isEmpty(mDataBeans)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRvOffline.setVisibility(View.GONE);
            mEmptyView.showEmptyIconText(R.drawable.ic_mine_live_empty,getString(R.string.no_live_course_plan));
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mRvOffline.setVisibility(View.VISIBLE);
        // The adapter and its sticky-header decoration are made once; later calls only hand over
        // the list, so the decoration is never added twice.
        if (null == mLiveAdvanceCourseAdapter) {
            mLiveAdvanceCourseAdapter = new LiveAdvanceCourseAdapter(_this(), mDataBeans);
            mRvOffline.setAdapter(mLiveAdvanceCourseAdapter);
            mRvOffline.addItemDecoration(new StickyRecyclerHeadersDecoration(mLiveAdvanceCourseAdapter));
        } else {
            mLiveAdvanceCourseAdapter.updateData(mDataBeans);
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Page 0 makes onLiveNoticeReturned clear mDataBeans before adding the reply.
        mPage = 0;
        getClassList();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Reuses mPage, which the previous full page already moved forward.
        getClassList();
    }

    private boolean isRefreshingOrLoadingMore() {
        return mSmartRefreshLayout.isRefreshing() || mSmartRefreshLayout.isLoading();
    }


    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Each animation is finished only if it is running, so the same call works for both
        // refresh and load-more.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }

        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Called both for the first date list and again when a calendar pick reselects; a new layout
     * manager is set each time.
     */
    private void showOfflineCalendarAdapter(List<DateBean> dateBeans){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this());
        linearLayoutManager .setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvCalendar.setLayoutManager(linearLayoutManager );
        // Later calls pass a new DateBean list to the existing adapter instead of replacing it.
        if (null == mOfflineCalendarAdapter) {
            mOfflineCalendarAdapter = new OfflineCalendarAdapter(_this(), dateBeans);
            mRvCalendar.setAdapter(mOfflineCalendarAdapter);
        } else {
            mOfflineCalendarAdapter.updateData(dateBeans);
        }
        // Set on every call, replacing the previous listener; a strip tap selects the date and
        // reloads page 0 behind a loading dialog.
        mOfflineCalendarAdapter.setOnClickIteListener(new OfflineCalendarAdapter.ClickItemListener() {
            @Override
            public void clickItem(String date) {
                mCurrentSelectDate = date;
                showDefaultLoadingDialog(getString(R.string.loading_data));
                refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the calendar container registers this activity as its click listener.
        if(v.getId() == R.id.calendar_container){
            showCalendarDialog();
        }
    }

    /**
     * Opens a bottom sheet calendar marked with the course dates; picking one of those dates syncs
     * the strip and reloads, while picking any other day does nothing and leaves the sheet open.
     */
    private void showCalendarDialog() {
        CalendarWidget calendarWidget = new CalendarWidget(_this());
        calendarWidget.setSelectDate(mOriDataBeans);
        final BottomDialogFragment bottomDialogFragment = new BottomDialogFragment
                .Builder()
                .setView(calendarWidget)
                .build();
        bottomDialogFragment.show(getSupportFragmentManager(),"OffLineTrainingActivity_CalendarWidget");
        calendarWidget.setClickListener(new CalendarWidget.OnDateClickListener() {
            @Override
            public void onDateClick(MonthEntity monthEntity, DateEntity dateEntity) {
                // 选中日历里有直播的日期：日期条跟着选中并加载这天的直播
                String day = (dateEntity.getDate() < 10 ? "0" : "") + dateEntity.getDate();
                // The picked day is zero-padded (5 becomes "05") and compared, together with the
                // month title, against each course date's formatted day and year-month.
                for (String date : mOriDataBeans) {
                    if (TextUtils.equals(TimeUtil.getFormatYearAndMonthTime(date), monthEntity.getTitleName())
                            && TextUtils.equals(TimeUtil.getFormatDayTime(date), day)) {
                        // Rebuilds the strip so that only the matched date is selected.
                        List<DateBean> dateBeans = new ArrayList<>();
                        for (String d : mOriDataBeans) {
                            dateBeans.add(new DateBean(d.equals(date), d));
                        }
                        showOfflineCalendarAdapter(dateBeans);
                        // The match came from mOriDataBeans, whose order is the strip's, so
                        // indexOf gives its strip position.
                        mRvCalendar.scrollToPosition(mOriDataBeans.indexOf(date));
                        bottomDialogFragment.dismiss();
                        mCurrentSelectDate = date;
                        showDefaultLoadingDialog(getString(R.string.loading_data));
                        refresh();
                        return;
                    }
                }
            }

            @Override
            public void dismissDialog() {
                bottomDialogFragment.dismiss();
            }
        });
    }

    /**
     * Adapter for the date strip; each item shows a formatted date and is highlighted when its
     * DateBean is selected.
     */
    static class OfflineCalendarAdapter extends RecyclerView.Adapter<OfflineCalendarAdapter.OfflineCalendarAdapterHolder> {

        private Context mContext;
        private List<DateBean> mDataBeans;
        private ClickItemListener mClickIteListener;

        public interface ClickItemListener {
            void clickItem(String date);
        }

        public OfflineCalendarAdapter(Context context, List<DateBean> dateBeans) {
            mContext = context;
            mDataBeans = dateBeans;
        }

        /**
         * Replaces the list and redraws every item.
         */
        public void updateData(List<DateBean> dataList) {
            mDataBeans = dataList;
            notifyDataSetChanged();
        }

        @Override
        public OfflineCalendarAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new OfflineCalendarAdapterHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_calendar_offline, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(OfflineCalendarAdapterHolder offlineCalendarAdapterHolder, int position) {
            offlineCalendarAdapterHolder.bindData(position);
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
                // mDataBeans holds at least one item whenever holders are created, since
                // getItemCount is then above zero, so the division below has a non-zero divisor.
                int currentSize = CollectionUtil.size(mDataBeans);
                int defaultWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_47);
                if (currentSize <= NEED_SHOW_CALENDAR_ICON_COUNT) {
                    // If all dates fit at the default width, each item gets an equal share of the
                    // screen; for example, 4 dates on a 1080px screen get a minimum width of
                    // 270px. Otherwise each keeps the default width and the strip scrolls.
                    if ((defaultWidth * currentSize) <= TDevice.getScreenWidth()) {
                        tvDate.setMinimumWidth(TDevice.getScreenWidth() / currentSize);
                    } else {
                        tvDate.setMinimumWidth(defaultWidth);
                    }
                }
            }

            /**
             * The click handler captures this bind's position and DateBean, and every rebind
             * replaces it.
             */
            public void bindData(int position) {
                final DateBean dateBean = mDataBeans.get(position);
                tvDate.setText(TimeUtil.getFormatTime(dateBean.getDate()));
                boolean isSelect = dateBean.isSelect();
                // Selected items use the primary color as background with white text; all others
                // are white with dark text.
                tvDate.setBackgroundColor(isSelect ? mContext.getResources().getColor(R.color.colorPrimary) : mContext.getResources().getColor(R.color.white));
                tvDate.setTextColor(isSelect ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_2F3B50));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is updated before the listener fires; the listener still
                        // fires when the item was already selected, so its courses reload anyway.
                        notifyData(position);
                        if (mClickIteListener != null) {
                            mClickIteListener.clickItem(dateBean.getDate());
                        }
                    }
                });
            }

            /**
             * Marks only the clicked position as selected and redraws the strip; if that item was
             * already selected, it returns before redrawing.
             */
            private void notifyData(int position) {
                int size = CollectionUtil.size(mDataBeans);
                for (int i = 0; i < size; i++) {
                    DateBean dateBean = mDataBeans.get(i);
                    // Items before the clicked one have already been set to unselected by the time
                    // this early return happens.
                    if (position == i && dateBean.isSelect()) {
                        return;
                    } else {
                        dateBean.setSelect(position == i);
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * The activity sets this every time it fills the strip.
         */
        public void setOnClickIteListener(ClickItemListener clickIteListener) {
            mClickIteListener = clickIteListener;
        }
    }
}
