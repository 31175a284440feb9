/*
 * Subclasses the JPush JCommonService unchanged, adding no behavior of its own.
 */
package com.sensorsdata.analytics.android.app.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
