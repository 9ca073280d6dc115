package com.valvador.shixue.widget.floatview;

/**
 * Callbacks a floating magnet view reports for a tap and a removal.
 */
public interface MagnetViewListener {
    //点击事件
    void onClick(FloatingMagnetView magnetView);
    //移除事件（如果支持移除功能，需要自己实现）
    void onRemove(FloatingMagnetView magnetView);

}
