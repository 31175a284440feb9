package com.sensorsdata.analytics.advert;

/**
 * Layout resource ids for the debug mode dialog and the loading dialog.
 */
public final class R$layout {
  private R$layout() {}

  public static final int sensors_analytics_debug_mode_dialog_content = 2131427494;
  public static final int sensors_analytics_dialog_loading = 2131427495;
}
