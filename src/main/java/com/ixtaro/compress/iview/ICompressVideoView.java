/*
 * Callbacks through which video compression reports start, progress percent, the output path, or a
 * failure.
 */
package com.ixtaro.compress.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;

public interface ICompressVideoView extends IAddPresenterView {

    void onCompressVideoStart();

    void onCompressVideoSuccess(String path);

    void onCompressVideoError();

    void onCompressProgress(float percent);

}
