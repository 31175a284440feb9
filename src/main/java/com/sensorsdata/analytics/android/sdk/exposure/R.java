package com.sensorsdata.analytics.android.sdk.exposure;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int sensors_analytics_debug_mode_cancel = 0x7f080223;

    public static final int sensors_analytics_debug_mode_message = 0x7f080224;

    public static final int sensors_analytics_debug_mode_only = 0x7f080225;

    public static final int sensors_analytics_debug_mode_title = 0x7f080226;

    public static final int sensors_analytics_debug_mode_track = 0x7f080227;

    public static final int sensors_analytics_loading = 0x7f080228;

    public static final int sensors_analytics_rotate_layout = 0x7f08022a;

    public static final int sensors_analytics_tag_view_activity = 0x7f08022b;

    public static final int sensors_analytics_tag_view_exposure_key = 0x7f08022c;

    public static final int sensors_analytics_tag_view_fragment_name = 0x7f08022d;

    public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f08022e;

    public static final int sensors_analytics_tag_view_id = 0x7f08022f;

    public static final int sensors_analytics_tag_view_ignored = 0x7f080230;

    public static final int sensors_analytics_tag_view_rn_key = 0x7f080234;

    public static final int sensors_analytics_tag_view_webview = 0x7f080236;

    public static final int sensorsdata_analytics_loading_image1 = 0x7f08023a;

    public static final int sensorsdata_analytics_loading_image2 = 0x7f08023b;

    public static final int sensorsdata_analytics_loading_image3 = 0x7f08023c;

    public static final int sensorsdata_analytics_loading_image4 = 0x7f08023d;

    private id() {
    }
  }

  public static final class layout {
    public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0b00a6;

    public static final int sensors_analytics_dialog_loading = 0x7f0b00a7;

    private layout() {
    }
  }

  public static final class string {
    public static final int sensors_analytics_ad_channel = 0x7f10011b;

    public static final int sensors_analytics_ad_create_link_callback_missing = 0x7f10011c;

    public static final int sensors_analytics_ad_create_link_channel_name_missing = 0x7f10011d;

    public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 0x7f10011e;

    public static final int sensors_analytics_ad_create_link_custom_url_error = 0x7f10011f;

    public static final int sensors_analytics_ad_create_link_no_network = 0x7f100120;

    public static final int sensors_analytics_ad_create_link_response_data_error = 0x7f100121;

    public static final int sensors_analytics_ad_create_link_success = 0x7f100122;

    public static final int sensors_analytics_ad_create_link_template_id_missing = 0x7f100123;

    public static final int sensors_analytics_ad_create_link_token_missing = 0x7f100124;

    public static final int sensors_analytics_ad_dialog_activate = 0x7f100125;

    public static final int sensors_analytics_ad_dialog_cancel = 0x7f100126;

    public static final int sensors_analytics_ad_dialog_content = 0x7f100127;

    public static final int sensors_analytics_ad_dialog_ok = 0x7f100128;

    public static final int sensors_analytics_ad_dialog_starting = 0x7f100129;

    public static final int sensors_analytics_ad_dialog_title = 0x7f10012a;

    public static final int sensors_analytics_ad_error_debug_fail_content = 0x7f10012b;

    public static final int sensors_analytics_ad_error_debug_fail_title = 0x7f10012c;

    public static final int sensors_analytics_ad_error_network = 0x7f10012d;

    public static final int sensors_analytics_ad_error_project = 0x7f10012e;

    public static final int sensors_analytics_ad_error_request = 0x7f10012f;

    public static final int sensors_analytics_ad_error_retry = 0x7f100130;

    public static final int sensors_analytics_ad_error_url = 0x7f100131;

    public static final int sensors_analytics_ad_error_whitelist = 0x7f100132;

    public static final int sensors_analytics_ad_listener = 0x7f100133;

    public static final int sensors_analytics_ad_whitelist_platform_error = 0x7f100134;

    public static final int sensors_analytics_ad_whitelist_project_error = 0x7f100135;

    public static final int sensors_analytics_ad_whitelist_request_falied = 0x7f100136;

    public static final int sensors_analytics_ad_whitelist_request_success = 0x7f100137;

    public static final int sensors_analytics_common_cancel = 0x7f100138;

    public static final int sensors_analytics_common_continue = 0x7f100139;

    public static final int sensors_analytics_common_no = 0x7f10013a;

    public static final int sensors_analytics_common_ok = 0x7f10013b;

    public static final int sensors_analytics_common_title = 0x7f10013c;

    public static final int sensors_analytics_debug_and_track = 0x7f10013d;

    public static final int sensors_analytics_debug_name_default = 0x7f10013e;

    public static final int sensors_analytics_debug_name_only = 0x7f10013f;

    public static final int sensors_analytics_debug_name_track = 0x7f100140;

    public static final int sensors_analytics_debug_only = 0x7f100141;

    public static final int sensors_analytics_debug_tip_off = 0x7f100142;

    public static final int sensors_analytics_debug_tip_only = 0x7f100143;

    public static final int sensors_analytics_debug_tip_track = 0x7f100144;

    public static final int sensors_analytics_debug_view_title = 0x7f100145;

    public static final int sensors_analytics_encrypt_disable = 0x7f100146;

    public static final int sensors_analytics_encrypt_fail = 0x7f100147;

    public static final int sensors_analytics_encrypt_key_null = 0x7f100148;

    public static final int sensors_analytics_encrypt_pass = 0x7f100149;

    public static final int sensors_analytics_encrypt_sdk_fail = 0x7f10014a;

    public static final int sensors_analytics_encrypt_verify_fail_type = 0x7f10014b;

    public static final int sensors_analytics_encrypt_verify_fail_version = 0x7f10014c;

    public static final int sensors_analytics_heatmap = 0x7f10014d;

    public static final int sensors_analytics_heatmap_dialog_error = 0x7f10014e;

    public static final int sensors_analytics_heatmap_mobile_name = 0x7f10014f;

    public static final int sensors_analytics_heatmap_network_fail = 0x7f100150;

    public static final int sensors_analytics_heatmap_sdk_fail = 0x7f100151;

    public static final int sensors_analytics_heatmap_wifi_name = 0x7f100152;

    public static final int sensors_analytics_popwindow_fail = 0x7f100153;

    public static final int sensors_analytics_remote_config = 0x7f100154;

    public static final int sensors_analytics_remote_fail = 0x7f100155;

    public static final int sensors_analytics_remote_other_error = 0x7f100156;

    public static final int sensors_analytics_remote_succeed = 0x7f100157;

    public static final int sensors_analytics_remote_tip_error_appid = 0x7f100158;

    public static final int sensors_analytics_remote_tip_error_disable_network = 0x7f100159;

    public static final int sensors_analytics_remote_tip_error_disable_remote = 0x7f10015a;

    public static final int sensors_analytics_remote_tip_error_network = 0x7f10015b;

    public static final int sensors_analytics_remote_tip_error_os = 0x7f10015c;

    public static final int sensors_analytics_remote_tip_error_project = 0x7f10015d;

    public static final int sensors_analytics_remote_tip_error_qrcode = 0x7f10015e;

    public static final int sensors_analytics_remote_version_error = 0x7f10015f;

    public static final int sensors_analytics_remote_version_tip = 0x7f100160;

    public static final int sensors_analytics_visual = 0x7f100161;

    public static final int sensors_analytics_visual_appid_error = 0x7f100162;

    public static final int sensors_analytics_visual_cache_error = 0x7f100163;

    public static final int sensors_analytics_visual_cache_no_property_error = 0x7f100164;

    public static final int sensors_analytics_visual_code_loading = 0x7f100165;

    public static final int sensors_analytics_visual_code_title = 0x7f100166;

    public static final int sensors_analytics_visual_config_error = 0x7f100167;

    public static final int sensors_analytics_visual_dialog_error = 0x7f100168;

    public static final int sensors_analytics_visual_event_error = 0x7f100169;

    public static final int sensors_analytics_visual_getProperty_error = 0x7f10016a;

    public static final int sensors_analytics_visual_heatmap_sdk_fail = 0x7f10016b;

    public static final int sensors_analytics_visual_mobile_name = 0x7f10016c;

    public static final int sensors_analytics_visual_network_fail = 0x7f10016d;

    public static final int sensors_analytics_visual_other_error = 0x7f10016e;

    public static final int sensors_analytics_visual_parseProperty_error = 0x7f10016f;

    public static final int sensors_analytics_visual_property_error = 0x7f100170;

    public static final int sensors_analytics_visual_property_switch_error = 0x7f100171;

    public static final int sensors_analytics_visual_regex_error = 0x7f100172;

    public static final int sensors_analytics_visual_sa_flutter_error = 0x7f100173;

    public static final int sensors_analytics_visual_sa_h5 = 0x7f100174;

    public static final int sensors_analytics_visual_sa_h5_error = 0x7f100175;

    public static final int sensors_analytics_visual_sa_h5_error_link = 0x7f100176;

    public static final int sensors_analytics_visual_sdk_fail = 0x7f100177;

    public static final int sensors_analytics_visual_switch_error = 0x7f100178;

    public static final int sensors_analytics_visual_wifi_name = 0x7f100179;

    private string() {
    }
  }
}
