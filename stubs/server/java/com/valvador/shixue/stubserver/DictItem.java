// Stand-in for the app's backend (part of the stand-in server in StubServer): a dictionary entry.
package com.valvador.shixue.stubserver;

/**
 * One entry of a dictionary type (jubao_type, hobby, job_mobile, shareImg, fenxiao_img …).
 */
public class DictItem {
    public String dictLabel;
    public String dictValue;
}
