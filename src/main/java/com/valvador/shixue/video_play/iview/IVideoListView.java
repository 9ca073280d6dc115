/*
 * Callbacks for loading the video list: a start hook, the parsed VideoListResponse on return, and
 * the ApiException when it fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.VideoListResponse;

/**
 * Description:<视频列表接口><br>
 */
public interface IVideoListView extends IAddPresenterView {
    void onVideoListStart();
    void onVideoListReturned(VideoListResponse videoListResponse);
    void onVideoListError(ApiException e);
}
