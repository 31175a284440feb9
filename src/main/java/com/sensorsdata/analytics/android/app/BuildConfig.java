package com.sensorsdata.analytics.android.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sensorsdata.analytics.android.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qq";
  public static final int VERSION_CODE = 184;
  public static final String VERSION_NAME = "1.4.3";
  public static final String SA_SERVER_URL = "https://sa.datasink.vendor.example/sa?project=production&token=YOUR_SA_TOKEN";
}
