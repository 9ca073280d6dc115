/*
 * Maps a content item's type and id to the activity that shows it, and starts that activity.
 */
package com.valvador.shixue.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

public class AppUtils {

    /**
     * 页面跳转
     * @param page_id
     * @param type
     * @param live_type
     */
    public static void jumpHandler(Context mContext, String page_id, String type, String live_type) {
        // A missing context, type or id returns without navigating; the type check also keeps the
        // string switch from meeting null.
        if (mContext == null  || TextUtils.isEmpty(type) || TextUtils.isEmpty(page_id)) {
            return;
        }
        // A type that matches no case opens nothing.
        switch (type) {
            case "text":
                ImageTextDetailActivity.start(mContext, page_id, type);
                break;
            case "video":
                TenCentSuperVideoPlayActivity.start(mContext, page_id, type);
                break;
            case "live":
                // Only a live_type of exactly "web" picks the landscape player; null or any other
                // value opens the portrait LivePullActivity.
                if ("web".equals(live_type)) {
                    LivePullLandscapeActivity.start(mContext, page_id);
                } else {
                    LivePullActivity.start(mContext, page_id);
                }
                break;
            // Both album types open the same list activity, which receives the type unchanged.
            case "video_album":
            case "text_album":
                AlbumListActivity.start(mContext, page_id, type);
                break;
        }
    }
}
