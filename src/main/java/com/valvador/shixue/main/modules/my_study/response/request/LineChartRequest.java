/*
 * BaseRequest subclass whose constructor takes a Context and sets nothing.
 */
package com.valvador.shixue.main.modules.my_study.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class LineChartRequest extends BaseRequest {

  public LineChartRequest(Context context) {
  }
}
