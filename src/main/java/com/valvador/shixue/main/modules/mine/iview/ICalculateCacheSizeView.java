/*
 * Declares the view callbacks for computing cache size: start, the result as a long cacheSize, and
 * a Throwable on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;

public interface ICalculateCacheSizeView extends IAddPresenterView{
    /**
     * 计算缓存大小开始
     */
    void onCalculateCacheSizeStart();

    /**
     * 计算缓存大小数据返回
     * @param cacheSize
     */
    void onCalculateCacheSizeReturn(long cacheSize);

    /**
     * 计算缓存大小数据返回失败
     * @param throwable
     */
    void onCalculateCacheSizeError(Throwable throwable);
}
