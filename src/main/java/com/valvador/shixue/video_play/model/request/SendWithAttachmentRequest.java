/*
 * Request naming a product id, a name and the target e-mail address for sending an attachment. All
 * three are stored unchecked.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class SendWithAttachmentRequest extends BaseRequest {

    private String productId;
    private String name;
    private String emailAddress;

    public SendWithAttachmentRequest(Context context, String productId, String name, String emailAddress) {
        this.productId = productId;
        this.name = name;
        this.emailAddress = emailAddress;
    }
}
