/*
 * Carries a chosen range over EventBus; Lombok's @Data generates its accessors.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import lombok.Data;

@Data
public class TimeEvent {

    private String startTime;
    private String endTime;
    private String content;
    /**
     * The custom picker leaves this null and sets only the three strings.
     */
    private TimeEnum timeEnum;

}
