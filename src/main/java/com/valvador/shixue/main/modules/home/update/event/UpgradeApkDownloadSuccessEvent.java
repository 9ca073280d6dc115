/*
 * Event object for a successful APK download. It holds the update info DataBean given at
 * construction and returns that same reference from getUpdateInfo.
 */
package com.valvador.shixue.main.modules.home.update.event;

import com.valvador.shixue.main.modules.home.update.model.GetUpdateInfoResponse;

/**
 * @description: APK下载成功事件
 */
public class UpgradeApkDownloadSuccessEvent {

    private GetUpdateInfoResponse.DataBean mUpdateInfo;

    public UpgradeApkDownloadSuccessEvent(GetUpdateInfoResponse.DataBean updateInfo) {
        mUpdateInfo = updateInfo;
    }

    public GetUpdateInfoResponse.DataBean getUpdateInfo() {
        return mUpdateInfo;
    }
}
