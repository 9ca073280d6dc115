/*
 * Runs a repeating countdown on an Android Handler. start() posts a message that reposts itself
 * every interval seconds, decrementing a counter from 60 and passing it to the listener each time.
 * start(), cancel() and the handler share the counter, flag and listener under the instance lock.
 */
package com.torlatix.lib_util;

import android.os.Handler;
import android.os.Message;

/**
 * description:延时操作帮助类
 *
 */

public class TimerScheduleHelper
{
    private int resultTimingSeconds;
    private int mTimingIntervalSecond;
    private boolean mCancelled = false;
    private static final int MSG = 1;
    private int maxTimeLength = 60;
    private CallBackListener mCallBackListener;

    public interface CallBackListener
    {
        void onTick(int time);
    }


    /**
     * It is built with no Looper argument, so it is bound to the Looper of the thread that creates
     * the helper, and ticks run on that thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            synchronized (TimerScheduleHelper.this)
            {
                // Stops a message that was already dequeued when cancel() ran, which
                // removeMessages cannot withdraw.
                if (mCancelled)
                {
                    return;
                }
                // Counts down from 60; start() resets the count.
                maxTimeLength--;

                resultTimingSeconds += mTimingIntervalSecond;


                if (mCallBackListener != null)
                {
                    // Reports 59 on the first tick and -1 on the 61st tick, which is the last one.
                    mCallBackListener.onTick(maxTimeLength);
                }

                // Re-posts itself until the tick after zero, whose negative value tells the
                // listener the countdown has ended, or until cancel() runs.
                if (maxTimeLength < 0)
                {
                    return;
                }
                sendMessageDelayed(obtainMessage(MSG), mTimingIntervalSecond * 1000L);
            }
        }
    };

    public final synchronized void cancel()
    {
        mCancelled = true;
        mHandler.removeMessages(MSG);
        resultTimingSeconds = 0;
    }

    public final synchronized void start(int millisInFuture, int intervalInSecond, CallBackListener callBackListener)
    {
        mTimingIntervalSecond = intervalInSecond;
        resultTimingSeconds = millisInFuture;
        mCallBackListener = callBackListener;
        mCancelled = false;
        maxTimeLength = 60;
        // Clears any chain left by an earlier start so that two chains never run at once.
        mHandler.removeMessages(MSG);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), intervalInSecond * 1000L);
    }
}
