/*
 * Holds two string constants, "agree" and "disagree", and nothing else.
 */
package com.sensorsdata.analytics.android.app.module.eventbus;

public class EventBusType {
    /**同意*/
    public static final String AGREE = "agree";
    /**不同意*/
    public static final String DISAGREE = "disagree";
}
