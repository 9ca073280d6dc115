/*
 * Request for posting a comment on a resource with a type. info is stored already transformed, not
 * as the raw text.
 */
package com.valvador.shixue.video_play.model.request;

import com.torlatix.lib_base.net.BaseRequest;
import com.torlatix.lib_util.EncodeUtil;

public class SendCommentRequest extends BaseRequest {


    private String resourceId;
    private String info;
    private String type;

    public SendCommentRequest( String resourceId, String type, String info) {
        this.resourceId = resourceId;
        this.type = type;
        // The stored info is whatever EncodeUtil.urlEncode returns for the input, so the text is
        // encoded once, here.
        this.info = EncodeUtil.urlEncode(info);
    }
}
