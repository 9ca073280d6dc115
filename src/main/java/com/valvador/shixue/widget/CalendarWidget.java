/*
 * Shows a two-month calendar, starting with the current month, in a RecyclerView driven by
 * MonthAdapter. Nothing is built until setSelectDate is called. That call generates one
 * MonthEntity per month with its DateEntity cells, flags cells whose day appears in the given date
 * strings, and then creates the adapter. The adapter reports taps through onMonthClick, which
 * keeps one selected cell by resetting the previous one. Taps and back-view presses are forwarded
 * to the OnDateClickListener.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.CommonUtils;
import com.torlatix.lib_util.TimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.widget.adapter.MonthAdapter;
import com.valvador.shixue.widget.model.DateEntity;
import com.valvador.shixue.widget.model.MonthEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarWidget extends FrameLayout implements MonthAdapter.OnMonthChildClickListener {

    private View mViewBack;
    private RecyclerView mRvCalendar;

    /**
     * Working fields for initData; afterwards year and month hold the last generated month, with
     * month 1-based, while day keeps today.
     */
    private int day,month,year;

    private static final int SHOW_MONTHS_COUNT=2;
    private List<MonthEntity> monthList=new ArrayList<>();
    private MonthAdapter adapter;
    /**
     * Month index and cell index of the currently selected cell, both -1 until the first tap.
     */
    private int lastDateSelect=-1;
    private int lastMonthSelect=-1;

    /**
     * Set through setClickListener.
     */
    private OnDateClickListener mOnDateClickListener;
    /**
     * Today's day of month, written by initData; being static, it is shared by every instance and
     * is read whenever cell types are computed.
     */
    public static int nowDay;

    private Context mContext;

    private List<String> mSelectDataBeans;

    public CalendarWidget(Context context) {
        this(context,null);
    }

    public CalendarWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CalendarWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_widget, this);
        initView();
    }

    private void initView() {
        CommonUtils.setViewBackground(this, R.drawable.bg_login_top_angel);

        mViewBack = findViewById(R.id.back);
        mRvCalendar = (RecyclerView) findViewById(R.id.rv_calendar);
    }

    /**
     * Must be called to populate the calendar; the strings are kept and matched against the
     * generated months.
     */
    public void setSelectDate(List<String> selectDataBeans) {
        mSelectDataBeans = selectDataBeans;
        initData();
    }

    private void initData() {
        Calendar calendar= Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        nowDay=day;
        // Starting from day 1 makes DAY_OF_WEEK the weekday of the month's first day, and lets the
        // add at the end of the loop step one whole month each time.
        calendar.set(year,month,1);
        for(int j=0;j<SHOW_MONTHS_COUNT;j++){
            List<DateEntity>list=new ArrayList<>();
            MonthEntity monthEntity=new MonthEntity();
            //该月的最大天数
            int dayOfMonth=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            //该月的第一天是星期几
            int firstDayWeek=calendar.get(Calendar.DAY_OF_WEEK)==1?6:calendar.get(Calendar.DAY_OF_WEEK)-2;
            // Blank cells of type 0 pad the first week in a Monday-first grid. Sunday (1) maps to
            // 6 and Monday (2) to 0, so a month starting on Wednesday (4) gets 2 blanks.
            for(int i=0;i<firstDayWeek;i++){
                DateEntity dateEntity=new DateEntity();
                dateEntity.setType(0);
                list.add(dateEntity);
            }
            for(int i=1;i<=dayOfMonth;i++){
                DateEntity dateEntity=new DateEntity();

                if (j == 0) {
                    // In the current month, days before today get type 2 and the rest get type 1;
                    // in the later month every day is type 1. For example, with today the 10th,
                    // days 1 to 9 are type 2.
                    dateEntity.setType(i < nowDay ? 2 : 1);
                } else {
                    dateEntity.setType(1);
                }


                // Only today's cell in the first month starts flagged as selected.
                if (0 == j && i == nowDay) {
                    dateEntity.setCurerentSelectDay(true);//默认
                } else {
                    dateEntity.setCurerentSelectDay(false);
                }

                if (0 == j && nowDay == i) {
                    dateEntity.setDate(nowDay);
                } else {
                    dateEntity.setDate(i);
                }
                dateEntity.setParentPos(j);
                list.add(dateEntity);
            }

            year = calendar.get(Calendar.YEAR);
            //Calendar的月份从0开始
            month = calendar.get(Calendar.MONTH) + 1;

            /**封装一个月数据类*/
            monthEntity.setTitle(year+"年"+month+"月");
            // initSelectDate matches date strings against this zero-padded title, so month 3
            // becomes 03 and must equal what TimeUtil.getFormatYearAndMonthTime returns for a
            // matching date string.
            monthEntity.setTitleName(year+"年"+(month<10?"0"+month:month)+"月");
            monthEntity.setYear(year);
            monthEntity.setList(list);
            monthList.add(monthEntity);
            calendar.add(Calendar.MONTH, 1);
        }
        initSelectDate();
        initCalendarRv();
    }

    /**
     * For each date string, finds the month whose padded title matches its year-and-month part,
     * then marks every cell in that month whose day matches. A string whose month is outside the
     * two shown months marks nothing.
     */
    private void initSelectDate() {
        final int selectDateCount = CollectionUtil.size(mSelectDataBeans);
        int monthsize = CollectionUtil.size(monthList);
        for (int i = 0; i < selectDateCount; i++) {
            String addTime = mSelectDataBeans.get(i);
            String year = TimeUtil.getFormatYearAndMonthTime(addTime);
            String day = TimeUtil.getFormatDayTime(addTime);
            for (int j = 0; j < monthsize; j++) {
                MonthEntity entity = monthList.get(j);
                if (TextUtils.equals(year, entity.getTitleName())) {

                    List<DateEntity> dateEntities = entity.getList();
                    int size = CollectionUtil.size(dateEntities);
                    for (int k = 0; k < size; k++) {
                        DateEntity dateEntity = dateEntities.get(k);
                        String dStr = String.valueOf(dateEntity.getDate()).trim();
                        if (!TextUtils.isEmpty(dStr)) {
                            // Single-digit days are padded, so day 5 becomes 05 before it is
                            // compared with the result of TimeUtil.getFormatDayTime.
                            if (dStr.length() <= 1) {
                                dStr = "0".concat(dStr);
                            }
                            if (TextUtils.equals(day, dStr)) {
                                dateEntity.setHasLesson(true);
                            }
                        }
                    }


                }
            }
        }
    }

    private void initCalendarRv() {
        adapter=new MonthAdapter(mContext,monthList);
        adapter.setChildClickListener(this);
        mRvCalendar.setAdapter(adapter);
        // The back view only asks the listener to dismiss; with no listener set, a tap does
        // nothing.
        mViewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDateClickListener != null) {
                    mOnDateClickListener.dismissDialog();
                }
            }
        });
    }

    @Override
    public void onMonthClick(int monthPos, int datePos) {
        // A repeat tap on the cell already selected returns early, so the listener is not called
        // again.
        if(monthPos==lastMonthSelect&&datePos==lastDateSelect)
            return;
        MonthEntity monthEntity=monthList.get(monthPos);
        DateEntity entity=monthEntity.getList().get(datePos);
        if (lastMonthSelect >= 0 && lastDateSelect >= 0) {
            DateEntity last = monthList.get(lastMonthSelect).getList().get(lastDateSelect);
            // The previous cell's type is recomputed with the same rule initData uses, not
            // restored from a saved value. For example, with today the 10th, a deselected day 5 in
            // the first month goes back to 2, and any day in the later month goes back to 1.
            last.setType(lastMonthSelect == 0 && last.getDate() < nowDay ? 2 : 1);
        }
        // Type 3 marks the newly selected cell.
        entity.setType(3);
        lastMonthSelect=monthPos;
        lastDateSelect=datePos;
        if (mOnDateClickListener != null) {
            mOnDateClickListener.onDateClick(monthEntity, entity);
        }

    }

    public void setClickListener(OnDateClickListener listener) {
        mOnDateClickListener = listener;
    }

    //回调接口
    public interface OnDateClickListener {
        /**
         * Receives the tapped month and its cell after the selection state has been updated.
         */
        void onDateClick(MonthEntity monthEntity, DateEntity dateEntity);

        /**关闭日历界面*/
        void dismissDialog();
    }
}
