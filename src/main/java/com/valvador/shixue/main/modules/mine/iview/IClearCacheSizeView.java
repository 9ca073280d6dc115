/*
 * Declares the view callbacks for clearing the cache: start, a no-argument success callback, and a
 * Throwable on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;

public interface IClearCacheSizeView extends IAddPresenterView{
    /**
     * 清除缓存开始
     */
    void onClearCacheSizeStart();

    /**
     * 清除缓存返回
     */
    void onClearCacheSizeReturn();

    /**
     * 清除缓存返回失败
     * @param throwable
     */
    void onClearCacheSizeError(Throwable throwable);
}
