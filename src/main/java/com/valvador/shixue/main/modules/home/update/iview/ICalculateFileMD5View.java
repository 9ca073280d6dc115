/*
 * Callbacks for computing a file's MD5: a start notice, the resulting hash string, or the failure.
 */
package com.valvador.shixue.main.modules.home.update.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;

public interface ICalculateFileMD5View extends IAddPresenterView {
    void onCalculateFileMD5Start();

    void onCalculateFileMD5Returned(String md5);

    void onCalculateFileMD5Error(Throwable throwable);
}
