// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play): what to play.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {

    public String url;
}
