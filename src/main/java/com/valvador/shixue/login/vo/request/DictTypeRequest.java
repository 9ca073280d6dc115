/*
 * Carries the dictionary type key for a lookup request. The public constants are the keys callers
 * can pass. The constructor stores one of them, and getDictType returns it unchanged.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class DictTypeRequest extends BaseRequest {
    /**
     * 获取常用教学学科列表
     */
    public static final String DICT_TYPE_SUBJECT = "hobby";
    /**
     * 获取职位列表
     */
    public static final String DICT_TYPE = "job_mobile";
    /**
     * 举报类型
     */
    public static final String DICT_TYPE_JU_BAO_TYPE = "jubao_type";

    public static final String DICT_TYPE_MODULE_TYPE = "module_type";

    /**
     * 获取分享图片
     */
    public static final String DICT_TYPE_SHARE_IMG = "shareImg";

    /**
     * 获取分享图片
     */
    public static final String DICT_TYPE_FENXIAO_IMG = "fenxiao_img";
    private String dictType;

    /**
     * dictType is stored as given with no check against the constants, so any string, including
     * null, passes through to getDictType.
     */
    public DictTypeRequest(Context context, String dictType) {
        this.dictType = dictType;
    }

    public String getDictType() {
        return dictType;
    }
}
