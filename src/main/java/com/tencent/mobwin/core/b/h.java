/*
 * Holds one ad's ADInfo plus six Bitmap slots. a() builds a placeholder banner whose ADInfo has a
 * and b set to 0 and two fixed text lines, and leaves every bitmap null.
 */
package com.tencent.mobwin.core.b;

import MobWin.ADInfo;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Business layer data of ads.
 *
 */
public class h {
  public Bitmap b;
  public Bitmap c;
  public Bitmap d;
  public Bitmap e;
  public Bitmap f;
  public Bitmap g;
  /**
   * 广告数据
   */
  public ADInfo a;

  public static h a() {

    ADInfo info = new ADInfo();
    info.a = 0;
    info.b = 0;

    info.c = new ArrayList<String>();
    info.c.add("MobWIN聚赢广告平台欢迎您");
    info.c.add("腾讯与您携手一起打造最优质的移动广告平台");

    h banner = new h();
    banner.a = info;
    return banner;
  }

}
