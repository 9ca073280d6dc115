/*
 * Callbacks through which photo compression reports that a batch started, the resulting paths, or
 * a failure.
 */
package com.ixtaro.compress.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;

import java.util.List;

public interface ICompressPhotoView extends IAddPresenterView {

    void onCompressPictureStart();

    void onCompressPictureSuccess(List<String> paths);

    void onCompressPictureError(Throwable e);
}
