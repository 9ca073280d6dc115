/*
 * Declares the view callbacks for fetching credentials, with singular onGetCredential names:
 * start, a GetCredentialsResponse on success, and a Throwable on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.GetCredentialsResponse;

public interface IGetCredentialsView extends IAddPresenterView{
    /**
     * 获取证书开始
     */
    void onGetCredentialStart();

    /**
     * 获取证书数据返回
     * @param response
     */
    void onGetCredentialReturn(GetCredentialsResponse response);

    /**
     * 获取证书数据返回失败
     * @param throwable
     */
    void onGetCredentialError(Throwable throwable);
}
