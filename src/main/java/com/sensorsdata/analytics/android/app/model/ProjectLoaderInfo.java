package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.u.c_2;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode cover all four fields, so instances differing only in latency are unequal.
 */
@Data
@EqualsAndHashCode
public class ProjectLoaderInfo {
    @c_2("last_update_time")
    private long lastUpdateTime;
    @c_2("last_update_instance")
    private String lastUpdateInstance;
    @c_2("latency")
    private int latency;
    @c_2("earliest_nginx_log_time")
    private long earliestNginxLogTime;

    @NonNull
    @Override
    public String toString() {
        // A null lastUpdateInstance prints as 'null'; unset numeric fields print 0.
        return "ProjectLoaderInfo{" +
                "lastUpdateTime=" + lastUpdateTime +
                ", lastUpdateInstance='" + lastUpdateInstance + '\'' +
                ", latency=" + latency +
                ", earliestNginxLogTime=" + earliestNginxLogTime +
                '}';
    }
}
