// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play.controller): the
// player's control bar, here just the play/pause button. SuperPlayerView wires its click.
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TCControllerWindow extends FrameLayout {

    public final ImageView mIvPause;

    public TCControllerWindow(Context context) {
        super(context);
        mIvPause = new ImageView(context);
        mIvPause.setImageResource(android.R.drawable.ic_media_play);
        addView(mIvPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }
}
