package com.sensorsdata.analytics.advert;

public final class R {
  private R() {}

  /**
   * Resource ids used to find views and to key view tags. Each value must match the packaged
   * resources, or lookups return a different view or none.
   */
  public static final class id {
    /**
     * Private constructor, because the class only holds constants.
     */
    private id() {}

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

  /**
   * Layout resource ids for the debug mode dialog and the loading dialog.
   */
  public static final class layout {
    private layout() {}

    public static final int sensors_analytics_debug_mode_dialog_content = 2131427494;
    public static final int sensors_analytics_dialog_loading = 2131427495;
  }

  /**
   * String resource ids, grouped by prefix: ad, common, debug, encrypt, heatmap, remote config and
   * visual. Each value must match the packaged resources, or a different text is shown.
   */
  public static final class string {
    /**
     * Private constructor, because the class only holds constants.
     */
    private string() {}

    /**
     * Ad group: the channel label first, then messages for each outcome of creating a link.
     */
    public static final int sensors_analytics_ad_channel = 2131755291;
    public static final int sensors_analytics_ad_create_link_callback_missing = 2131755292;
    public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131755293;
    public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131755294;
    public static final int sensors_analytics_ad_create_link_custom_url_error = 2131755295;
    public static final int sensors_analytics_ad_create_link_no_network = 2131755296;
    public static final int sensors_analytics_ad_create_link_response_data_error = 2131755297;
    public static final int sensors_analytics_ad_create_link_success = 2131755298;
    public static final int sensors_analytics_ad_create_link_template_id_missing = 2131755299;
    public static final int sensors_analytics_ad_create_link_token_missing = 2131755300;
    /**
     * Texts of the ad activation dialog.
     */
    public static final int sensors_analytics_ad_dialog_activate = 2131755301;
    public static final int sensors_analytics_ad_dialog_cancel = 2131755302;
    public static final int sensors_analytics_ad_dialog_content = 2131755303;
    public static final int sensors_analytics_ad_dialog_ok = 2131755304;
    public static final int sensors_analytics_ad_dialog_starting = 2131755305;
    public static final int sensors_analytics_ad_dialog_title = 2131755306;
    /**
     * Ad error messages, from debug failure through whitelist.
     */
    public static final int sensors_analytics_ad_error_debug_fail_content = 2131755307;
    public static final int sensors_analytics_ad_error_debug_fail_title = 2131755308;
    public static final int sensors_analytics_ad_error_network = 2131755309;
    public static final int sensors_analytics_ad_error_project = 2131755310;
    public static final int sensors_analytics_ad_error_request = 2131755311;
    public static final int sensors_analytics_ad_error_retry = 2131755312;
    public static final int sensors_analytics_ad_error_url = 2131755313;
    /**
     * Whitelist outcome messages. The misspelled name request_falied is the real resource name and
     * must be kept as is.
     */
    public static final int sensors_analytics_ad_error_whitelist = 2131755314;
    public static final int sensors_analytics_ad_listener = 2131755315;
    public static final int sensors_analytics_ad_whitelist_platform_error = 2131755316;
    public static final int sensors_analytics_ad_whitelist_project_error = 2131755317;
    public static final int sensors_analytics_ad_whitelist_request_falied = 2131755318;
    public static final int sensors_analytics_ad_whitelist_request_success = 2131755319;
    /**
     * Shared button labels and a shared title, used across dialogs.
     */
    public static final int sensors_analytics_common_cancel = 2131755320;
    public static final int sensors_analytics_common_continue = 2131755321;
    public static final int sensors_analytics_common_no = 2131755322;
    public static final int sensors_analytics_common_ok = 2131755323;
    public static final int sensors_analytics_common_title = 2131755324;
    /**
     * Debug mode names and tips. The names come in three variants: default, only and track.
     */
    public static final int sensors_analytics_debug_and_track = 2131755325;
    public static final int sensors_analytics_debug_name_default = 2131755326;
    public static final int sensors_analytics_debug_name_only = 2131755327;
    public static final int sensors_analytics_debug_name_track = 2131755328;
    public static final int sensors_analytics_debug_only = 2131755329;
    public static final int sensors_analytics_debug_tip_off = 2131755330;
    public static final int sensors_analytics_debug_tip_only = 2131755331;
    public static final int sensors_analytics_debug_tip_track = 2131755332;
    public static final int sensors_analytics_debug_view_title = 2131755333;
    /**
     * Results of the encryption check: disabled, failed, missing key, passed, and verify failures by
     * type or version.
     */
    public static final int sensors_analytics_encrypt_disable = 2131755334;
    public static final int sensors_analytics_encrypt_fail = 2131755335;
    public static final int sensors_analytics_encrypt_key_null = 2131755336;
    public static final int sensors_analytics_encrypt_pass = 2131755337;
    public static final int sensors_analytics_encrypt_sdk_fail = 2131755338;
    public static final int sensors_analytics_encrypt_verify_fail_type = 2131755339;
    public static final int sensors_analytics_encrypt_verify_fail_version = 2131755340;
    /**
     * Heatmap labels and failure messages for network and SDK problems.
     */
    public static final int sensors_analytics_heatmap = 2131755341;
    public static final int sensors_analytics_heatmap_dialog_error = 2131755342;
    public static final int sensors_analytics_heatmap_mobile_name = 2131755343;
    public static final int sensors_analytics_heatmap_network_fail = 2131755344;
    public static final int sensors_analytics_heatmap_sdk_fail = 2131755345;
    public static final int sensors_analytics_heatmap_wifi_name = 2131755346;
    public static final int sensors_analytics_popwindow_fail = 2131755347;
    /**
     * Remote config results, plus tips for each rejection reason such as appid, network, OS, project
     * or QR code.
     */
    public static final int sensors_analytics_remote_config = 2131755348;
    public static final int sensors_analytics_remote_fail = 2131755349;
    public static final int sensors_analytics_remote_other_error = 2131755350;
    public static final int sensors_analytics_remote_succeed = 2131755351;
    public static final int sensors_analytics_remote_tip_error_appid = 2131755352;
    public static final int sensors_analytics_remote_tip_error_disable_network = 2131755353;
    public static final int sensors_analytics_remote_tip_error_disable_remote = 2131755354;
    public static final int sensors_analytics_remote_tip_error_network = 2131755355;
    public static final int sensors_analytics_remote_tip_error_os = 2131755356;
    public static final int sensors_analytics_remote_tip_error_project = 2131755357;
    public static final int sensors_analytics_remote_tip_error_qrcode = 2131755358;
    public static final int sensors_analytics_remote_version_error = 2131755359;
    public static final int sensors_analytics_remote_version_tip = 2131755360;
    /**
     * Visual mode messages for config, cache, property, regex and H5 or Flutter errors.
     */
    public static final int sensors_analytics_visual = 2131755361;
    public static final int sensors_analytics_visual_appid_error = 2131755362;
    public static final int sensors_analytics_visual_cache_error = 2131755363;
    public static final int sensors_analytics_visual_cache_no_property_error = 2131755364;
    public static final int sensors_analytics_visual_code_loading = 2131755365;
    public static final int sensors_analytics_visual_code_title = 2131755366;
    public static final int sensors_analytics_visual_config_error = 2131755367;
    public static final int sensors_analytics_visual_dialog_error = 2131755368;
    public static final int sensors_analytics_visual_event_error = 2131755369;
    public static final int sensors_analytics_visual_getProperty_error = 2131755370;
    public static final int sensors_analytics_visual_heatmap_sdk_fail = 2131755371;
    public static final int sensors_analytics_visual_mobile_name = 2131755372;
    public static final int sensors_analytics_visual_network_fail = 2131755373;
    public static final int sensors_analytics_visual_other_error = 2131755374;
    public static final int sensors_analytics_visual_parseProperty_error = 2131755375;
    public static final int sensors_analytics_visual_property_error = 2131755376;
    public static final int sensors_analytics_visual_property_switch_error = 2131755377;
    public static final int sensors_analytics_visual_regex_error = 2131755378;
    public static final int sensors_analytics_visual_sa_flutter_error = 2131755379;
    public static final int sensors_analytics_visual_sa_h5 = 2131755380;
    public static final int sensors_analytics_visual_sa_h5_error = 2131755381;
    public static final int sensors_analytics_visual_sa_h5_error_link = 2131755382;
    public static final int sensors_analytics_visual_sdk_fail = 2131755383;
    public static final int sensors_analytics_visual_switch_error = 2131755384;
    public static final int sensors_analytics_visual_wifi_name = 2131755385;
  }
}
