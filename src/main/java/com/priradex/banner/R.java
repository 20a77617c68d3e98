package com.priradex.banner;

/**
  * Automatically generated file. DO NOT MODIFY
  */
public final class R {
  public static final class attr {
    public static final int autoPlay=0x7f010066;
    public static final int autoPlayTime=0x7f010067;
    public static final int border_radius=0x7f010096;
    public static final int pageChangeDuration=0x7f0103a4;
    public static final int pointNormal=0x7f0103c2;
    public static final int pointSelected=0x7f0103c4;
    public static final int pointsLocation=0x7f0103c7;
    public static final int showPointContainer=0x7f010437;
    public static final int upv_automeasure=0x7f010538;
    public static final int upv_autoscroll=0x7f010539;
    public static final int upv_disablescroll=0x7f01053a;
    public static final int upv_infiniteloop=0x7f01053b;
    public static final int upv_itemratio=0x7f01053c;
    public static final int upv_multiscreen=0x7f01053d;
    public static final int upv_ratio=0x7f01053e;
    public static final int upv_scrollmode=0x7f01053f;
    public static final int userInputEnabled=0x7f010544;
  }
  public static final class drawable {
    public static final int priradex_banner_shape_point_normal=0x7f08099e;
    public static final int priradex_banner_shape_point_selected=0x7f08099f;
  }
  public static final class id {
    public static final int CENTER=0x7f09000c;
    public static final int LEFT=0x7f090010;
    public static final int RIGHT=0x7f090015;
    public static final int backward=0x7f090091;
    public static final int bannerViewPager=0x7f090094;
    public static final int forward=0x7f0903e7;
    public static final int horizontal=0x7f090418;
    public static final int none=0x7f090b87;
    public static final int ultraviewpager_page_container=0x7f09169e;
    public static final int vertical=0x7f0916e7;
  }
  public static final class layout {
    public static final int priradex_banner_item_image=0x7f0c03cf;
    public static final int priradex_banner_layout=0x7f0c03d0;
  }
  public static final class string {
    public static final int app_name=0x7f110054;
  }
  public static final class styleable {
    public static final int[] PriraDexBanner={
      0x7f010066, 0x7f010067, 0x7f010096, 0x7f0103a4,
      0x7f0103c2, 0x7f0103c4, 0x7f0103c7, 0x7f010437,
      0x7f010544
    };
    public static final int PriraDexBanner_autoPlay=0;
    public static final int PriraDexBanner_autoPlayTime=1;
    public static final int PriraDexBanner_border_radius=2;
    public static final int PriraDexBanner_pageChangeDuration=3;
    public static final int PriraDexBanner_pointNormal=4;
    public static final int PriraDexBanner_pointSelected=5;
    public static final int PriraDexBanner_pointsLocation=6;
    public static final int PriraDexBanner_showPointContainer=7;
    public static final int PriraDexBanner_userInputEnabled=8;
    public static final int[] UltraViewPager={
      0x7f010538, 0x7f010539, 0x7f01053a, 0x7f01053b,
      0x7f01053c, 0x7f01053d, 0x7f01053e, 0x7f01053f
    };
    public static final int UltraViewPager_upv_automeasure=0;
    public static final int UltraViewPager_upv_autoscroll=1;
    public static final int UltraViewPager_upv_disablescroll=2;
    public static final int UltraViewPager_upv_infiniteloop=3;
    public static final int UltraViewPager_upv_itemratio=4;
    public static final int UltraViewPager_upv_multiscreen=5;
    public static final int UltraViewPager_upv_ratio=6;
    public static final int UltraViewPager_upv_scrollmode=7;
  }
}
