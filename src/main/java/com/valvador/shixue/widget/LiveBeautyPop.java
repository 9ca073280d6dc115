/*
 * Bottom popup with two sliders, polish and whiten. Each slider stores its value in a field and
 * echoes it in a label. setProgress seeds the fields, and onCreate pushes them into the sliders.
 * OK reports both values scaled to 0–1 and then dismisses; cancel only dismisses.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.lxj.xpopup.core.BottomPopupView;
import com.valvador.shixue.R;

/**
 * 直播美颜
 */
public class LiveBeautyPop extends BottomPopupView {

  private OnPopListener onPopListener;

  /**
   * Slider values in the 0–100 range when set through setProgress; both are 0 if setProgress was
   * never called.
   */
  private int polishProgress, whitenProgress;

  public LiveBeautyPop(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void onCreate() {
    super.onCreate();

    AppCompatSeekBar seekPolish = findViewById(R.id.live_beauty_pop_seek_polish);
    TextView tvPolish = findViewById(R.id.live_beauty_pop_tv_polish);
    seekPolish.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        polishProgress = i;
        tvPolish.setText(String.valueOf(i));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    // The listener is attached before the progress is set, so a change here can update the label
    // as well as the field.
    seekPolish.setProgress(polishProgress);

    AppCompatSeekBar seekWhiten = findViewById(R.id.live_beauty_pop_seek_whiten);
    TextView tvWhiten = findViewById(R.id.live_beauty_pop_tv_whiten);
    seekWhiten.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        whitenProgress = i;
        tvWhiten.setText(String.valueOf(i));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    seekWhiten.setProgress(whitenProgress);

    findViewById(R.id.live_beauty_pop_tv_ok).setOnClickListener(view -> {
      if (onPopListener != null) {
        // Division by 100.0 gives a fraction, for example polish 20 → 0.2 and whiten 50 → 0.5.
        onPopListener.onBeautyProgressChange(polishProgress / 100.0, whitenProgress / 100.0);
      }
      dismiss();
    });
    findViewById(R.id.live_beauty_pop_tv_cancel).setOnClickListener(view -> dismiss());
  }

  public void setOnPopListener(OnPopListener onPopListener) {
    this.onPopListener = onPopListener;
  }

  /**
   * Out-of-range values fall back to defaults; for example setProgress(-1, 120) stores polish 20
   * and whiten 50. Only the fields change; the sliders read them in onCreate.
   */
  public void setProgress(int polishProgress, int whitenProgress) {
    if (whitenProgress < 0 || whitenProgress > 100) {
      whitenProgress = 50;
    }
    if (polishProgress < 0 || polishProgress > 100) {
      polishProgress = 20;
    }
    this.polishProgress = polishProgress;
    this.whitenProgress = whitenProgress;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.live_beauty_pop;
  }

  public interface OnPopListener {
    void onBeautyProgressChange(double polishProgress, double whitenProgress);
  }
}
