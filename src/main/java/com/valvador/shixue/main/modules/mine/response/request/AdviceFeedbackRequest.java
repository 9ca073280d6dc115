/*
 * Builds a feedback request from a text message and a list of image models. At construction the
 * images are turned into one JSON array string, which is stored in imgUrl beside the text.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.main.modules.mine.response.bean.LocalUrlModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 说明：意见反馈的请求类
 */
public class AdviceFeedbackRequest extends BaseRequest {

    private String info;
    private String imgUrl;

    public AdviceFeedbackRequest(Context context, String info, List<LocalUrlModel> exposureUrls) {
        this.info = info;
        this.imgUrl = getImgUrl(exposureUrls);
    }

    /**
     * 处理图片的url
     */
    private String getImgUrl(List<LocalUrlModel> exposureUrls) {
        JSONArray jsonArray = new JSONArray();
        int size = CollectionUtil.size(exposureUrls);
        for (int i = 0; i < size; i++) {
            LocalUrlModel localUrlModel = exposureUrls.get(i);

            // Each model becomes an object with fileUrl taken from getOnLineUrl, plus width and
            // height, so two models give a two-element array.
            JSONObject object = new JSONObject();
            // The object is added only after all three puts succeed, so a failing element is
            // skipped whole and the rest are still kept.
            try {
                object.put("fileUrl", localUrlModel.getOnLineUrl());
                object.put("width", localUrlModel.getWidth());
                object.put("height", localUrlModel.getHeight());

                jsonArray.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the size is 0 the loop never runs and the result is the string "[]".
        return jsonArray.toString();
    }
}
