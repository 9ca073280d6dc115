/*
 * Methods return FloatingView so calls chain; attach and detach accept either an activity or a
 * FrameLayout container.
 */
package com.valvador.shixue.widget.floatview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {

    FloatingView remove();

    FloatingView attach(Activity activity);

    FloatingView attach(FrameLayout container);

    FloatingView detach(Activity activity);

    FloatingView detach(FrameLayout container);

    EnFloatingView getView();

    FloatingView layoutParams(ViewGroup.LayoutParams params);

}
