package com.valvador.shixue.video_play.model;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * No fields of its own; no caller reads more than BaseResponse holds.
 */
public class SendCommentResponse extends BaseResponse {

}
