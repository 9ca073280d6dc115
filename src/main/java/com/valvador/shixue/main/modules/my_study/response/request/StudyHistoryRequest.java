/*
 * BaseRequest subclass holding a page number and page size, stored exactly as passed to the
 * constructor with no range checks.
 */
package com.valvador.shixue.main.modules.my_study.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class StudyHistoryRequest extends BaseRequest {

  private int pageNum;
  private int pageSize;

  public StudyHistoryRequest(Context context, int pageNum, int pageSize) {
    this.pageNum = pageNum;
    this.pageSize = pageSize;
  }
}
