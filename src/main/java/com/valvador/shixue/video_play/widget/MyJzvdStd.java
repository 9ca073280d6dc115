/*
 * Extends the JzvdStd player to report two state changes to one optional listener: entering the
 * playing state and finishing playback on its own. Each override lets the player do its own
 * handling first, then calls the listener only when one has been set.
 */
package com.valvador.shixue.video_play.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {
    private OnCompleteListener mOnCompleteListener;

    public MyJzvdStd(Context context) {
        this(context, null);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mOnCompleteListener != null) {
            mOnCompleteListener.onPlaying();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mOnCompleteListener != null) {
            mOnCompleteListener.onComplete();
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.mOnCompleteListener = onCompleteListener;
    }

    public interface OnCompleteListener {
        void onComplete();

        void onPlaying();
    }
}
