package com.sensorsdata.analytics.android.app.network;

/**
 * Body of answers whose content is not read, such as logout and follow.
 */
public class BaseResponse {
}
