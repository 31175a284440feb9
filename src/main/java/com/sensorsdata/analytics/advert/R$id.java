package com.sensorsdata.analytics.advert;

/**
 * Resource ids used to find views and to key view tags. Each value must match the packaged
 * resources, or lookups return a different view or none.
 */
public final class R$id {
  /**
   * Private constructor, because the class only holds constants.
   */
  private R$id() {}

  public static final int sensors_analytics_debug_mode_cancel = 2131231267;
  public static final int sensors_analytics_debug_mode_message = 2131231268;
  public static final int sensors_analytics_debug_mode_only = 2131231269;
  public static final int sensors_analytics_debug_mode_title = 2131231270;
  public static final int sensors_analytics_debug_mode_track = 2131231271;
  public static final int sensors_analytics_loading = 2131231272;
  public static final int sensors_analytics_rotate_layout = 2131231274;
  public static final int sensors_analytics_tag_view_activity = 2131231275;
  public static final int sensors_analytics_tag_view_fragment_name = 2131231277;
  public static final int sensors_analytics_tag_view_fragment_name2 = 2131231278;
  public static final int sensors_analytics_tag_view_id = 2131231279;
  public static final int sensors_analytics_tag_view_ignored = 2131231280;
  public static final int sensors_analytics_tag_view_rn_key = 2131231284;
  public static final int sensors_analytics_tag_view_webview = 2131231286;
  public static final int sensorsdata_analytics_loading_image1 = 2131231290;
  public static final int sensorsdata_analytics_loading_image2 = 2131231291;
  public static final int sensorsdata_analytics_loading_image3 = 2131231292;
  public static final int sensorsdata_analytics_loading_image4 = 2131231293;
}
